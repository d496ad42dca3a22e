/*
 * Chooses tab layouts and launches app screens according to a set of skin flags. Each isSkin
 * function returns a fixed constant, so every if/when chain below resolves to the same branch on
 * every call. getTabPositions and createTabFragment together define which tab indices exist and
 * which fragment fills each one. openMain rewrites tab names before starting the main activity,
 * and the other Context extensions start result, edit and translate activities with their
 * arguments passed through unchanged.
 */
package com.tools.app.common

import android.content.Context
import com.tools.app.base.BaseFragment
import com.tools.app.db.Document
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.DocumentFragment
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.ImageRecogFragment
import com.tools.app.ui.ImageRecogVFragment
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.MainVActivity
import com.tools.app.ui.MeFragment
import com.tools.app.ui.OcrFragment
import com.tools.app.ui.OcrHomeSkinIIIFragment
import com.tools.app.ui.PicTranslateResultActivity
import com.tools.app.ui.ScanCountResultActivity
import com.tools.app.ui.ScanEditActivity
import com.tools.app.ui.TranslateActivity

internal fun isSkinI(): Boolean {
    return true
}

internal fun isSkinII(): Boolean {
    return false
}

internal fun isSkinIII(): Boolean {
    return false
}

internal fun isSkinIV(): Boolean {
    return false
}

internal fun isSkinV(): Boolean {
    return false
}

internal fun isSkinVI(): Boolean {
    return true
}

internal fun getTabPositions(triple: Boolean): List<Int> {
    return when {
        isSkinI() -> if (triple) AppDataHolder.tabIds().subList(1, 3) else AppDataHolder.tabIds()
        isSkinII() -> if (triple) AppDataHolder.tabIds().subList(1, 2) else AppDataHolder.tabIds().subList(0, 2)
        else -> AppDataHolder.tabIds()
    }
}

internal fun Context.openGeneralResult(doc: Document, isEdit: Boolean = false) {
    if (isSkinII()) {
        GeneralResultActivity.start(this, doc, isEdit)
    } else {
        GeneralResultActivity.start(this, doc, isEdit)
    }
}

internal fun Context.openScanCountResult(doc: Document) {
    if (isSkinII()) {
        ScanCountResultActivity.start(this, doc)
    } else {
        ScanCountResultActivity.start(this, doc)
    }
}

internal fun Context.openScanEdit(uri: ArrayList<String>, type: Int) {
    if (isSkinII()) {
        ScanEditActivity.start(this, uri, type)
    } else {
        ScanEditActivity.start(this, uri, type)
    }
}

/**
 * The language arguments default to "auto" and "zh" and reach PicTranslateResultActivity.start
 * unchanged, whichever branch runs.
 */
internal fun Context.openPicTranslateResult(doc: Document, from: String = "auto", to: String = "zh") {
    if (isSkinII()) {
        PicTranslateResultActivity.start(this, doc, from, to)
    } else if (isSkinIII()) {
        PicTranslateResultActivity.start(this, doc, from, to)
    } else {
        PicTranslateResultActivity.start(this, doc, from, to)
    }
}

internal fun Context.openCaptureResult(uri: ArrayList<String>, type: String, isScreenshot: Boolean = false, src: String = "auto", dst: String = "zh") {
    if (isSkinII()) {
        CaptureResultActivity.start(this, uri, type, isScreenshot, src, dst)
    } else if (isSkinIV()) {
        CaptureResultActivity.start(this, uri, type, isScreenshot, src, dst)
    } else {
        CaptureResultActivity.start(this, uri, type, isScreenshot, src, dst)
    }
}

/**
 * Positions outside a skin's range throw IllegalArgumentException: skin III accepts only 0 and 1,
 * skin II 0 to 2, and skin V and the default 0 to 3. Under the current flags the default branch
 * runs, so position 1 yields ImageRecogFragment and position 4 throws.
 */
internal fun createTabFragment(position: Int): BaseFragment {
    return if (isSkinII()) {
        when (position) {
            0 -> OcrFragment()
            1 -> DocumentFragment()
            2 -> MeFragment()
            else -> throw IllegalArgumentException()
        }
    } else if (isSkinIII()) {
        when (position) {
            0 -> OcrHomeSkinIIIFragment()
            1 -> DocumentFragment()
            else -> throw IllegalArgumentException()
        }
    } else if (isSkinV()) {
        when (position) {
            0 -> OcrFragment()
            1 -> ImageRecogVFragment()
            2 -> DocumentFragment()
            3 -> MeFragment()
            else -> throw IllegalArgumentException()
        }
    } else {
        when (position) {
            0 -> OcrFragment()
            1 -> ImageRecogFragment()
            2 -> DocumentFragment()
            3 -> MeFragment()
            else -> throw IllegalArgumentException()
        }
    }
}

internal fun Context.openTranslate(text: String) {
    if (isSkinII()) {
        TranslateActivity.start(this, text)
    } else {
        TranslateActivity.start(this, text)
    }
}

/**
 * Some tab names are rewritten to "OCR" before the main activity starts: skins II, IV and V
 * replace "IMAGE", and skin III also replaces "ME", matching its two-position fragment set in
 * createTabFragment. A null tab passes through unchanged.
 */
internal fun Context.openMain(tab: String? = null) {
    if (isSkinII()) {
        @Suppress("NAME_SHADOWING")
        val tab = if (tab == "IMAGE") "OCR" else tab
        MainVActivity.start(this, tab)
    } else if (isSkinIII()) {
        @Suppress("NAME_SHADOWING")
        val tab = if (tab == "IMAGE" || tab == "ME") "OCR" else tab
        MainIIIActivity.start(this, tab)
    } else if (isSkinIV()) {
        @Suppress("NAME_SHADOWING")
        val tab = if (tab == "IMAGE") "OCR" else tab
        MainVActivity.start(this, tab)
    } else if (isSkinV()) {
        @Suppress("NAME_SHADOWING")
        val tab = if (tab == "IMAGE") "OCR" else tab
        MainVActivity.start(this, tab)
    } else {
        // The default branch forwards tab untouched, including "IMAGE" and null.
        MainVActivity.start(this, tab)
    }
}
