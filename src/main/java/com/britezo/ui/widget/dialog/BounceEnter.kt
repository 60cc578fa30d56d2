/*
 * Enter animation that fades the view in during the first third of the run while scaling it from
 * half size, overshooting to 1.05, dipping to 0.95 and settling at 1.
 */
package com.britezo.ui.widget.dialog

import android.animation.ObjectAnimator
import android.view.View

class BounceEnter : BaseDialogAnimation() {
    init {
        mDuration = 500
    }

    override fun setAnimation(view: View) {
        mAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f)
            , ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.05f, 0.95f, 1.00f)
            , ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.05f, 0.95f, 1.00f)
        )
    }
}
