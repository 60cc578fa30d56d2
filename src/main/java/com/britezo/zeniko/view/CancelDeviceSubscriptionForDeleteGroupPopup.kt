/*
 * Popup that cannot be dismissed by tapping outside and shows progress both as a DragProgressView
 * and as "progress/max" text. updateProgress can be called repeatedly and sets both views each
 * time.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.widget.TextView
import com.britezo.zeniko.R
import razerdp.basepopup.BasePopupWindow

class CancelDeviceSubscriptionForDeleteGroupPopup(
    context: Context
) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.popup_cancel_device_subscription_for_delete_group))
        setOutSideDismiss(false)
    }

    fun updateProgress(maxProgress: Int, progress: Int) {
        val progressView = contentView.findViewById<DragProgressView>(R.id.drag_progress_view)
        progressView.maxProgress = maxProgress
        progressView.setProgress(progress)

        val progressText = "$progress/$maxProgress"
        contentView.findViewById<TextView>(R.id.tv_progress).text = progressText
    }

}
