/*
 * Returns whatever BitmapLoader.create() gives, fresh on each invocation.
 */
package app.login

import v3.BitmapLoader

internal object ConfigProvider : () -> Any? {
    override fun invoke(): Any? {
        return BitmapLoader.create()
    }
}
