/*
 * Shows a cancellable dialog with a one-line text field. onCreateView builds the views, and the
 * listener comes from setOnInputClickListener. Each button dismisses the dialog first and then
 * calls the listener. Confirm passes the trimmed text, which may be empty.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.britezo.ui.widget.dialog.BaseDialog
import com.britezo.zeniko.databinding.DialogCommonStyle2Binding
import com.britezo.zeniko.utils.MyInputFilter

/**
 * 输入框弹窗
 */
@Deprecated(message = "弹出的位置不同手机适配不足；无法在show之前修改控件数据(maybe!);")
class CommonInputDialog(context: Context) : BaseDialog(context) {
    /**
     * This is read only when onCreateView builds the input filter, and no code here changes it, so
     * the field is always filtered with 10.
     */
    private var mMaxLength = 10
    private var mEt: EditText? = null
    private var mTvTitle: TextView? = null
    private var mTvCancel: TextView? = null
    private var mTvConfirm: TextView? = null

    override fun onCreateView(): View {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val inflate = DialogCommonStyle2Binding.inflate(layoutInflater)
        mEt = inflate.et
        mTvTitle = inflate.tvTitle
        mTvCancel = inflate.tvCancle
        mTvConfirm = inflate.tvOk
        inflate.et.apply {
            this.maxLines = 1
            this.filters = arrayOf(MyInputFilter(mMaxLength))
        }
        inflate.tvCancle.setOnClickListener {
            dismiss()
            mListener?.onCancel()
        }
        inflate.tvOk.setOnClickListener {
            dismiss()
            mListener?.onConfirm(inflate.et.text.toString().trim())
        }
        return inflate.root
    }

    override fun onViewCreated(contentView: View) {
        widthScale(0.8f)
    }

    override fun setUiBeforeShow() {

    }

    /**
     * When this is null, tapping either button only dismisses the dialog.
     */
    private var mListener: OnClickListener? = null

    fun setOnInputClickListener(listener: OnClickListener?) {
        mListener = listener
    }

    /**
     * Both methods have empty default bodies, so an implementation can override just the one it
     * needs.
     */
    interface OnClickListener {

        fun onCancel() {

        }

        fun onConfirm(value: String) {

        }
    }

}
