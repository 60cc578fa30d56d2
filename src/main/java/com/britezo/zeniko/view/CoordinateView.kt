package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 坐标轴: the x/y axes, grid lines every 0.1 and their labels for the CIE 1931 chart. The chart
 * area is the content area inside the padding (as in CIE1931ColorPickerView); the labels sit in
 * the left and bottom padding.
 */
class CoordinateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33FFFFFF
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#BDB6CE")
        textSize = 10 * density
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        if (right <= left || bottom <= top) return
        textPaint.textAlign = Paint.Align.CENTER
        for (i in 0..8) {
            val x = left + i / 10f / CIE1931ColorPickerView.MAX_X * (right - left)
            canvas.drawLine(x, top, x, bottom, gridPaint)
            canvas.drawText(String.format("%.1f", i / 10f), x, bottom + textPaint.textSize * 1.2f, textPaint)
        }
        textPaint.textAlign = Paint.Align.RIGHT
        for (i in 0..9) {
            val y = bottom - i / 10f / CIE1931ColorPickerView.MAX_Y * (bottom - top)
            canvas.drawLine(left, y, right, y, gridPaint)
            canvas.drawText(String.format("%.1f", i / 10f), left - 2 * density, y + textPaint.textSize / 3, textPaint)
        }
    }
}
