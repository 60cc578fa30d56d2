/*
 * Builds an input popup from a layout. initData must be called before showing, because only it
 * sets the title, hint, starting text and button labels and wires the buttons. Cancel always
 * dismisses and calls onCancel. Confirm dismisses and calls confirm only when the trimmed input is
 * not blank; otherwise the field shakes and the popup stays open.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.britezo.zeniko.R
import com.britezo.zeniko.utils.shakeTip

import razerdp.basepopup.BasePopupWindow

class CommonInputPopup(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.popup_common_style1))
    }

    /**
     * @param etHint 输入框提示内容
     * @param etDefaultText 初始展示的内容
     * @param cancle 左边取消的内容，默认取消
     * @param comfirm 默认确认
     *
     * @param confirm 确认回调，参数为输入的内容
     * @param onCancel cancel
     * @param lengthFilter etfilter
     */
    fun initData(
        title: String,
        etHint: String,
        etDefaultText: String? = null,
        cancle: String = context.getString(R.string.cancel),
        comfirm: String = context.getString(R.string.btn_text_confirm),
        confirm: (String) -> Unit = {},
        onCancel: () -> Unit = {},
        lengthFilter: InputFilter = InputFilter.LengthFilter(20)
    ) {
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        //et
        val et = contentView.findViewById<EditText>(R.id.et).apply {
            // Passes this field to the base popup's automatic keyboard setting.
            setAutoShowKeyboard(this, true)
            this.maxLines = 1
            //初始化过滤
            this.filters = arrayOf(lengthFilter)
            this.hint = etHint
            // The safe calls give null for a null default, so only a default with non-whitespace
            // content is shown, trimmed: "  ab " becomes "ab". A blank default leaves whatever
            // text an earlier initData call put in the field.
            if (etDefaultText?.trim()?.isNotBlank() == true) {
                val defaultText = etDefaultText.trim()
                this.setText(defaultText)
                //光标移到末尾
                this.setSelection(this.text.length)
            }
        }

        //cancel
        contentView.findViewById<TextView>(R.id.tv_cancle).apply {
            this.text = cancle
            // The onCancel callback runs after dismiss(), so it sees the popup already closed.
            this.setOnClickListener {
                dismiss()
                onCancel()
            }
        }

        //ok
        contentView.findViewById<TextView>(R.id.tv_ok).apply {
            this.text = comfirm
            this.setOnClickListener {
                val content = et.text?.toString()?.trim()
                // Blank or whitespace-only input shakes the field's container and keeps the popup
                // open, so confirm only receives non-blank trimmed text.
                if (content.isNullOrBlank()) {
                    contentView.findViewById<View>(R.id.fl_et).shakeTip(context)
                    return@setOnClickListener
                }
                dismiss()
                confirm(content)
            }
        }


    }
}
