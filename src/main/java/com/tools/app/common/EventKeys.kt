package com.tools.app.common

/**
 * Keys of the app's flow-bus events.
 */
object EventKeys {
    /** A document was saved or overwritten; lists of saved documents reload. */
    const val DOCUMENT_UPDATED = "document_updated"
}
