/*
 * Pairs setIsRecyclable(false) on start with setIsRecyclable(true) on end. RecyclerView counts
 * these calls, so every start must be matched by an end, and cancelling an Animator still calls
 * onAnimationEnd.
 */
package com.britezo.common.helper.rv.foldable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView

/** Keeps the holder from being recycled while its animation runs. */
class UpdateViewHolderAnimatorListener(val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        holder.setIsRecyclable(false)
    }

    override fun onAnimationEnd(animation: Animator) {
        holder.setIsRecyclable(true)
    }
}
