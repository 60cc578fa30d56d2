/*
 * Describes one list row: text, icon resource and required top margin, plus optional right-side
 * text styling and start, end and bottom-line flags.
 */
package com.britezo.zeniko.data

data class FragmentMyItemBean(
    val text: String,
    val iconRes: Int,
    var rightText: String = "",
    val marginTop: Int,
    val rightTextMarginRight: Int = 0,
    val rightTextColor: Int = 0,
    val rightTextSize: Int = 0,
    val isEnd: Boolean = false,
    val isStart: Boolean = false,
    val showBottomLine: Boolean = false,
    val label: String = ""
)
