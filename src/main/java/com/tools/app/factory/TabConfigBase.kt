package com.tools.app.factory

/**
 * The capture mode tabs a camera screen shows for a recognition type ([mTag]): their titles, which
 * one is selected first, and which of them captures several pictures.
 */
abstract class TabConfigBase(val mTag: String) {
    /** String resources of the tab titles, or null when the screen shows a single mode. */
    abstract fun getTitleResIds(): List<Int>?

    abstract fun getTitle(index: Int): String

    open fun isMultiMode(index: Int): Boolean = false

    abstract fun defaultIndex(): Int
}

/** Tab configs whose single tab is titled after the type's tile in the home tables. */
abstract class TabConfigListBase(mTag: String) : TabConfigBase(mTag) {
    fun defaultTitle(): String =
        com.tools.app.common.AppDataHolder.homeItems.flatten().firstOrNull { it.type == mTag }?.title ?: ""
}
