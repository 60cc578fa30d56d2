/*
 * Keeps the picked colour as an HSV triple with value fixed at 1. Touches and setColor write hue
 * and saturation into it, onDraw maps them to the pointer position, and notifyColor turns them
 * into RGB for the listener. The gradient rect is inset by half the pointer size, so the pointer's
 * centre can reach every edge without leaving the padding. updateShader rebuilds the rect on size
 * or pointer changes; until it yields a non-empty rect, drawing and touches do nothing.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * 色域选择: a rectangle with the hue running left to right and the saturation from full at the
 * top to white at the bottom. Touching it moves the pointer and reports the colour with its
 * red, green, blue and white (the common part of r, g and b, 0..1) parts.
 */
class RGBWColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnColorChangedListener {
        fun onColorChanged(gradientView: RGBWColorPickerView, color: Int, r: Int, g: Int, b: Int, w: Float)
    }

    /**
     * Holds hue 0..360, saturation 0..1 and value, which stays 1. It is shared by setColor,
     * onTouchEvent, onDraw and notifyColor.
     */
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var listener: OnColorChangedListener? = null
    private var pointer: Drawable? = null
    private var pointerSize = 0

    fun setOnColorChangedListener(listener: OnColorChangedListener) {
        this.listener = listener
    }

    fun setPointerDrawable(resId: Int, size: Int) {
        pointer = ContextCompat.getDrawable(context, resId)
        pointerSize = size
        updateShader()
        invalidate()
    }

    /** Moves the pointer to color's hue and saturation; the listener is called when notify is true. */
    fun setColor(color: Int, notify: Boolean) {
        Color.colorToHSV(color, hsv)
        // Brightness is dropped because the rect shows only full-value colours. A grey such as
        // 0x404040 has saturation 0, so it becomes white, with the pointer at the bottom-left.
        hsv[2] = 1f
        invalidate()
        if (notify) notifyColor()
    }

    private fun notifyColor() {
        val color = Color.HSVToColor(hsv)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // w is the smallest channel scaled to 0..1. For r 255, g 200, b 200 it is 200/255, about
        // 0.78; any fully saturated colour gives 0.
        listener?.onColorChanged(this, color, r, g, b, min(r, min(g, b)) / 255f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateShader()
    }

    private fun updateShader() {
        val half = pointerSize / 2f
        // The rect is inset by half the pointer on each side, e.g. a 40px pointer trims 20px
        // inside the padding.
        rect.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        if (rect.isEmpty) return
        // The stops fall at hues 0, 60 … 300, and 360 % 360 = 0, so both ends are red; with null
        // positions the seven stops are evenly spaced.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf((it * 60f) % 360f, 1f, 1f)) }
        val hue = LinearGradient(rect.left, 0f, rect.right, 0f, hues, null, Shader.TileMode.CLAMP)
        // The white layer runs from transparent at the top to opaque at the bottom and is drawn
        // over the hues, so the bottom row is white.
        val white = LinearGradient(0f, rect.top, 0f, rect.bottom, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP)
        paint.shader = ComposeShader(hue, white, PorterDuff.Mode.SRC_OVER)
    }

    override fun onDraw(canvas: Canvas) {
        if (rect.isEmpty) return
        canvas.drawRect(rect, paint)
        pointer?.let {
            // For example, hue 180 in a 300px-wide rect puts the pointer 150px from the left, and
            // saturation 0.25 puts it three quarters of the way down.
            val px = rect.left + hsv[0] / 360f * rect.width()
            val py = rect.top + (1 - hsv[1]) * rect.height()
            // Integer half, so an odd pointerSize draws the pointer one pixel smaller than asked.
            val half = pointerSize / 2
            it.setBounds(px.toInt() - half, py.toInt() - half, px.toInt() + half, py.toInt() + half)
            it.draw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (rect.isEmpty) return false
        // This keeps a scrolling parent from taking over the drag once it has started inside the
        // picker.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        // Positions outside the rect are clamped, and the hue is scaled to 359.99 so it stays
        // below 360.
        hsv[0] = ((event.x - rect.left) / rect.width()).coerceIn(0f, 1f) * 359.99f
        // Top is full saturation and bottom is zero; a drag above the view gives 1.
        hsv[1] = 1 - ((event.y - rect.top) / rect.height()).coerceIn(0f, 1f)
        invalidate()
        // The listener fires on every touch event, moves and the release included.
        notifyColor()
        return true
    }
}
