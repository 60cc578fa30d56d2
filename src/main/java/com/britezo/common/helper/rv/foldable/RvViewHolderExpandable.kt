package com.britezo.common.helper.rv.foldable

import android.view.View

/** A view holder with a part that opens and closes: expandView. */
interface RvViewHolderExpandable {
    val expandView: View
}
