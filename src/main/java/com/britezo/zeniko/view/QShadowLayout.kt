/*
 * Reads every shadow setting once from the XML attributes, widens the padding to make room for the
 * blur and the offset, and paints the shadow in onDraw. The shadow goes behind the children
 * because View.draw runs onDraw before dispatchDraw. After construction, showShadow and hideShadow
 * only flip the flag and invalidate; the shape, size, offset and colour cannot change.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.britezo.zeniko.R
import kotlin.math.max

/**
 * 阴影布局: a FrameLayout that draws a blurred shadow (rounded rect or oval) behind its content.
 * The shadow's room (shadowSize plus the axis offsets) is added to the padding, so the layout size
 * stays the same whether the shadow is shown or hidden.
 */
class QShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is the only setting that stays mutable; all the others are fixed vals.
     */
    private var isShowShadow: Boolean
    private val shadowSize: Float
    private val cornerRadius: Float
    private val isOval: Boolean
    private val shrink: Float
    private val dx: Float
    private val dy: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.QShadowLayout)
        isShowShadow = a.getBoolean(R.styleable.QShadowLayout_isShowShadow, true)
        shadowSize = a.getDimension(R.styleable.QShadowLayout_shadowSize, 0f)
        cornerRadius = a.getDimension(R.styleable.QShadowLayout_cornerRadius, 0f)
        isOval = a.getBoolean(R.styleable.QShadowLayout_isOval, false)
        shrink = a.getDimension(R.styleable.QShadowLayout_shadowRadiusShrinkSize, 0f)
        val x = a.getDimension(R.styleable.QShadowLayout_xAxisOffsetSize, 0f)
        val y = a.getDimension(R.styleable.QShadowLayout_yAxisOffsetSize, 0f)
        // The offsets are stored signed. With xAxisPositiveOffset false and an x of 6px, dx is -6
        // and the shadow moves left.
        dx = if (a.getBoolean(R.styleable.QShadowLayout_xAxisPositiveOffset, true)) x else -x
        dy = if (a.getBoolean(R.styleable.QShadowLayout_yAxisPositiveOffset, true)) y else -y
        paint.color = a.getColor(R.styleable.QShadowLayout_shadowColor, 0x33000000)
        a.recycle()
        // With shadowSize 0 no mask filter is set, so BlurMaskFilter never gets a zero radius and
        // the shadow is drawn hard-edged.
        if (shadowSize > 0) paint.maskFilter = BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL)
        // Each side gets the blur plus the part of the offset pointing its way, truncated to whole
        // pixels. For example, shadowSize 8, dx 4 and dy -2 add 8 left, 10 top, 12 right and 8
        // bottom.
        setPadding(
            paddingLeft + (shadowSize + max(0f, -dx)).toInt(),
            paddingTop + (shadowSize + max(0f, -dy)).toInt(),
            paddingRight + (shadowSize + max(0f, dx)).toInt(),
            paddingBottom + (shadowSize + max(0f, dy)).toInt()
        )
        // ViewGroups skip onDraw by default; without this call the shadow is never painted.
        setWillNotDraw(false)
    }

    fun showShadow() {
        isShowShadow = true
        invalidate()
    }

    fun hideShadow() {
        isShowShadow = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isShowShadow) return
        // The shape covers the content area inside the padding, inset by shrink and moved by dx,
        // dy. Since the padding already holds the blur plus the offset, the blur stays within the
        // view up to a pixel of truncation.
        rect.set(
            paddingLeft + shrink + dx, paddingTop + shrink + dy,
            width - paddingRight - shrink + dx, height - paddingBottom - shrink + dy
        )
        // A large shrink or a small view gives an empty or inverted rect, and then nothing is
        // drawn.
        if (rect.isEmpty) return
        // cornerRadius has no effect in oval mode.
        if (isOval) canvas.drawOval(rect, paint) else canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
