/*
 * A Dialog base class that wraps a subclass-supplied view in two nested LinearLayouts, sizes the
 * inner one as a fraction of the screen, and runs optional show and dismiss animations on it.
 * onCreate builds the layout tree, then calls onCreateView and onViewCreated in that order. Each
 * time the window is attached, setUiBeforeShow runs before sizing and before the show animation.
 * dismiss plays the dismiss animation, if one is set, before superDismiss closes the window. Flags
 * set by the animation listeners, plus the auto-dismiss option, make key events and back presses
 * be swallowed while an animation plays or auto-dismiss is on.
 */
package com.britezo.ui.widget.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Space

abstract class BaseDialog : Dialog {
    private var mShowAnim: BaseDialogAnimation? = null
    private var mDismissAnim: BaseDialogAnimation? = null
    private lateinit var mDisplayMetrics: DisplayMetrics
    private lateinit var mLlTop: LinearLayout
    private lateinit var mLlControlSizeView: LinearLayout
    private lateinit var mContentView: View
    /**
     * Screen height in pixels, filled in onCreate and used as the root layout height in the
     * non-popup style.
     */
    private var mMaxHeight = 0
    /**
     * Mirrors the outside-touch cancel setting, because the full-screen root layout receives
     * outside taps itself and must decide whether to dismiss.
     */
    private var mCancel = false
    /**
     * True from the start of the show animation until it completes; while true, key events and
     * back presses are ignored.
     */
    private var mIsShowingAnim = false
    private var mIsDismissingAnim = false
    /**
     * When true, delayDismiss schedules an automatic close and every key event and back press is
     * swallowed.
     */
    private var mAutoDismiss = false

    /**
     * 宽度比例，默认充满宽度，为 0 时自适应宽度
     */
    private var mWidthScale = 1f

    /**
     * 高度比例，默认充满高度，为 0 时自适应高度
     */
    private var mHeightScale = 1f

    /**
     * 自动关闭延迟的时间，默认 1500 毫秒
     */
    private var mAutoDismissDelay = 1500

    /**
     * handler
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * 保存上下文
     */
    protected var mContext: Context

    /**
     * 是否为弹出框风格
     */
    private var mIsPopupStyle = false

    /**
     * 构造函数，创建对话框，默认非弹窗样式
     */
    constructor(context: Context) : super(context) {
        // requestWindowFeature must run before any content is set, which is why the window theme
        // is applied here in the constructor rather than in onCreate.
        setDialogTheme()
        mContext = context
        // Goes through the override below, so mCancel starts as true and a tap on the root layout
        // closes the dialog.
        setCanceledOnTouchOutside(true)
    }

    /**
     * 构造函数，创建对话框
     *
     * @param isPopupStyle 是否弹窗风格
     */
    constructor(context: Context, isPopupStyle: Boolean) : this(context) {
        // The primary constructor has already run, but the popup flag is only read in onCreate, so
        // setting it afterwards still takes effect.
        this.mIsPopupStyle = isPopupStyle
    }

    /**
     * 设置主题
     */
    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background means only the content view's own drawing is visible,
        // while FLAG_DIM_BEHIND darkens whatever is behind the dialog.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * 创建对话框视图
     *
     * @return 对话框视图
     */
    abstract fun onCreateView(): View?

    /**
     * 初始化界面参数
     *
     * @param contentView 对话框的 contentView
     */
    abstract fun onViewCreated(contentView: View)

    /**
     * 在 onAttachedToWindow() 中、设置尺寸和显示动画之前调用
     * 可在这里设置按钮的 OnClickListener 等控件状态
     */
    abstract fun setUiBeforeShow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDisplayMetrics = mContext.resources.displayMetrics
        mMaxHeight = mDisplayMetrics.heightPixels
        mLlTop = LinearLayout(mContext)
        // Centers the size-controlled inner layout inside the root, which in the non-popup style
        // is the size of the screen.
        mLlTop.gravity = Gravity.CENTER
        //需要控制大小一个布局 把创建的布局 view 放进去
        mLlControlSizeView = LinearLayout(mContext)
        mLlControlSizeView.orientation = LinearLayout.VERTICAL
        mLlControlSizeView.gravity = Gravity.CENTER

        //创建的对话框视图 如果是 null 创建个空的
        mContentView = onCreateView() ?: Space(mContext)


        //加入需要控制大小的布局中
        mLlControlSizeView.addView(mContentView)
        //加入顶级布局
        mLlTop.addView(mLlControlSizeView)
        //初始化视图
        onViewCreated(mContentView)
        if (mIsPopupStyle) {
            // Popup style: -2 is WRAP_CONTENT, so the root wraps the content in both dimensions.
            setContentView(mLlTop, ViewGroup.LayoutParams(-2, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            // Otherwise the root spans the full screen, so taps outside the content land on mLlTop
            // and reach its click listener.
            setContentView(
                mLlTop,
                ViewGroup.LayoutParams(mDisplayMetrics.widthPixels, mMaxHeight)
            )
        }
        mLlTop.setOnClickListener(View.OnClickListener {
            if (mCancel) {
                dismiss()
            }
        })
        // A clickable content view consumes its own taps, so they do not fall through to mLlTop
        // and dismiss the dialog.
        mContentView.isClickable = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setUiBeforeShow()
        // A scale of 0 means wrap content; otherwise the value is a fraction of the screen, e.g.
        // 1080 px × 0.8 gives 864 px.
        val width = if (mWidthScale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT
        else {
            (mDisplayMetrics.widthPixels * mWidthScale).toInt()
        }
        val height = if (mHeightScale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT
        else {
            (mDisplayMetrics.heightPixels * mHeightScale).toInt()
        }
        // Sizing happens on every attach, so scale changes made while the dialog is hidden apply
        // the next time it is shown.
        mLlControlSizeView.layoutParams = LinearLayout.LayoutParams(width, height)
        // init anim
        if (mShowAnim != null) {
            // Replaces any listener already set on the animation; the auto-dismiss timer starts
            // only after the show animation completes.
            mShowAnim!!.listener(object : BaseDialogAnimation.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    mIsShowingAnim = true
                }

                override fun onAnimationComplete(animator: Animator) {
                    super.onAnimationComplete(animator)
                    mIsShowingAnim = false
                    delayDismiss()
                }

            }).playOn(mLlControlSizeView)
        } else {
            // With no show animation, reset clears any alpha, scale or translation left over from
            // an earlier dismiss animation, so the view appears at rest.
            BaseDialogAnimation.reset(mLlControlSizeView)
            delayDismiss()
        }
    }

    /**
     * Posts dismiss on the main looper after mAutoDismissDelay ms (1500 by default); a delay of 0
     * or less schedules nothing.
     */
    private fun delayDismiss() {
        if (mAutoDismiss && mAutoDismissDelay > 0) {
            mHandler.postDelayed(Runnable { dismiss() }, mAutoDismissDelay.toLong())
        }
    }

    /**
     * The window closes only in onAnimationComplete, through superDismiss, so the dismiss
     * animation is visible before the dialog disappears.
     */
    override fun dismiss() {
        if (mDismissAnim != null) {
            mDismissAnim!!.listener(object : BaseDialogAnimation.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    mIsDismissingAnim = true
                }

                override fun onAnimationComplete(animator: Animator) {
                    mIsDismissingAnim = false
                    superDismiss()
                }
            }).playOn(mLlControlSizeView)
        } else {
            superDismiss()
        }
    }
    /**
     * Closes the window directly; calling it skips the dismiss animation.
     */
    open fun superDismiss() {
        super.dismiss()
    }

    /**
     * 分发按键事件
     *
     * @param event 按键事件
     * @return 返回按键事件是否被分发
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true marks the event as handled, so no keys reach the dialog during either
        // animation or while auto-dismiss is on.
        return if (mIsDismissingAnim || mIsShowingAnim || mAutoDismiss) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * 按返回键
     */
    override fun onBackPressed() {
        if (!mIsDismissingAnim && !mIsShowingAnim && !mAutoDismiss) {
            super.onBackPressed()
        }
    }

    /**
     * 设置点击外是否让对话框消失
     *
     * @param cancel 是否消失
     */
    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        // Keeps mCancel in step with the platform setting, because the root layout's click
        // listener reads mCancel.
        mCancel = cancel
        super.setCanceledOnTouchOutside(cancel)
    }

    /**
     * 设置宽度比例，默认充满宽度
     *
     * @param widthScale 宽度比例
     * @return
     */
    open fun widthScale(widthScale: Float): BaseDialog {
        // Read in onAttachedToWindow; 0 means wrap content and 1 means the full screen width.
        this.mWidthScale = widthScale
        return this
    }

    /**
     * 设置高度比例，默认充满高度
     *
     * @param heightScale 高度比例
     * @return
     */
    open fun heightScale(heightScale: Float): BaseDialog {
        this.mHeightScale = heightScale
        return this
    }

    /**
     * 设置显示动画
     *
     * @param showAnim showAnim
     * @return
     */
    open fun showAnim(showAnim: BaseDialogAnimation): BaseDialog {
        mShowAnim = showAnim
        return this
    }

    /**
     * 设置消失动画
     *
     * @param dismissAnim dismissAnim
     * @return
     */
    open fun dismissAnim(dismissAnim: BaseDialogAnimation): BaseDialog {
        mDismissAnim = dismissAnim
        return this
    }

    /**
     * 设置 dim 是否可用，只是设置 dim 并非增加 dim，默认可用
     * [WindowManager.LayoutParams.FLAG_DIM_BEHIND]
     *
     * @param isDimEnabled dimEnabled
     * @return
     */
    open fun enabledDim(isDimEnabled: Boolean): BaseDialog {
        // Adds or clears the window flag directly, so this can be called at any time after
        // construction.
        if (isDimEnabled) {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return this
    }

}
