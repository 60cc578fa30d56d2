/*
 * Shows a one-button tip popup that also closes on an outside touch. initData sets the title and
 * button label and makes the button dismiss the popup before calling listener.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.widget.TextView

import com.britezo.zeniko.R

import razerdp.basepopup.BasePopupWindow

class CommonTip3Popup(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.popup_common_style3))
        setOutSideDismiss(true)
    }

    /**
     * @param comfirm 按钮的内容
     */
    fun initData(
        title: String,
        comfirm: String = context.getString(R.string.popup_common_tip_2_btn_text),
        listener: () -> Unit = {},
    ) {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        //ok
        contentView.findViewById<TextView>(R.id.tv_ok).apply {
            this.text = comfirm
            // A close from an outside touch skips this handler, so listener runs only on a button
            // tap.
            this.setOnClickListener {
                dismiss()
                listener()
            }
        }
    }
}
