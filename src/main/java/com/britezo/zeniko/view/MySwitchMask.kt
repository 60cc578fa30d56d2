package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.britezo.zeniko.R

/**
 * A layout that can dim its content with a mask and, with showSwitch, carries a switch (themed by
 * R.style.MySwitch) at its end. The switch stays above the mask; the mask only dims, it does not
 * take touches. Listeners hear only the user's switch changes, not openSwitch().
 */
class MySwitchMask @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val listeners = mutableListOf<(Boolean) -> Unit>()
    private val maskPaint = Paint().apply { color = 0x99000000.toInt() }
    private var isMaskOpened: Boolean
    private var switchView: SwitchCompat? = null
    private var silent = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MySwitchMask)
        isMaskOpened = a.getBoolean(R.styleable.MySwitchMask_isOpenMask, false)
        val opened = a.getBoolean(R.styleable.MySwitchMask_isSwitchOpened, false)
        val showSwitch = a.getBoolean(R.styleable.MySwitchMask_showSwitch, false)
        a.recycle()
        setWillNotDraw(false)
        if (showSwitch) {
            switchView = SwitchCompat(ContextThemeWrapper(context, R.style.MySwitch)).also {
                it.isChecked = opened
                it.setOnCheckedChangeListener { _, isChecked ->
                    if (!silent) listeners.forEach { l -> l(isChecked) }
                }
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END or Gravity.CENTER_VERTICAL))
            }
        }
    }

    fun addSwitchStateChangeListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    /** Turns the switch on without telling the listeners. */
    fun openSwitch() {
        silent = true
        switchView?.isChecked = true
        silent = false
    }

    fun openMask() {
        isMaskOpened = true
        invalidate()
    }

    fun hideMask() {
        isMaskOpened = false
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (isMaskOpened) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            switchView?.let { drawChild(canvas, it, drawingTime) }
        }
    }
}
