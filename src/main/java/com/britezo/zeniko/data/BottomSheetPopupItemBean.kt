package com.britezo.zeniko.data

import com.britezo.lib.appContext

/**
 * One row of BottomSheetPopup: its text, its height in pixels (50 dp by default) and whether a
 * line is drawn under it.
 */
data class BottomSheetPopupItemBean(
    val text: String,
    val height: Int = appContext.resources.getDimension(com.britezo.common.R.dimen.size50).toInt(),
    val showBottomLine: Boolean = true
)
