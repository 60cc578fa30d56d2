/*
 * Draws solid divider rectangles between RecyclerView items. getItemOffsets reserves height pixels
 * on the side chosen by gravity for every item. onDraw then paints one rectangle per attached
 * child inside that strip, shrunk by the four paddings, using a fill paint built lazily from
 * dColor. With TOP or LEFT the item at adapter position 0 gets no rectangle, and with BOTTOM or
 * RIGHT the last item gets none, although its gap is still reserved.
 */
package com.britezo.ui.widget.recyclerview.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    val height: Int,
    private val gravity: Gravity = Gravity.TOP,
    private val topPadding: Float = 0f,
    private val bottomPadding: Float = 0f,
    private val leftPadding: Float = 0f,
    private val rightPadding: Float = 0f,
    private val dColor: Int = Color.WHITE
) : RecyclerView.ItemDecoration() {
    // 分割线画笔
    private val mPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = dColor
            //反锯齿
            style = Paint.Style.FILL
            //填充
        }
    }

    enum class Gravity {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    /**
     * Only one side of outRect is set, so the gap is exactly height wide, and it is reserved even
     * for items whose rectangle onDraw skips.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        //使分割线成为item布局的一部分
        //确定item的偏移量 最后一个item是否绘制 可以在此处理
        when (gravity) {
            Gravity.TOP -> {
                outRect.top = height
            }
            Gravity.BOTTOM -> {
                outRect.bottom = height
            }
            Gravity.LEFT -> {
                outRect.left = height
            }
            Gravity.RIGHT -> {
                outRect.right = height
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        //获取RecyclerView中子View的个数
        val childCount = parent.childCount
        //绘制分割线
        for (i in 0 until childCount) {
            //获取指定位置的子View
            val childView: View = parent.getChildAt(i)
            //获取指定recyclerView适配器的索引
            val adapterPosition: Int = parent.getChildAdapterPosition(childView)

            // Top and left dividers sit before their item, so the first item has nothing before it
            // to separate.
            if (gravity == Gravity.TOP || gravity == Gravity.LEFT) {
                if (adapterPosition == 0) {
                    continue
                }
            }

            if (gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT) {
                if (adapterPosition == state.itemCount - 1) {
                    continue
                }
            }
            // These defaults serve TOP: the rectangle spans the parent's inner width, and after
            // the TOP branch it runs from childView.top - height + topPadding down to
            // childView.top - bottomPadding; e.g. top 100, height 10, paddings 2 and 3 give 92 to
            // 97.
            var left:Float = parent.paddingLeft + leftPadding
            var right: Float = (parent.width - parent.paddingRight) - rightPadding
            var top: Float = childView.top + topPadding
            var bottom: Float = childView.top - bottomPadding
            when(gravity){
                Gravity.TOP -> {
                    top -= height
                }
                Gravity.BOTTOM -> {
                    // The strip lies below the child: bottom 200, height 10, paddings 2 and 3 give
                    // 202 to 207.
                    top = childView.bottom + topPadding
                    bottom = childView.bottom + height - bottomPadding
                }
                Gravity.LEFT -> {
                    // Vertical dividers span the parent's full inner height, and the horizontal
                    // paddings shrink the strip beside the child.
                    top = parent.paddingTop + topPadding
                    bottom = (parent.height - parent.paddingBottom) - bottomPadding
                    left = childView.left - height + leftPadding
                    right = childView.left - rightPadding
                }
                Gravity.RIGHT -> {
                    top = parent.paddingTop + topPadding
                    bottom = (parent.height - parent.paddingBottom) - bottomPadding
                    left = childView.right + leftPadding
                    right = childView.right + height - rightPadding
                }
            }
            //分割线左上右下
            c.drawRect(left, top, right, bottom, mPaint)
        }
    }

}
