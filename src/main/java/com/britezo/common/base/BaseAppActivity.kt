/*
 * Base activity for the app. It wraps the base context with a locale from MyLanguageUtil before
 * creation and locks the screen to portrait in onCreate. Subclasses that override
 * isRegisterEventBus to return true are registered with the default EventBus from onCreate until
 * onDestroy. Subclasses can recolor the status bar, navigation bar and root view through the color
 * helpers. Observer and loading hooks are empty here.
 */
package com.britezo.common.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.britezo.common.R
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.ui.activity.BaseVmVbActivity
import com.britezo.ui.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * @description Activity基类，在这里控制竖屏、状态栏颜色、语言和EventBus注册
 */
abstract class BaseAppActivity<VM : BaseViewModel, VB : ViewBinding> :
    BaseVmVbActivity<VM, VB>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true selects portrait orientation.
        setScreenRotate(true)
        // isRegisterEventBus must return the same value here and in onDestroy, so that each
        // register call is matched by an unregister.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this)//注册
        }
    }


    //只更改主题色
    protected fun setStatusBarAndNavigationBarAndDecorViewColor(color: Int) {
        // The same color resource is used for the status bar, the navigation bar and the root
        // view.
        setStatusBarAndNavigationBarAndDecorViewColor(color, color, color)
    }

    //设置界面颜色
    protected fun setStatusBarAndNavigationBarAndDecorViewColor(
        statusBarColor: Int = R.color.statusBarColor,
        navigationBarColor: Int = R.color.navigationBarColor,
        decorViewColor: Int,
    ) {
        BarUtils.setStatusBarLightMode(this, true)
        try {
            val window: Window = window
            //允许设置系统栏背景色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The parameters are color resource ids, resolved through ContextCompat, not ARGB
            // values.
            window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
            window.navigationBarColor = ContextCompat.getColor(this, navigationBarColor)
            // This needs mViewBinding to be available. Any exception while resolving colors or
            // touching the binding is caught and only printed.
            mViewBinding.root.setBackgroundColor(ContextCompat.getColor(this, decorViewColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this)//注销
        }
    }

    //控制页面竖屏或横屏
    private fun setScreenRotate(screenRotate: Boolean) {
        if (screenRotate) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped here so that resources loaded later use the chosen language.
        super.attachBaseContext(MyLanguageUtil.setLocaleForAttachBaseContext(newBase))
    }

    abstract override fun layoutId(): Int
    override fun createObserver() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    /**
     * Returns false by default. Override it to return true to subscribe to events.
     */
    open fun isRegisterEventBus(): Boolean {
        return false
    }
}
