/*
 * Shows a confirmation popup with a title and two buttons that an outside tap can also close. The
 * caller creates it, then calls initData to set the labels and callbacks. Each button dismisses
 * the popup first and then runs its own callback.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.widget.TextView
import com.britezo.zeniko.R
import razerdp.basepopup.BasePopupWindow

class CommonTip6Popup(context: Context) : BasePopupWindow(context) {
    init {
        contentView = createPopupById(R.layout.popup_common_style6)
        setOutSideDismiss(true)
    }

    /**
     * Both callbacks default to empty lambdas, so a caller that passes only a title still gets
     * buttons that just close the popup.
     */
    fun initData(
        title: String,
        cancle: String = context.getString(R.string.cancel),
        comfirm: String = context.getString(R.string.btn_text_confirm),
        rightButton: () -> Unit = {},
        onCancel: () -> Unit = {}
    ) {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        contentView.findViewById<TextView>(R.id.tv_cancle).let {
            it.text = cancle
            it.setOnClickListener {
                dismiss()
                onCancel()
            }
        }
        contentView.findViewById<TextView>(R.id.tv_ok).let {
            it.text = comfirm
            it.setOnClickListener {
                dismiss()
                rightButton()
            }
        }
    }
}
