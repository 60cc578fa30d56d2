package com.britezo.ui.widget.recyclerview.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the cells of a grid, none at its outer edges: verSize pixels between columns
 * (shared out so every column keeps the same width) and horSize pixels between rows.
 */
class XXGridItemDecoration(builder: Builder) : RecyclerView.ItemDecoration() {
    private val horSize = builder.horSize
    private val verSize = builder.verSize

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // With 4 columns and a 40 px gap the columns get (left, right) 0+30, 10+20, 20+10, 30+0.
        outRect.left = column * verSize / spanCount
        outRect.right = verSize - (column + 1) * verSize / spanCount
        if (position >= spanCount) {
            outRect.top = horSize
        }
    }

    class Builder(context: Context) {
        internal var horSize = 0
        internal var verSize = 0

        /** Gap between rows, in pixels. */
        fun horSize(size: Int) = apply { horSize = size }

        /** Gap between columns, in pixels. */
        fun verSize(size: Int) = apply { verSize = size }
    }
}
