/*
 * Base ViewHolder that caches child views by resource id in a SparseArray, so each id is looked up
 * with findViewById only on its first getView call.
 */
package com.britezo.common.helper.rv.foldable

import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class FoldableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()
    private val convertView = itemView
    companion object {
        const val CHILD = 1
        const val GROUP = 0
        const val GROUP2 = 2
    }

//    操作控件
    fun <T : View> getView(resId: Int): T {
        var view = views[resId]
        if (view == null) {
            view = convertView.findViewById(resId)
            // A missing id stores null, so that id is searched again on the next call.
            views.put(resId, view)
        }
        return view as T
    }
}
