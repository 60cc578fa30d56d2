/*
 * Dims its area with a semi-transparent black rounded rectangle but leaves the right half
 * uncovered. The right half is clipped out with a DIFFERENCE rounded-rect path before filling.
 * Drawing after super.draw places the mask above the view's own content.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import com.britezo.common.R

/**
 * 颜色标尺遮罩View
 */
class ColorChipsMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val mPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#76000000")
            style = Paint.Style.FILL
        }
    }
    private val path by lazy { Path() }
    private var corner = resources.getDimension(R.dimen.size5)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Saving and restoring keeps the clip from affecting later drawing on this canvas.
        canvas.save()
        // The path is reused on every draw, so it must be cleared before the rectangle is added.
        path.reset()
        path.addRoundRect(
            width / 2f, 0f,
            width.toFloat(), height.toFloat(),
            corner, corner,
            Path.Direction.CCW
        )
        // DIFFERENCE removes the rounded right half, so the fill below shows only over the left
        // half.
        canvas.clipPath(path, Region.Op.DIFFERENCE)

        canvas.drawRoundRect(
            0f, 0f,
            width.toFloat(), height.toFloat(),
            corner, corner,
            mPaint
        )

        canvas.restore()
    }
}
