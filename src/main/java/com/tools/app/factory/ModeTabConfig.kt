/*
 * Defines a two-tab mode switcher: tab 0 is the default and tab 1 is the multi-capture mode.
 */
package com.tools.app.factory

import com.hnmg.scanner.dog.R

open class ModeTabConfig(mTag: String) : TabConfigBase(mTag) {
    /**
     * Both entries are the constructor tag, so both valid indexes give the same title and any
     * other index throws.
     */
    private val tags: List<String> = listOf(mTag, mTag)
    override fun getTitleResIds(): List<Int>? {
        return listOf(R.string.title_more_0, R.string.capture_mode_multi)
    }

    override fun getTitle(index: Int): String {
        return tags[index];
    }

    override fun isMultiMode(index: Int): Boolean {
        return index == 1
    }

    override fun defaultIndex(): Int {
        return 0
    }
}
