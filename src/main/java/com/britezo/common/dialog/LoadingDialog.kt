/*
 * Builds an ImageView showing R.drawable.ui_loading as the content and starts the
 * anim_round_rotate animation on it once the view exists. showDialog and dismissDialog first check
 * isShowing, so calling either one twice in a row changes nothing.
 */
package com.britezo.common.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.britezo.ui.widget.dialog.BaseDialog
import com.britezo.zeniko.R

/**
 * A spinning loading image in a dialog sized to its content.
 */
class LoadingDialog(context: Context) : BaseDialog(context, true) {

    override fun onCreateView(): View = ImageView(mContext).apply { setImageResource(R.drawable.ui_loading) }

    override fun onViewCreated(contentView: View) {
        contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_round_rotate))
    }

    override fun setUiBeforeShow() {
        widthScale(0f)
        heightScale(0f)
    }

    fun showDialog() {
        if (!isShowing) show()
    }

    fun dismissDialog() {
        if (isShowing) dismiss()
    }
}
