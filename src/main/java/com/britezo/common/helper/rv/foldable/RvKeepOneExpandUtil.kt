/*
 * Keeps at most one row of a RecyclerView expanded by remembering its adapter position, with -1
 * meaning none. bind puts each rebound holder into the open or closed state for its position.
 * toggle closes the tapped row if it is open; otherwise it opens that row and closes the
 * previously open one.
 */
package com.britezo.common.helper.rv.foldable

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RvKeepOneExpandUtil<VH> where VH : RecyclerView.ViewHolder, VH : RvViewHolderExpandable {

    //展开View的index
    private var openedIndex = -1

    fun bind(holder: VH, pos: Int) {
        if (pos == openedIndex) {
            openH(holder, holder.expandView, false)
        } else {
            closeH(holder, holder.expandView, false)
        }
    }

    fun toggle(holder: VH, view: View, viewResId: Int) {

        if (openedIndex == holder.adapterPosition) {
            openedIndex = -1
            rotateExpandIcon(view, 90f, 0f)
            closeH(holder, holder.expandView, true)
        } else {
            val openedIndexTmp = openedIndex
            openedIndex = holder.adapterPosition

            rotateExpandIcon(view, 0f, 90f)
            openH(holder, holder.expandView, true)

            val rv = holder.itemView.parent as RecyclerView
            // findViewHolderForAdapterPosition returns null when the old row is off screen or
            // openedIndex was -1; bind then closes that row once it is rebound.
            val vh: VH? = rv.findViewHolderForAdapterPosition(openedIndexTmp) as VH?
            if (vh != null) {
                val oldView = vh.itemView.findViewById<View>(viewResId)
                rotateExpandIcon(oldView, 90f, 0f)
                closeH(vh, (vh as RvViewHolderExpandable).expandView, true)
            }
        }
    }
}
