/*
 * Shows the device-configure popup on a transparent background, and neither an outside tap nor the
 * back key dismisses it.
 */
package com.britezo.zeniko.view

import android.content.Context
import com.britezo.zeniko.R
import razerdp.basepopup.BasePopupWindow

class ConfigureDevicesPopup(context: Context) : BasePopupWindow(context) {
    init {
        setBackgroundColor(android.R.color.transparent)
        contentView = createPopupById(R.layout.popup_add_devices_configure)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }
}
