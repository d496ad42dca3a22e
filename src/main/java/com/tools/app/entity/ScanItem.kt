package com.tools.app.entity

/**
 * A certificate scan type: its name and icon in the mode picker, and its print size in units of
 * 0.1 mm (an ID card is 856 x 540 with a 30 corner radius). orientation 1 lays the scan out on a
 * portrait A4 page (2100 units wide, up to two images), anything else on a landscape one (2970).
 */
class ScanItem(
    val name: String,
    val icon: Int,
    val radius: Int,
    val width: Int,
    val height: Int,
    val orientation: Int
) {
    var watermark: String = ""

    fun isPortrait(): Boolean = orientation == 1
}
