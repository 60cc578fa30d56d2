/*
 * A custom circular record button that draws one of three states, set through changeRecordState.
 * STOP shows a full white ring with a red dot. RECORDING shows a grey ring, a white arc and five
 * vertical bars. PAUSE shows a grey ring, a white arc and a right-pointing triangle. onMeasure
 * stores half the measured width as centerXY, and onDraw uses it for both coordinates of the
 * center, so all drawing is laid out around the middle of a square of that width. The paints are
 * built lazily, and the triangle path is reused on every draw.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.britezo.common.R

class AudioRecordingButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * The grey ring is drawn in every state except STOP, under the partial white arc.
     */
    private val outCircleDarkPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.size2)
        }
    }
    /**
     * Draws the full ring in STOP and a 145-degree arc in the other states; its stroke width also
     * sets the ring inset.
     */
    private val outCircleLightPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.size2)
        }
    }
    /**
     * Stays 0 until the first measure pass, so any drawing before layout would land at the
     * top-left corner.
     */
    private var centerXY: Float = 0f

    private val stopStateCircleRadius = resources.getDimension(R.dimen.size21)
    private val stopStatePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.FILL
        }
    }

    private val recordingStatePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            strokeWidth = resources.getDimension(R.dimen.size2)
        }
    }
    private val pauseStatePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            pathEffect = CornerPathEffect(10f); // 10是拐弯处的弧度
        }
    }
    /**
     * The button starts in PAUSE, so the triangle is shown until changeRecordState is called.
     */
    private var recodingState:RecordState=RecordState.PAUSE

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
        // Only the width is used, so in a view taller than it is wide, the drawing sits in the top
        // square.
        centerXY = (measuredWidth / 2).toFloat()
    }

    /*三根竖线的长度*/
    private val oneVerticalBarHeight = resources.getDimension(R.dimen.size7)
    private val twoVerticalBarHeight = resources.getDimension(R.dimen.size17)
    private val threeVerticalBarHeight = resources.getDimension(R.dimen.size25)

    private val trianglePath: Path = Path()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (recodingState == RecordState.STOP) {
            // The radius is pulled in by half the stroke so the ring stays inside the view: at 120
            // px wide with a 4 px stroke, the radius is 58, and the stroke spans 56 to 60 from the
            // center.
            canvas.drawCircle(
                centerXY, centerXY,
                centerXY - outCircleLightPaint.strokeWidth / 2, outCircleLightPaint
            )
        } else {
            canvas.drawCircle(
                centerXY, centerXY,
                centerXY - (outCircleDarkPaint.strokeWidth) / 2, outCircleDarkPaint
            )

            // The oval is inset by half the stroke on every side, like the ring. Android measures
            // angles clockwise from three o'clock, so the 0 to 145 sweep covers the lower right
            // and runs past the bottom.
            canvas.drawArc(
                outCircleLightPaint.strokeWidth / 2, outCircleLightPaint.strokeWidth / 2,
                centerXY * 2 - outCircleLightPaint.strokeWidth / 2,
                centerXY * 2 - outCircleLightPaint.strokeWidth / 2, 0f, 145f, false, outCircleLightPaint
            )
        }

        when (recodingState) {
            RecordState.STOP -> {
                canvas.drawCircle(centerXY,centerXY,stopStateCircleRadius,stopStatePaint)
            }

            RecordState.RECORDING -> {
                // The bar spacing is the size4 gap plus one stroke width. The five bars sit at -2,
                // -1, 0, +1 and +2 spacings from the center, with short, medium, tall, medium and
                // short heights, each centered vertically.
                val Middle2LinesSpan =
                    resources.getDimension(R.dimen.size4) + recordingStatePaint.strokeWidth
                canvas.drawLine(
                    centerXY, centerXY - (threeVerticalBarHeight / 2), centerXY,
                    centerXY + (threeVerticalBarHeight / 2), recordingStatePaint
                )
                canvas.drawLine(
                    centerXY - Middle2LinesSpan, centerXY - (twoVerticalBarHeight / 2),
                    centerXY - Middle2LinesSpan, centerXY + (twoVerticalBarHeight / 2), recordingStatePaint
                )
                canvas.drawLine(
                    centerXY - (2 * Middle2LinesSpan), centerXY - (oneVerticalBarHeight / 2),
                    centerXY - (2 * Middle2LinesSpan), centerXY + (oneVerticalBarHeight / 2), recordingStatePaint
                )
                canvas.drawLine(
                    centerXY + Middle2LinesSpan, centerXY - (twoVerticalBarHeight / 2),
                    centerXY + Middle2LinesSpan, centerXY + (twoVerticalBarHeight / 2), recordingStatePaint
                )
                canvas.drawLine(
                    centerXY + (2 * Middle2LinesSpan), centerXY - (oneVerticalBarHeight / 2),
                    centerXY + (2 * Middle2LinesSpan), centerXY + (oneVerticalBarHeight / 2), recordingStatePaint
                )
            }

            RecordState.PAUSE -> {
                // If width is 20 and height is 27, the centroid offset is (6.67, 13.5), so the
                // vertices land at (c-6.67, c-13.5), (c+13.33, c) and (c-6.67, c+13.5), with the
                // triangle's centroid on the view center c.
                val width = resources.getDimension(R.dimen.size20)
                val height = resources.getDimension(R.dimen.size27)

                // Centroid of the triangle (0,0), (width,height/2), (0,height)
                val centerVerticalX = (width + 0f + 0f) / 3
                val centerVerticalY = (0f + height / 2 + height) / 3

                // The single path field is cleared on every draw so triangles from earlier frames
                // don't build up.
                trianglePath.reset()
                trianglePath.moveTo(
                    centerXY - centerVerticalX,
                    centerXY - centerVerticalY
                )
                trianglePath.lineTo(
                    centerXY + width - centerVerticalX,
                    centerXY + height / 2 - centerVerticalY
                )
                trianglePath.lineTo(
                    centerXY - centerVerticalX,
                    centerXY + height - centerVerticalY
                )
                trianglePath.close()
                canvas.drawPath(trianglePath, pauseStatePaint)
            }
            else -> {}
        }
    }


    /**
     * 根据三角形3个点的坐标，确定三角形的重心
     */
    private fun getCenterOfGravityForTriangle(A: PointF, B: PointF, C: PointF): PointF {
        // Averages the three x and three y coordinates.
        val gravity = PointF()
        gravity.x = (A.x + B.x + C.x) / 3
        gravity.y = (A.y + B.y + C.y) / 3
        return gravity
    }

    fun changeRecordState(state: RecordState) {
        // invalidate schedules a redraw, so the new state appears on the next onDraw, not at once.
        recodingState = state
        invalidate()
    }
}
