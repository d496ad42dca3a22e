package com.tools.app.common

/** Flow-bus keys of skin III's OCR home. */
object FlowTypes {
    /** Switches the OCR home between its entries and the grid of more items. */
    const val TOGGLE_MORE_ITEMS = "toggle_more_items"
}
