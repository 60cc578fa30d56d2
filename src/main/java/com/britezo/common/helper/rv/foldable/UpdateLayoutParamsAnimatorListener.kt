/*
 * Animator listener that, once an animation ends, writes the stored width and height into the
 * view's layout params and reassigns them so the view is laid out again.
 */
package com.britezo.common.helper.rv.foldable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class UpdateLayoutParamsAnimatorListener(
    val view: View,
    val paramsWidth: Int,
    val paramsHeight: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val lp = view.layoutParams
        lp.width = paramsWidth
        lp.height = paramsHeight
        view.layoutParams = lp
    }
}
