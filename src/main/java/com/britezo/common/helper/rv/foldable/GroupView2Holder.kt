/*
 * Concrete holder that adds nothing to FoldableViewHolder's cached view lookup.
 */
package com.britezo.common.helper.rv.foldable

import android.view.View

class GroupView2Holder(itemView: View) : FoldableViewHolder(itemView)
