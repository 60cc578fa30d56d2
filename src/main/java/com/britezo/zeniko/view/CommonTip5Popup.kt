/*
 * Shows a one-button notice popup with a coloured title and content text that also closes on an
 * outside touch. initData applies the texts and colour and makes the button dismiss before calling
 * onConfirm. An outside-touch close does not call onConfirm.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.britezo.zeniko.R

import razerdp.basepopup.BasePopupWindow

class CommonTip5Popup(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.popup_common_style5))
        setOutSideDismiss(true)
    }

    /**
     * @param comfirm 按钮的内容，默认确认
     */
    fun initData(
        title: String,
        content: String,
        comfirm: String? = context.getString(R.string.btn_text_confirm),
        titleColor: Int = R.color.color_text_dark_more_more,
        onConfirm: () -> Unit = {},
    ) {
        contentView.findViewById<TextView>(R.id.tv_title).apply {
            this.text = title
            // titleColor must be a colour resource id, not a colour value, because it is resolved
            // here through ContextCompat.getColor against the popup's context.
            this.setTextColor(ContextCompat.getColor(this@CommonTip5Popup.context, titleColor))
        }
        contentView.findViewById<TextView>(R.id.tv_content).text = content
        //ok
        contentView.findViewById<TextView>(R.id.tv_ok).apply {
            // A null label falls back to the default confirm string.
            this.text = comfirm ?: context.getString(R.string.btn_text_confirm)
            this.setOnClickListener {
                dismiss()
                onConfirm()
            }
        }


    }
}
