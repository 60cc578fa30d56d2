/*
 * Color chip entry. isSelected is mutable and defaults to false, to hold selection state.
 */
package com.britezo.common.data

data class ColorChipsListResponse(
    val id: String,    //唯一标识
    val colorCode: String,    //颜色代码
    val colorHsl: String,
    val colorName: String,
    val lang: String,
    var isSelected: Boolean = false,
)
