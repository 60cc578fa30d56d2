package com.britezo.common.helper.rv.foldable

import android.view.View

/**
 * 子级列表ViewHolder
 */
class ChildViewHolder(itemView: View) : FoldableViewHolder(itemView)
