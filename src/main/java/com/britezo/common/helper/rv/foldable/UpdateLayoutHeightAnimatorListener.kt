package com.britezo.common.helper.rv.foldable

import android.animation.ValueAnimator
import android.view.View

/** Sets the view's layout height to each animated value of an Int animator. */
class UpdateLayoutHeightAnimatorListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val lp = view.layoutParams
        lp.height = animation.animatedValue as Int
        view.layoutParams = lp
    }
}
