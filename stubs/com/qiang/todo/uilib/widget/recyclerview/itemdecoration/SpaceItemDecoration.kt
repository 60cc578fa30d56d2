// Stand-in for the uilib SpaceItemDecoration (com.qiang.todo.uilib, not served by any registry):
// spacing around the items of a RecyclerView, in pixels.
package com.qiang.todo.uilib.widget.recyclerview.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * space goes between neighbouring items (before every item but the first, on the top in a
 * vertical list, the left in a horizontal one); spaceBottom, spaceLeft and spaceRight go on that
 * side of every item.
 */
class SpaceItemDecoration(
    private val space: Int = 0,
    private val spaceBottom: Int = 0,
    private val spaceLeft: Int = 0,
    private val spaceRight: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = if (parent.getChildAdapterPosition(view) > 0) space else 0
        val horizontal = (parent.layoutManager as? LinearLayoutManager)
            ?.orientation == RecyclerView.HORIZONTAL
        outRect.set(
            spaceLeft + if (horizontal) gap else 0,
            if (horizontal) 0 else gap,
            spaceRight,
            spaceBottom
        )
    }
}
