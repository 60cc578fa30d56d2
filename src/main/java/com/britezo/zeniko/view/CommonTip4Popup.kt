/*
 * Shows a two-button confirm popup with a title and content text that also closes on an outside
 * touch. initData sets the texts and wires both buttons. Each button dismisses first and then runs
 * its callback, while an outside-touch close runs neither.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.widget.TextView

import com.britezo.zeniko.R

import razerdp.basepopup.BasePopupWindow

class CommonTip4Popup(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.popup_common_style4))
        setOutSideDismiss(true)
    }

    /**
     * @param cancle 左边取消的内容，默认取消
     * @param comfirm 默认确认
     * @param onConfirm 确认回调
     * @param onCancel cancel
     */
    fun initData(
        title: String,
        content: String,
        cancle: String? = context.getString(R.string.cancel),
        comfirm: String = context.getString(R.string.btn_text_confirm),
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {},
    ) {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        contentView.findViewById<TextView>(R.id.tv_content).text = content
        //cancel
        contentView.findViewById<TextView>(R.id.tv_cancle).apply {
            // A null label falls back to the same cancel string as the default, so passing null
            // gives the default text.
            this.text = cancle ?: context.getString(R.string.cancel)
            this.setOnClickListener {
                dismiss()
                onCancel()
            }
        }

        //ok
        contentView.findViewById<TextView>(R.id.tv_ok).apply {
            this.text = comfirm
            // After dismiss(), onConfirm runs; a second initData call replaces both handlers.
            this.setOnClickListener {
                dismiss()
                onConfirm()
            }
        }


    }
}
