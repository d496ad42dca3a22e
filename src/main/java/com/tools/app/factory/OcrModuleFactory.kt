/*
 * Picks the OcrModule subclass for a type key; CaptureResultActivity calls create once per
 * recognition.
 */
package com.tools.app.factory

import android.content.Context
import com.tools.app.common.DOC_CONVERT2
import com.tools.app.common.OCR_TABLE

/**
 * The recognition module of each type the capture-result and result screens show.
 */
object OcrModuleFactory {
    /**
     * Branches are tried from top to bottom and the first match wins. Any key that matches none of
     * them, including an empty one, gets a TextOcrModule.
     */
    fun create(type: String, context: Context): OcrModule = when {
        type == "xsz" -> VehicleLicenseOcrModule(type, context)
        type == "wltp" -> WebImageOcrModule(type, context)
        type == "yhk" -> BankCardOcrModule(type, context)
        type == OCR_TABLE || type == DOC_CONVERT2 -> FileOcrModule(type, context)
        type in listOf("tysb", "dwsb", "zwsb", "gssb") -> ClassifyOcrModule(type, context)
        type in listOf("cpsb", "hjsb", "hbsb", "dbsb") -> ImageClassifyModule(type, context)
        else -> TextOcrModule(type, context)
    }
}
