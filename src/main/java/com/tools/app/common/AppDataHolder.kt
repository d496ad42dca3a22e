package com.tools.app.common

import com.hnmg.scanner.dog.R
import com.tools.app.AppContextHolder
import com.tools.app.entity.OcrHomeItem
import com.tools.app.entity.ScanItem

/**
 * The app's static tables: recognition types and their tiles, tab ids, banners, certificate scan
 * types, translation languages and the vehicle licence fields. Titles come from string resources,
 * so the tables are built on first use, after the application context is set.
 */
object AppDataHolder {

    private fun str(id: Int): String = AppContextHolder.getAppContext().getString(id)

    /** Document convert types (Baidu doc_convert, a Word or Excel file): text, then table to Excel. */
    fun getDocConvertTypes(): List<String> = listOf("wz", "bgzh")

    /** Types whose result is a table of rows: table OCR first, then invoices and bills. */
    fun getTableTypes(): List<String> = listOf("bgsb", "cwpj", "ylfp", "fymx")

    /** Image classification types (plants, animals, dishes ...), shown with a score per hit. */
    fun getImageClassifyTypes(): List<String> = listOf("tysb", "dwsb", "zwsb", "gssb", "cpsb", "hjsb", "hbsb", "dbsb")

    /** Tab positions of the main screen: OCR, IMAGE, DOC, ME. */
    fun tabIds(): List<Int> = listOf(0, 1, 2, 3)

    /** Text and card recognition tiles; item 0 ("wz") is the one with a multi-capture mode. */
    private val ocrItems: List<OcrHomeItem> by lazy {
        listOf(
            OcrHomeItem(R.drawable.ic_ocr_more0, str(R.string.title_more_0), "wz", str(R.string.sub_title_more_0), R.drawable.ic_all_text),
            OcrHomeItem(R.drawable.ic_ocr_more_table, str(R.string.title_more_table), "bgsb", str(R.string.sub_title_more_table), R.drawable.ic_all_text),
            OcrHomeItem(R.drawable.ic_ocr_more_card, str(R.string.title_more_idcard), "sfzsb"),
            OcrHomeItem(R.drawable.ic_ocr_more_card, str(R.string.title_more_bankcard), "yhk"),
            OcrHomeItem(R.drawable.ic_ocr_more_card, str(R.string.title_more_vehicle), "xsz"),
            OcrHomeItem(R.drawable.ic_ocr_more_text, str(R.string.title_more_plate), "cp"),
            OcrHomeItem(R.drawable.ic_ocr_more_text, str(R.string.title_more_seal), "yz"),
            OcrHomeItem(R.drawable.ic_ocr_more_text, str(R.string.title_more_number), "sz"),
            OcrHomeItem(R.drawable.ic_ocr_more_text, str(R.string.title_more_handwriting), "sxsb"),
            OcrHomeItem(R.drawable.ic_ocr_more_text, str(R.string.title_more_webimage), "wltp"),
            OcrHomeItem(R.drawable.ic_ocr_more_table, str(R.string.title_more_invoice), "cwpj"),
            OcrHomeItem(R.drawable.ic_ocr_more_table, str(R.string.title_more_medical), "ylfp"),
            OcrHomeItem(R.drawable.ic_ocr_more_table, str(R.string.title_more_detail), "fymx"),
            OcrHomeItem(R.drawable.ic_ocr_more_trans, str(R.string.title_more_translate), "pzfy", str(R.string.sub_title_more_translate), R.drawable.ic_all_trans),
            OcrHomeItem(R.drawable.ic_ocr_more_pdf, str(R.string.title_more_image_pdf), "tp_pdf"),
            OcrHomeItem(R.drawable.ic_ocr_more_measure, str(R.string.title_more_measure), "MEASURE", str(R.string.sub_title_more_measure), R.drawable.ic_all_ar)
        )
    }

    /** Image recognition tiles (the image classify types). */
    private val imageItems: List<OcrHomeItem> by lazy {
        listOf(
            OcrHomeItem(R.drawable.ic_image_more_general, str(R.string.title_image_general), "tysb"),
            OcrHomeItem(R.drawable.ic_image_more_animal, str(R.string.title_image_animal), "dwsb"),
            OcrHomeItem(R.drawable.ic_image_more_plant, str(R.string.title_image_plant), "zwsb"),
            OcrHomeItem(R.drawable.ic_image_more_plant, str(R.string.title_image_fruit), "gssb"),
            OcrHomeItem(R.drawable.ic_image_more_dish, str(R.string.title_image_dish), "cpsb"),
            OcrHomeItem(R.drawable.ic_image_more_dish, str(R.string.title_image_wine), "hjsb"),
            OcrHomeItem(R.drawable.ic_image_more_general, str(R.string.title_image_currency), "hbsb"),
            OcrHomeItem(R.drawable.ic_image_more_general, str(R.string.title_image_landmark), "dbsb")
        )
    }

    /** Tool tiles: photo to PDF, table to Excel, scanning, counting, images to PDF. */
    private val toolItems: List<OcrHomeItem> by lazy {
        listOf(
            OcrHomeItem(R.drawable.ic_ocr_more_pdf, str(R.string.title_photo_pdf), "pdf"),
            OcrHomeItem(R.drawable.ic_ocr_more_table, str(R.string.title_doc_convert), "bgzh"),
            OcrHomeItem(R.drawable.ic_ocr_more_card, str(R.string.title_tool_scan), "zjsm"),
            OcrHomeItem(R.drawable.ic_ocr_more_count, str(R.string.title_tool_count), "SCAN_COUNT", str(R.string.sub_title_tool_count), R.drawable.ic_all_count),
            OcrHomeItem(R.drawable.ic_ocr_more_pdf, str(R.string.title_more_image_pdf), "tp_pdf")
        )
    }

    /** Tiles per home tab: text recognition, image recognition, tools. */
    val homeItems: List<List<OcrHomeItem>> by lazy { listOf(ocrItems, imageItems, toolItems) }

    fun getMoreList(): List<OcrHomeItem> = imageItems

    fun getMoreVList(): List<OcrHomeItem> = imageItems

    /** Banner drawables; entry 0 is the VIP banner, 1 and 2 open the camera. */
    fun getBannerList(): List<Int> = listOf(R.drawable.img_banner1, R.drawable.img_banner2, R.drawable.img_banner3)

    /** Certificate scan types, indexed by the type the scan screens pass on. Sizes in 0.1 mm. */
    fun getScanItems(): List<ScanItem> = listOf(
        ScanItem(str(R.string.scan_item_household), R.drawable.ic_scan_household, 0, 1430, 1020, 1),
        ScanItem(str(R.string.scan_item_idcard), R.drawable.ic_scan_idcard, 30, 856, 540, 1),
        ScanItem(str(R.string.scan_item_bankcard), R.drawable.ic_scan_bankcard, 30, 856, 540, 1),
        ScanItem(str(R.string.scan_item_driver), R.drawable.ic_scan_driver, 0, 880, 600, 1),
        ScanItem(str(R.string.scan_item_passport), R.drawable.ic_scan_passport, 0, 1250, 880, 1),
        ScanItem(str(R.string.scan_item_business), R.drawable.ic_scan_business, 0, 2970, 2100, 0)
    )

    /** Translation language codes; entry 0 is automatic detection (source only). */
    val languages: List<String> = listOf(
        "auto", "zh", "en", "jp", "kor", "fra", "spa", "it", "de", "tr", "ru", "pt", "nl", "pl",
        "el", "hu", "swe", "dan", "rom", "may", "id"
    )

    /** Field names of Baidu's vehicle licence result, in the order the rows are shown. */
    val vehicleFieldKeys: List<String> = listOf(
        "号牌号码", "车辆类型", "所有人", "住址", "使用性质", "品牌型号", "车辆识别代号", "发动机号码",
        "注册日期", "发证日期"
    )
}
