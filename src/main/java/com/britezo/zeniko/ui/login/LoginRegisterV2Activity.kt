/*
 * Hosts the login, register and forgot-password pages in a Navigation host and switches between
 * them in response to the view model's curFragment. Pages ask for a switch through switchFragment,
 * and the observer maps the page type in the bundle to a destination. For the login and
 * forgot-password pages it first pops any existing copy of that destination. Every destination
 * change calls stopSmsCountDownTimer, and the title bar's back button pops the stack or finishes
 * the activity.
 */
package com.britezo.zeniko.ui.login

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.britezo.common.base.BaseAppActivity
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityLoginRegisterV2Binding

class LoginRegisterV2Activity :
    BaseAppActivity<LoginRegisterV2ViewModel, ActivityLoginRegisterV2Binding>(),
    NavController.OnDestinationChangedListener {
    /**
     * Assigned in initView before the first switchFragment call.
     */
    private lateinit var navController: NavController
    override fun layoutId(): Int {
        return R.layout.activity_login_register_v2
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_white)
        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                // When the current page is the only one on the back stack, back closes the
                // activity.
                if (navController.previousBackStackEntry == null || !navController.popBackStack()) {
                    finish()
                }
            }
        })
        // Must be set before switchFragment(fragment_pwd_login), because the curFragment observer navigates with
        // it.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_login)
        navController.addOnDestinationChangedListener(this)
        // The first page goes through the same observer as every later switch.
        mViewModel.switchFragment(LoginRegisterV2ViewModel.fragment_pwd_login)
    }

    override fun createObserver() {
        mViewModel.curFragment.observe(this) {
            // For the forgot-password pages the same bundle is also passed as navigation
            // arguments, so those pages receive everything the view model put into it.
            val pageType = it.get("fragment_arg_page_type")
            if (pageType == LoginRegisterV2ViewModel.fragment_register) {
                // Unlike the other pages, register is pushed without popUpTo and without
                // arguments.
                navController.navigate(R.id.page_login_card_1)
            } else if (pageType == LoginRegisterV2ViewModel.fragment_pwd_login) {
                val navOpt = NavOptions.Builder().setPopUpTo(R.id.page_login_card_2, true)
                    .build() // 跳转前从回退栈移除已有的目标页面
                navController.navigate(R.id.page_login_card_2, null, navOpt)
            } else if (pageType == LoginRegisterV2ViewModel.fragment_forget_pwd_step1) {
                val navOpt = NavOptions.Builder().setPopUpTo(R.id.page_login_card_3, true)
                    .build() // 跳转前从回退栈移除已有的目标页面
                navController.navigate(R.id.page_login_card_3, it, navOpt)
            } else if (pageType == LoginRegisterV2ViewModel.fragment_forget_pwd_step2) {
                val navOpt = NavOptions.Builder().setPopUpTo(R.id.page_login_card_4, true)
                    .build() // 跳转前从回退栈移除已有的目标页面
                navController.navigate(R.id.page_login_card_4, it, navOpt)
            }
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Runs on every destination change, including the first destination.
        mViewModel.stopSmsCountDownTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so the NavController no longer calls this activity after it is
        // destroyed.
        navController.removeOnDestinationChangedListener(this)
    }
}
