/*
 * Sets up a single tab with no title resources, where every index shows the base defaultTitle()
 * and index 0 is selected.
 */
package com.tools.app.factory

open class SingleTabConfig(mTag: String) : TabConfigListBase(mTag) {

    override fun getTitleResIds(): List<Int>? {
        return null
    }

    override fun getTitle(index: Int): String {
        return defaultTitle()
    }

    override fun defaultIndex(): Int {
        return 0;
    }
}
