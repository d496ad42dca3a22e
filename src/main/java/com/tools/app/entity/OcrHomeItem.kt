package com.tools.app.entity

/**
 * One recognition tile of the home grids. The "more" grid reads icon/title/type, the "all" list
 * reads image/title/subTitle/tag; tag is the same value as type (the camera mode).
 */
class OcrHomeItem(
    val icon: Int,
    val title: String,
    val type: String,
    val subTitle: String = "",
    val image: Int = icon
) {
    val tag: String get() = type
}
