/*
 * Draws a colour wheel and reports the colour chosen on it. updateGeometry derives the centre and
 * radius from the padded size and the pointer size, then builds a hue sweep with a white radial
 * overlay. onDraw places the pointer from the stored hue and saturation. Touches and setColor both
 * update the shared hsv array and report through notifyColor. The touch listeners hear true when a
 * touch on the wheel begins and false when it ends.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * 色盘: a hue/saturation wheel. The angle is the hue (0° at the right, counter-clockwise) and the
 * distance from the centre the saturation (white at the centre). The pointer drawable marks the
 * colour; touching the wheel picks a colour and reports it with isFromUser true, setColor reports
 * it with isFromUser false.
 */
class ColorPieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnColorChangedListener {
        /**
         * w is the smallest of r, g and b scaled to 0..1. For example, r 255, g 128 and b 64 give
         * w ≈ 0.25.
         */
        fun onColorChanged(
            gradientView: ColorPieView, hsv: FloatArray, color: Int,
            r: Int, g: Int, b: Int, w: Float, isFromUser: Boolean, isTouchEnd: Boolean
        )
    }

    /**
     * The array holds hue in degrees, saturation in 0..1 and value. Touches never change the
     * value; only setColor does.
     */
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private val huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val satPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val touchListeners = mutableListOf<(Boolean) -> Unit>()
    private var listener: OnColorChangedListener? = null
    private var pointer: Drawable? = null
    /**
     * The radius leaves half the pointer's size free on each side, so a pointer at the rim stays
     * inside the view.
     */
    private var pointerSize = 0f
    private var cx = 0f
    private var cy = 0f
    private var radius = 0f

    fun addTouchListener(listener: (Boolean) -> Unit) {
        touchListeners.add(listener)
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener) {
        this.listener = listener
    }

    fun setPointerDrawable(resId: Int, size: Float) {
        pointer = ContextCompat.getDrawable(context, resId)
        pointerSize = size
        updateGeometry()
        invalidate()
    }

    /** Shows hsv (hue in degrees, wrapped into 0..360; saturation kept within 0..1). */
    fun setColor(hsv: FloatArray) {
        // The double modulo also maps negative hues, so −30 becomes 330 and 725 becomes 5.
        this.hsv[0] = ((hsv[0] % 360f) + 360f) % 360f
        this.hsv[1] = hsv[1].coerceIn(0f, 1f)
        // The value is taken unchecked.
        this.hsv[2] = hsv[2]
        invalidate()
        notifyColor(false, false)
    }

    private fun notifyColor(fromUser: Boolean, touchEnd: Boolean) {
        val color = Color.HSVToColor(hsv)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // The listener gets a copy of the array, so changing it does not affect the view.
        listener?.onColorChanged(this, hsv.copyOf(), color, r, g, b, min(r, min(g, b)) / 255f, fromUser, touchEnd)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateGeometry()
    }

    private fun updateGeometry() {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        cx = paddingLeft + w / 2f
        cy = paddingTop + h / 2f
        // Until the size leaves room for the pointer, radius stays at zero or below, and onDraw
        // and touches do nothing.
        radius = (min(w, h) - pointerSize) / 2f
        if (radius <= 0f) return
        // SweepGradient runs clockwise on screen, so the hues are listed downwards for a
        // counter-clockwise wheel.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf((360f - it * 60f) % 360f, 1f, 1f)) }
        huePaint.shader = SweepGradient(cx, cy, hues, null)
        // The white centre gives saturation 0, and the transparent rim lets the fully saturated
        // hue show.
        satPaint.shader = RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        if (radius <= 0f) return
        canvas.drawCircle(cx, cy, radius, huePaint)
        canvas.drawCircle(cx, cy, radius, satPaint)
        val angle = Math.toRadians(hsv[0].toDouble())
        val px = cx + (cos(angle) * hsv[1] * radius).toFloat()
        // Screen y grows downwards, so the sine is subtracted to make the hue run
        // counter-clockwise.
        val py = cy - (sin(angle) * hsv[1] * radius).toFloat()
        pointer?.let {
            val half = pointerSize / 2
            it.setBounds((px - half).toInt(), (py - half).toInt(), (px + half).toInt(), (py + half).toInt())
            it.draw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch must start on the wheel or within half a pointer of its rim. Otherwise
                // the gesture is declined, and this view does not receive its later events.
                if (radius <= 0f || hypot(event.x - cx, event.y - cy) > radius + pointerSize / 2) return false
                parent?.requestDisallowInterceptTouchEvent(true)
                touchListeners.forEach { it(true) }
                pick(event, false)
            }
            MotionEvent.ACTION_MOVE -> pick(event, false)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pick(event, true)
                touchListeners.forEach { it(false) }
            }
        }
        return true
    }

    private fun pick(event: MotionEvent, touchEnd: Boolean) {
        val dx = event.x - cx
        // y is flipped so that atan2 gives counter-clockwise angles, matching onDraw. Adding 360
        // and taking mod 360 maps atan2's −180..180 into 0..360, so a touch straight above the
        // centre gives 90°.
        val dy = cy - event.y
        hsv[0] = ((Math.toDegrees(atan2(dy, dx).toDouble()) + 360) % 360).toFloat()
        // Past the rim, saturation stays at 1.
        hsv[1] = (hypot(dx, dy) / radius).coerceIn(0f, 1f)
        invalidate()
        notifyColor(true, touchEnd)
    }
}
