/*
 * Lets the user type a CIE 1931 chromaticity pair as the four digits after "0." for x and for y,
 * keeping the pair consistent through the colour picker view. When a fourth digit is typed, or a
 * field gains focus, the picker turns the edited coordinate plus the stored other one into an x,y
 * pair. Both fields are then rewritten through setEtText, which also updates curX and curY. On OK
 * the popup either resolves a partly typed field the same way or reports the stored pair to the
 * listener.
 */
package com.britezo.zeniko.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.britezo.zeniko.R
import com.britezo.zeniko.utils.MyInputFilter
import razerdp.basepopup.BasePopupWindow

class InputXAndYPopup(context: Context, val colorPickerView: CIE1931ColorPickerView) :
    BasePopupWindow(context) {
    /**
     * Last pair written by setEtText; OK reports this pair when both fields are complete.
     */
    private var curX = 0f
    private var curY = 0f


    init {
        setContentView(createPopupById(R.layout.popup_xy_input))
        setOutSideDismiss(true)
    }

    fun setEtText(et: EditText, value: Float, isX: Boolean) {
        if (isX) {
            curX = value
        } else {
            curY = value
        }
        // Shows only the digits after "0.": 0.31274 formats to "0.3127", dropping the first two
        // characters gives "3127", and the cursor goes to index 4, the end of the text.
        var s = String.format("%.4f", value)
        et.setText(s.subSequence(2, s.length))
        et.setSelection(s.length - 2)
    }


    @SuppressLint("SetTextI18n")
    fun initData(x: Float, y: Float, listener: OnClickListener) {
        val etX = contentView.findViewById<EditText>(R.id.et_x)
        val etY = contentView.findViewById<EditText>(R.id.et_y)
        setAutoShowKeyboard(etX, true)

        setEtText(etX, x, true)
        setEtText(etY, y, false)


        etX.filters = arrayOf(MyInputFilter(4, Regex("^[0-9]+$")), object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Fires only when a non-blank character is added after three existing digits, that
                // is, as the fourth digit. For example, dest "312" plus "7" gives x = 0.3127,
                // which is paired with the stored curY.
                if (!source.isNullOrBlank() && dend == 3 && dest?.length == 3) {
                    var inputLenX = "0.$dest$source".toFloat()
                    var result = colorPickerView.getXAndYValueByXValue(inputLenX, curY)
                    LogUtils.e("inputX: 0.$dest$source ,oldY:${y}, newX:${result[0]}, newY: ${result[1]}")
                    // Rewriting both fields is posted 100 ms later, so it runs after the current
                    // edit rather than inside the filter callback. Returning source lets the typed
                    // digit through unchanged.
                    Handler().postDelayed({
                        setEtText(etX, result[0], true)
                        setEtText(etY, result[1], false)
                    }, 100)
                }
                return source
            }
        })

        etY.filters = arrayOf(MyInputFilter(4, Regex("^[0-9]+$")), object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Same as the x filter with the roles swapped: the fourth y digit is combined with
                // the stored curX.
                if (!source.isNullOrBlank() && dend == 3 && dest?.length == 3) {
                    var inputLenY = "0.$dest$source".toFloat()
                    var result = colorPickerView.getXAndYValueByYValue(curX, inputLenY)

                    LogUtils.e("inputY: 0.$dest$source ,oldX:${curX}, newX:${result[0]}, newY: ${result[1]}")
                    Handler().postDelayed({
                        setEtText(etX, result[0], true)
                        setEtText(etY, result[1], false)
                    }, 100)
                }
                return source
            }
        })

        // On focus, the stored x is resolved again against whatever is currently typed in the y
        // field, so both fields settle even if y was left half typed.
        etX.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                var result = colorPickerView.getXAndYValueByXValue(curX, "0.${etY.text}".toFloat())
                Handler().postDelayed({
                    setEtText(etX, result[0], true)
                    setEtText(etY, result[1], false)
                }, 100)
            }
        }

        etY.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                var result = colorPickerView.getXAndYValueByYValue("0.${etX.text}".toFloat(), curY)
                Handler().postDelayed({
                    setEtText(etX, result[0], true)
                    setEtText(etY, result[1], false)
                }, 100)
            }
        }


        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener.onCancel()
        }

        contentView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
            // A field with fewer than four digits was never resolved by its filter, so it is
            // resolved here against the other stored value. An empty field parses as "0.", which
            // is 0.
            if (etX.text.length < 4) {
                var result =
                    colorPickerView.getXAndYValueByXValue("0.${etX.text}".toFloat(), curY)
                listener.onConfirm(result[0], result[1])
            } else if (etY.text.length < 4) {
                var result =
                    colorPickerView.getXAndYValueByYValue(curX, "0.${etY.text}".toFloat())
                listener.onConfirm(result[0], result[1])
            } else {
                listener.onConfirm(curX, curY)
            }
        }
    }


    /**
     * Both methods have empty default bodies, so an implementer overrides only the ones it needs.
     */
    interface OnClickListener {
        fun onCancel() {}
        fun onConfirm(x: Float, y: Float) {}
    }
}
