/*
 * Draws section headers for a RecyclerView whose items are grouped by equal consecutive labels in
 * itemData, and pins the current group's header at the top. getItemOffsets reserves height pixels
 * above each group's first item, and onDraw fills that gap with a white band and the label.
 * onDrawOver paints the topmost child's label over the items and slides it up as the next header
 * arrives. itemData is indexed by adapter position.
 */
package com.britezo.ui.widget.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class StickinessItemDecoration constructor(
    val context: Context,
    val height: Int,
    private val sTextSize: Float,
    private val itemData: List<String>,
    private val dividerColor: Int = 0,
    private val dividerHeight: Float = 0f,
) : RecyclerView.ItemDecoration() {

    //文字颜色
    private val textPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = sTextSize
        }
    }
    //背景色
    private val bgPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = Color.WHITE } }
    //分割线
    private val dividerPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).also {
            // dividerColor is resolved as a color resource id; 0 leaves the divider lines
            // transparent.
            it.color = if (dividerColor != 0) ContextCompat.getColor(context, dividerColor) else Color.TRANSPARENT
            it.strokeWidth = dividerHeight
        }
    }

    /**
     * 此方法作用：如果不偏移的话，那么文字就会以叠着的形式显示。
     * 如果添加偏移，那么文字不会收到遮挡。
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position: Int = parent.getChildAdapterPosition(view)
        // With itemData A, A, B only positions 0 and 2 start a group and get a header gap.
        if (position == 0 || isFirstInGroup(position)) {
            outRect.top = height
        } else {
            outRect.top = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val left = parent.paddingLeft
        val right: Float = (parent.width - parent.paddingRight).toFloat()
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(view)

            // Views with NO_POSITION are skipped; for the rest the band fills exactly the reserved
            // gap, from view.top - height to view.top.
            if (position != RecyclerView.NO_POSITION && (position == 0 || isFirstInGroup(position))) {
                //下
                val centerY = view.top.toFloat()
                //上
                val upY = view.top.toFloat() - height

                //方便文字的最中心位置
                val metrics = textPaint.fontMetrics
                // Shift from the band's centre to the text baseline: with font top -20 and bottom
                // 5 it is 7.5, so the glyphs span centre-12.5 to centre+12.5.
                val baseLine = (metrics.bottom - metrics.top) / 2 - metrics.bottom

                val dataItem = itemData[position]
                //背景
                c.drawRect(left.toFloat(), upY, right, centerY, bgPaint)
                //文字
                c.drawText(dataItem, left.toFloat(), (upY + centerY) / 2 + baseLine, textPaint)

                //下分割线
                if (position != 0) {
                    // Position 0 gets neither divider line; later group headers get one at each
                    // edge of the band.
                    c.drawLine(left.toFloat(), centerY, right.toFloat(), centerY, dividerPaint)
                }

                //上分割线
                if (position != 0) {
                    c.drawLine(left.toFloat(), upY, right.toFloat(), upY, dividerPaint)
                }

            }
        }
    }

    /**
     * Runs after the items are drawn, so the pinned band covers the child scrolled beneath it.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val left: Int = parent.paddingLeft
        val right: Float = (parent.width - parent.paddingRight).toFloat()
        val upY: Float = height.toFloat()
        // lineY is the pinned band's bottom edge, normally height, so the band fills the top
        // height pixels.
        var lineY: Float = upY
        val view = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val dataItem = itemData[position]
        val holderView: View = view
        //记录最先行的RecycleView控件
        //当前的内容和下一条的不同时，悬浮标题随该控件的底部上移
        if (position + 1 < itemData.size && itemData[position + 1] != dataItem) {
            // When the next label differs, the top child ends its group; once its bottom rises
            // above height the band follows it, e.g. height 40 and bottom 25 give a band from -15
            // to 25.
            val bottom = holderView.bottom
            if (bottom < upY) {
                lineY = bottom.toFloat()
            }
        }

        //方便文字的最中心位置
        val metrics = textPaint.fontMetrics
        val baseLine = (metrics.bottom - metrics.top) / 2 - metrics.bottom
        //背景
        c.drawRect(left.toFloat(), lineY - height, right, lineY.toFloat(), bgPaint)
        //文字
        c.drawText(
            dataItem,
            left.toFloat(),
            (2 * lineY - height) / 2 + baseLine,
            textPaint
        )
        //分割线
        c.drawLine(left.toFloat(), lineY, right, lineY, dividerPaint)

    }

    /**
     * Position 0 always starts a group; any other position does when its label differs from the
     * one before.
     */
    private fun isFirstInGroup(pos: Int): Boolean {
        return if (pos != 0) {
            val prevGroupName = itemData[pos - 1]
            val groupName = itemData[pos]
            prevGroupName != groupName
        } else {
            true
        }
    }

}
