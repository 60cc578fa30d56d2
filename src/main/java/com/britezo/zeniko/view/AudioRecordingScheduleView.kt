/*
 * Draws a recording timeline: a scrolling time ruler with mm:ss labels along the top, a dark
 * waveform area with a fixed center line, waveform bars that grow leftward from the center, and a
 * row of volume bars along the bottom. changeRecodingState stores the state and posts a message
 * whose what is that state's ordinal. While RECORDING, the main-looper handler moves the ruler
 * left by one tick gap, adds a random waveform height, redraws and reposts itself every 200 ms.
 * STOP and PAUSE clear any pending tick, and onMeasure sets the center point and ruler origin that
 * every draw depends on.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.britezo.zeniko.utils.zeroPadding
import kotlin.math.roundToInt

/*
    录音进度刻度尺
 */
class AudioRecordingScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔-刻度线
    private val scalePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = resources.getDimension(com.britezo.common.R.dimen.size1)
            color = resources.getColor(com.britezo.zeniko.R.color.color_text_dark_more)
        }
    }

    // 画笔-刻度线上的数值标签
    private val scaleLabelPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = resources.getDimension(com.britezo.common.R.dimen.size1)
            color = Color.WHITE
            textSize = resources.getDimension(com.britezo.common.R.dimen.textSize11)
            textAlign = Paint.Align.CENTER
        }
    }

    // 画笔-中间竖线
    private val cVerticalBarPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = resources.getDimension(com.britezo.common.R.dimen.size1)
            style = Paint.Style.FILL
            color = Color.WHITE
        }
    }

    // 画笔-声纹区域
    private val volumeAreaPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#171717")
        }
    }

    // 画笔-声纹区域的声纹线
    private val volumeAreaVolumeLinePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#05D0A9")
            strokeWidth = resources.getDimension(com.britezo.common.R.dimen.size2)
        }
    }

    // 画笔-底部声音进度条
    private val volumeBarPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
    }

    // 数值标签
    private var scaleLabelBoundRect = Rect()

    // 刻度线的起始X位置及样式
    private var scaleBeginX = 0f
    /**
     * Spacing between adjacent ticks; each 200 ms tick scrolls the ruler by one gap, so a labelled
     * tick every 5 gaps corresponds to one second.
     */
    private val scaleGap = resources.getDimension(com.britezo.common.R.dimen.size8)
    private val scaleLabelGapNum = 5
    private val bigScaleHeight = resources.getDimension(com.britezo.common.R.dimen.size9)
    /**
     * Minor ticks run from half height to full height below the labels, so their bottoms line up
     * with the major ticks.
     */
    private val smallScaleHeight = bigScaleHeight / 2

    // 底部声音进度条
    private val volumeBarHeight = resources.getDimension(com.britezo.common.R.dimen.size12)
    private val volumeBarMarginTop = resources.getDimension(com.britezo.common.R.dimen.size3)
    private val volumeBarGap = resources.getDimension(com.britezo.common.R.dimen.size3)
    /**
     * The bottom row is split into 34 bars with 35 gaps, one before each bar and one after the
     * last.
     */
    private val volumeBarNum = 34

    // 声纹线
    private val volumeLineGap = resources.getDimension(com.britezo.common.R.dimen.size4)
    /**
     * Waveform heights in pixels, one appended per recording tick and drawn oldest-left to
     * newest-right.
     */
    private val volumeLines = ArrayList<Float>()

    // 录音状态
    private var recodingState = RecordState.STOP

    // 活动区域的中间点位置
    private var centerX = 0f
    private var centerY = 0f

    /**
     * Every recording tick runs on the main thread's looper, where onDraw reads the same state.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 停止
            if (msg.what == RecordState.STOP.ordinal) {
                // Drops the pending RECORDING message, which ends the self-reposting loop.
                removeCallbacksAndMessages(null)
                // 录音中
            } else if (msg.what == RecordState.RECORDING.ordinal) {
                // Moving the origin left one gap scrolls every tick and label leftward.
                scaleBeginX -= scaleGap
                // Inclusive range, so heights run from 30 to 100 pixels.
                volumeLines.add((30..100).random().toFloat())
                invalidate()
                sendEmptyMessageDelayed(RecordState.RECORDING.ordinal, 200)
                // 暂停
            } else if (msg.what == RecordState.PAUSE.ordinal) {
                removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The hasMessages check prevents a second loop, which would double the scroll speed.
        if (recodingState == RecordState.RECORDING && !mHandler.hasMessages(RecordState.RECORDING.ordinal)) {
            mHandler.sendEmptyMessage(RecordState.RECORDING.ordinal)
        }
    }

    override fun onDetachedFromWindow() {
        // Clears pending ticks so the handler does not keep invalidating a detached view.
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
        // Drawing uses centerX * 2 and centerY * 2 as the full width and height.
        centerX = measuredWidth.div(2f)
        centerY = measuredHeight.div(2f)
        scaleBeginX = centerX
        // The height of "0" becomes the label baseline and the top offset for every tick line.
        scaleLabelPaint.getTextBounds("0", 0, 1, scaleLabelBoundRect)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制数值线和刻度标尺
        val leftScaleNum = ((this.centerX * 2 - this.scaleBeginX) / (scaleGap * scaleLabelGapNum)).roundToInt() + 1
        val rightScaleNum = ((this.centerX * 2 - 0) / (scaleGap * scaleLabelGapNum)).roundToInt() + 1
        val scaleLabelIndexGap = if (leftScaleNum > rightScaleNum) leftScaleNum - rightScaleNum - 1 else 0
        LogUtils.e("总绘制刻度标签数：${leftScaleNum}, 绘一屏需刻度标签数：$rightScaleNum，" +
                "实际绘制可见标签数：${rightScaleNum + 1}")
        // Draws one screen's worth of labels plus one, starting from the first label that has not
        // scrolled away.
        for (i in 0 until rightScaleNum + 1) {
            // 整数刻度文本
            canvas.drawText(
                getScaleLabelByX(this.scaleBeginX + this.scaleGap * scaleLabelGapNum * (i + scaleLabelIndexGap)),
                this.scaleBeginX + this.scaleGap * scaleLabelGapNum * (i + scaleLabelIndexGap),
                scaleLabelBoundRect.height().toFloat(),
                scaleLabelPaint
            )
            // 整数刻度线
            canvas.drawLine(
                this.scaleBeginX + this.scaleGap * scaleLabelGapNum * (i + scaleLabelIndexGap),
                scaleLabelBoundRect.height().toFloat(),
                this.scaleBeginX + this.scaleGap * scaleLabelGapNum * (i + scaleLabelIndexGap),
                scaleLabelBoundRect.height() + this.bigScaleHeight,
                scalePaint
            )
            // 两个整数之间的小刻度线
            for (m in 0..3) {
                // Four minor ticks fill gaps 1 to 4 after each major tick.
                canvas.drawLine(
                    this.scaleBeginX + this.scaleGap * (scaleLabelGapNum * (i + scaleLabelIndexGap) + m + 1),
                    scaleLabelBoundRect.height().toFloat() + this.smallScaleHeight,
                    this.scaleBeginX + this.scaleGap * (scaleLabelGapNum * (i + scaleLabelIndexGap) + m + 1),
                    scaleLabelBoundRect.height().toFloat() + this.smallScaleHeight * 2,
                    this.scalePaint
                )
            }
        }


        // 绘制声纹区域
        canvas.drawRect(
            0f, scaleLabelBoundRect.height() + this.bigScaleHeight,
            this.centerX * 2, this.centerY * 2 - (this.volumeBarHeight + this.volumeBarMarginTop),
            this.volumeAreaPaint
        )
        // 中间竖线
        canvas.drawLine(
            this.centerX,
            scaleLabelBoundRect.height() + this.bigScaleHeight,
            this.centerX,
            this.centerY * 2 - (this.volumeBarHeight + this.volumeBarMarginTop),
            this.cVerticalBarPaint
        )

        // 绘制声纹线
        if (this.volumeLines.size > 0) {
            // Example: stroke 2, gap 4, three lines: width = 6+8 = 14, so the lines sit at
            // center-14, center-8 and center-2, with the newest line just left of the center line.
            val width = this.volumeLines.size * this.volumeAreaVolumeLinePaint.strokeWidth +
                    (this.volumeLines.size - 1) * this.volumeLineGap
            for (i in this.volumeLines.indices) {
                // Each line is centered vertically on centerY and is as tall as its stored value.
                canvas.drawLine(
                    this.centerX - width + (this.volumeAreaVolumeLinePaint.strokeWidth + this.volumeLineGap) * i,
                    this.centerY - this.volumeLines[i] / 2,
                    this.centerX - width + (this.volumeAreaVolumeLinePaint.strokeWidth + this.volumeLineGap) * i,
                    this.centerY + this.volumeLines[i] / 2,
                    this.volumeAreaVolumeLinePaint
                )
            }
        }

        // 绘制底部音量进度条
        val barWidth = (this.centerX * 2 - (this.volumeBarNum + 1) * this.volumeBarGap) / this.volumeBarNum
        // Example: width 1000, gap 3: (1000-105)/34 ≈ 26.3. Because the stroke equals barWidth and
        // the line runs through the slot's middle, each bar fills its slot.
        this.volumeBarPaint.strokeWidth = barWidth
        var barLeft = this.volumeBarGap
        for (i in 0 until this.volumeBarNum) {
            LogUtils.e("音量线： left: $barLeft")
            // The first ten bars are always red and the rest white; no recorded level is read
            // here.
            if (i < 10) {
                this.volumeBarPaint.color = Color.RED
            } else {
                this.volumeBarPaint.color = Color.WHITE
            }
            canvas.drawLine(
                barLeft + barWidth / 2,
                this.centerY * 2 - this.volumeBarHeight,
                barLeft + barWidth / 2,
                this.centerY * 2,
                this.volumeBarPaint
            )
            barLeft += barWidth + this.volumeBarGap
        }
    }

    /*
        更改录音状态
     */
    fun changeRecodingState(state: RecordState) {
        recodingState = state
        // The state ordinal is the message's what, which handleMessage matches against.
        mHandler.sendEmptyMessage(state.ordinal)
    }


    private fun getScaleLabelByX(x: Float): String {
        // The count of labelled ticks from the origin, read as seconds.
        val index = (x - this.scaleBeginX) / scaleGap / scaleLabelGapNum
        var second = (index % 60).roundToInt()
        var minute = (index / 60).toInt()
        // Rounding can give 60, which carries into the minute, e.g. index 119.6 gives second 60
        // and minute 1, which becomes 2:00.
        if (second == 60) {
            minute ++
            second = 0
        }
        return "${minute.zeroPadding()}:${second.zeroPadding()}"
    }

}
