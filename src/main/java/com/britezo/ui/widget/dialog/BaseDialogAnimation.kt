/*
 * Base class for dialog animations built on AnimatorSet: a subclass adds its animators in
 * setAnimation, and the fluent setters store a duration, start delay, interpolator and a single
 * listener that each run applies. playOn calls start, which resets the view's transform
 * properties, builds a fresh set, configures it, bridges the platform listener to AnimatorListener
 * and starts it. BaseDialog also calls the companion reset directly.
 */
package com.britezo.ui.widget.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.Interpolator

/**
 * 一个 Dialog 的动画
 */
abstract class BaseDialogAnimation{
    /**
     * 当前动画的动画集合
     */
    protected var mAnimatorSet: AnimatorSet = AnimatorSet()

    /**
     * 动画开始的时间延迟
     */
    protected var mStartDelay: Long = 0

    /**
     * 动画持续的时间(默认 500 ms)
     */
    protected var mDuration: Long = 500

    /**
     * Interpolator 的实例
     */
    private var mInterpolator: Interpolator? = null

    /**
     * 动画监听器
     */
    private var mAnimatorListener: AnimatorListener? = null

    /**
     * 动画开始
     *
     * @param view 目标 View
     */
    protected fun start(view: View) {
        // Resetting first makes each run begin from the rest state, however the previous animation
        // left the view.
        reset(view)
        // A fresh set on every run means animators from an earlier playOn are not played again
        // alongside the new ones.
        mAnimatorSet = AnimatorSet()
        setAnimation(view)
        //设置动画持续时间
        mAnimatorSet.duration = mDuration
        //设置 Interpolator
        if (mInterpolator != null) {
            mAnimatorSet.interpolator = mInterpolator
        }
        //设置开始延迟时间
        if (mStartDelay > 0) {
            // A delay of 0 or less leaves the set's default start delay unchanged.
            mAnimatorSet.startDelay = mStartDelay
        }
        //添加监听器，动画结束时回调 onAnimationComplete
        mAnimatorListener?.let { listener ->
            mAnimatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    listener.onAnimationStart(animator)
                }

                override fun onAnimationEnd(animator: Animator) {
                    listener.onAnimationEnd(animator)
                    // onAnimationComplete fires right after onAnimationEnd; BaseDialog hooks it to
                    // start the auto-dismiss timer and to close the window.
                    listener.onAnimationComplete(animator)
                }

                // A cancelled Animator also reports onAnimationEnd after onAnimationCancel, so
                // onAnimationComplete fires on cancel too.
                override fun onAnimationCancel(animator: Animator) {
                    listener.onAnimationCancel(animator)
                }

                override fun onAnimationRepeat(animator: Animator) {
                    listener.onAnimationRepeat(animator)
                }
            })
        }
        mAnimatorSet.start()
    }

    /**
     * @param view target
     */
    open fun playOn(view: View) {
        start(view)
    }

    /**
     * @param view target
     */
    abstract fun setAnimation(view: View)

    /**
     * @param duration 时间
     * @return 当前的对象
     */
    open fun duration(duration: Long): BaseDialogAnimation {
        mDuration = duration
        return this
    }

    /**
     * @param delay 时间
     * @return 当前的对象
     */
    open fun delay(delay: Long): BaseDialogAnimation {
        mStartDelay = delay
        return this
    }

    /**
     * @param interpolator Interpolator
     * @return 当前的对象
     */
    open fun interpolator(interpolator: Interpolator): BaseDialogAnimation {
        mInterpolator = interpolator
        return this
    }

    /**
     * @param listener 监听器
     * @return 当前的对象
     */
    open fun listener(listener: AnimatorListener): BaseDialogAnimation {
        // Only one listener is held; a later call replaces the earlier one, and it takes effect at
        // the next start.
        mAnimatorListener = listener
        return this
    }

    companion object {
        /**
         * Restores the identity value of each transform property a subclass might animate.
         */
        fun reset(view: View) {
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
            view.translationX = 0f
            view.translationY = 0f
            view.rotation = 0f
            view.rotationY = 0f
            view.rotationX = 0f
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface AnimatorListener {
        fun onAnimationStart(animator: Animator) {}
        fun onAnimationEnd(animator: Animator) {}
        fun onAnimationRepeat(animator: Animator) {}
        fun onAnimationComplete(animator: Animator) {}
        fun onAnimationCancel(animator: Animator) {}
    }

}
