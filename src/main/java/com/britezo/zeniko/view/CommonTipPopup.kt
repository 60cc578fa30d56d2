/*
 * Shows a two-button confirmation popup from popup_common_style2 that also closes on an outside
 * tap. initData sets the title and labels, and each button dismisses the popup before calling
 * back. A null cancel label falls back to the cancel string. A null onCancel still closes the
 * popup but runs nothing.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.widget.TextView
import com.britezo.zeniko.R
import razerdp.basepopup.BasePopupWindow

class CommonTipPopup(context: Context) : BasePopupWindow(context) {
    init {
        contentView = createPopupById(R.layout.popup_common_style2)
        setOutSideDismiss(true)
    }

    fun initData(title: String, cancle: String? = context.getString(R.string.cancel), comfirm: String = context.getString(R.string.btn_text_confirm), ok: () -> Unit = {}, onCancel: (() -> Unit)? = {}) {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        contentView.findViewById<TextView>(R.id.tv_cancle).let {
            it.text = cancle ?: context.getString(R.string.cancel)
            it.setOnClickListener {
                dismiss()
                onCancel?.invoke()
            }
        }
        contentView.findViewById<TextView>(R.id.tv_ok).let {
            it.text = comfirm
            it.setOnClickListener {
                dismiss()
                ok()
            }
        }
    }
}
