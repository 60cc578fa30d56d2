/*
 * Animates the expand and collapse of a RecyclerView item. openH and closeH first set the
 * visibility of the collapsible view, then, when asked, animate the item's height from its current
 * measured height to a freshly measured one. closeH must measure with the view already GONE to get
 * the smaller target height, then make it VISIBLE again so the content stays on screen while the
 * item shrinks, and hide it once the animation ends or is cancelled. rotateExpandIcon separately
 * turns an indicator between two angles.
 */
package com.britezo.common.helper.rv.foldable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.ofItemViewHeightAnimator(): Animator {
    val parent = this.itemView.parent as View
    // preHeight must be read before measure() runs, because measure() replaces measuredHeight with
    // the new target.
    val preHeight = this.itemView.measuredHeight

    // Width is capped at the parent's width (AT_MOST) and height is unbounded (UNSPECIFIED), so
    // postHeight is the content's natural height under its children's current visibility.
    this.itemView.measure(
        View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )

    val postHeight = this.itemView.measuredHeight
    val anim = ValueAnimator.ofInt(preHeight, postHeight)

    anim.addUpdateListener(UpdateLayoutHeightAnimatorListener(this.itemView))
    anim.addListener(UpdateViewHolderAnimatorListener(this))
    anim.addListener(
        UpdateLayoutParamsAnimatorListener(
            this.itemView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    )

    return anim
}

internal fun openH(holder: RecyclerView.ViewHolder, expandView: View, useAnim: Boolean) {
    expandView.visibility = View.VISIBLE
    if (useAnim) holder.ofItemViewHeightAnimator().apply { start() }
}

internal fun closeH(holder: RecyclerView.ViewHolder, expandView: View, useAnim: Boolean) {
    expandView.visibility = View.GONE
    if (useAnim) {
        val anim = holder.ofItemViewHeightAnimator()
        expandView.visibility = View.VISIBLE
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                expandView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                expandView.visibility = View.GONE
            }
        })
        anim.apply { start() }
    }
}

fun rotateExpandIcon(view: View, from: Float, to: Float) {
    // Below API 11 the method returns without rotating the view.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        return
    }
    val valueAnimator = ValueAnimator.ofFloat(from, to)
    valueAnimator.duration = 500
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        view.rotation = value
    }
    valueAnimator.start()
}
