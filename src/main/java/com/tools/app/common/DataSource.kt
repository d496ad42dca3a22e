/*
 * Maps feature type codes to guide keys and camera tip strings, and tests codes against the type
 * lists from AppDataHolder. DOC_CONVERT2 and OCR_TABLE each read their list once, on first use,
 * and keep that element afterwards.
 */
package com.tools.app.common

import android.content.Context
import com.hnmg.scanner.dog.R
import com.tools.app.factory.CountFactory

/**
 * The count-type check runs first, so a count type is mapped to "guide_count" even if it equals a
 * later code. Codes with no match get an empty string.
 */
fun getGuideKey(type: String): String {
    return when {
        CountFactory.isCountType(type) -> "guide_count"
        type == "wz" -> "guide_convert"
        // Reading DOC_CONVERT2 here triggers its one-time lookup on the first call.
        type == DOC_CONVERT2 -> "guide_excel"
        type == "pzfy" -> "guide_pic_translate"
        type == "tysb" -> "guide_general"
        else -> ""
    }
}

/**
 * Only five codes have tips; any other code gets an empty string.
 */
fun getCameraTips(context: Context, type: String): String {
    return when(type) {
        "sz" -> context.getString(R.string.number_recog_camera_tips)
        "yhk" -> context.getString(R.string.bankcard_recog_camera_tips)
        "sfzsb" -> context.getString(R.string.idcard_recog_camera_tips)
        "xsz" -> context.getString(R.string.vehicle_license_recog_camera_tips)
        "yz" -> context.getString(R.string.seal_recog_camera_tips)
        else -> ""
    }
}

fun isDocConvertType(type: String): Boolean {
    return type in AppDataHolder.getDocConvertTypes()
}

/**
 * Takes the second doc-convert type. A list with fewer than two items makes the first read throw,
 * and since lazy keeps no value after a failure, each later read throws too.
 */
val DOC_CONVERT2 by lazy { AppDataHolder.getDocConvertTypes()[1] }

fun isTableType(type: String): Boolean {
    return type in AppDataHolder.getTableTypes()
}

/**
 * Same lazy, read-once rule, taking the first of the table types.
 */
val OCR_TABLE by lazy { AppDataHolder.getTableTypes()[0] }

fun isImageClassifyType(type: String): Boolean {
    return type in AppDataHolder.getImageClassifyTypes()
}

/**
 * Reading either accessor triggers the same one-time lookup as the property it returns.
 */
fun getDocConvert2(): String = DOC_CONVERT2

fun getOcrTable(): String = OCR_TABLE
