/*
 * Hosts a navigation graph and keeps the title bar in step with whichever destination is showing.
 * The view model's curFragment carries a bundle holding a page type; createObserver maps that type
 * to a destination and navigates to it. Each destination change then stops the SMS countdown,
 * clears the right title and sets the title for the new page. The title bar's left button steps
 * back through the graph before it closes the activity, and the graph's back stack is saved and
 * restored under a single bundle key.
 */
package com.britezo.zeniko.ui.my

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.britezo.common.base.BaseAppActivity
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityMyBinding
import com.britezo.zeniko.utils.getFragment

class MyActivity: BaseAppActivity<MyActivityViewModel,ActivityMyBinding>(),
    NavController.OnDestinationChangedListener {

    /**
     * Assigned in initView; any earlier use, such as a state callback or an observer firing first,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_main_bg_color)
        mViewBinding.apply {
            titleBar.onTitleBarListener = object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    // Pops only when an earlier entry exists. At the start destination
                    // previousBackStackEntry is null, so control falls through to finish() and the
                    // activity closes.
                    if (navController.previousBackStackEntry != null && navController.popBackStack()){
                        return
                    }
                    finish()
                }
            }
        }
        navController=Navigation.findNavController(this, R.id.nav_host_fragment_my)
        // Navigation reports the current destination to a newly added listener, so the title is
        // set for the start page as well as for later changes.
        navController.addOnDestinationChangedListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // saveState() may return null; putBundle stores that null and the restore step reads it
        // back under the same key.
        outState.putBundle(NAV_STATE_KEY, navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navController.restoreState(savedInstanceState.getBundle(NAV_STATE_KEY))
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Runs on every destination change, so any running SMS countdown is stopped as soon as the
        // user leaves or re-enters a page.
        mViewModel.stopSmsCountDownTimer()
        // Cleared first so that only page_login_card_3, which sets it again below, shows a right
        // title. Destinations not listed in the when keep the previous title.
        mViewBinding.titleBar.rightTitle=""
        when(destination.id){
            R.id.page_login_card_1->mViewBinding.titleBar.title=getString(R.string.activity_my_java_titlebar_title)
            R.id.page_login_card_2->mViewBinding.titleBar.title=getString(R.string.activity_my_java_page_title_bjzl)
            R.id.page_login_card_3-> {
                mViewBinding.titleBar.title = getString(R.string.activity_my_java_nc)
                mViewBinding.titleBar.rightTitle = getString(R.string.activity_my_java_bc)
                mViewBinding.titleBar.rightView.setOnClickListener {
                    // If getFragment finds no InputNickNameFragment it returns null, and the safe
                    // call skips saving.
                    getFragment(this,InputNickNameFragment::class.java)?.saveNickName();
                }
            }
            R.id.page_login_card_4-> mViewBinding.titleBar.title=getString(R.string.activity_my_java_zhyaq)
            R.id.page_login_card_5-> mViewBinding.titleBar.title=getString(R.string.activity_my_java_xgmm)
            R.id.page_login_card_6-> mViewBinding.titleBar.title=""
            R.id.page_login_card_7-> mViewBinding.titleBar.title=""
            R.id.page_login_card_8-> mViewBinding.titleBar.title=""
            R.id.page_login_card_9-> mViewBinding.titleBar.title=""
            R.id.page_login_card_10-> mViewBinding.titleBar.title=getString(R.string.activity_my_java_sqsz)
            R.id.page_login_card_12-> mViewBinding.titleBar.title=getString(R.string.activity_my_java_gy)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Navigates to the page matching the requested page type
        mViewModel.curFragment.observe(this){
            // A bundle whose type matches no branch causes no navigation.
            val type = it.get("fragment_arg_page_type")
            when{
                // popUpTo on the same id with inclusive true removes an existing copy of that
                // destination before the new one is pushed. Requesting page_login_card_1 twice
                // therefore leaves one copy on the stack, not two.
                type==MyActivityViewModel.fragment_my->navController.navigate(R.id.page_login_card_1,null, NavOptions.Builder().setPopUpTo(R.id.page_login_card_1,true).build())
                type==MyActivityViewModel.fragment_edit_my_info->navController.navigate(R.id.page_login_card_2,null, NavOptions.Builder().setPopUpTo(R.id.page_login_card_2,true).build())
                type==MyActivityViewModel.fragment_input_nickname->navController.navigate(R.id.page_login_card_3,null, NavOptions.Builder().setPopUpTo(R.id.page_login_card_3,true).build())
                // Unlike the three branches above, this one forwards the whole incoming bundle as
                // the destination's arguments.
                type==MyActivityViewModel.fragment_account_and_security->navController.navigate(R.id.page_login_card_4,it, NavOptions.Builder().setPopUpTo(R.id.page_login_card_4,true).build())
                // No popUpTo here, so each repeated request pushes another copy of
                // page_login_card_5.
                type==MyActivityViewModel.fragment_change_pwd->navController.navigate(R.id.page_login_card_5)
                type==MyActivityViewModel.fragment_change_phone_step1-> {
                    // The title is blanked before navigating; onDestinationChanged then sets it to
                    // empty again for page_login_card_6.
                    mViewBinding.titleBar.title=""
                    navController.navigate(R.id.page_login_card_6, it)
                }
                type==MyActivityViewModel.fragment_change_phone_step2-> {
                    mViewBinding.titleBar.title=""
                    navController.navigate(R.id.page_login_card_7, it)
                }
                type==MyActivityViewModel.fragment_change_email_step1-> {
                    mViewBinding.titleBar.title=""
                    navController.navigate(R.id.page_login_card_8, it)
                }
                type==MyActivityViewModel.fragment_change_email_step2-> {
                    mViewBinding.titleBar.title=""
                    navController.navigate(R.id.page_login_card_9, it)
                }
                type==MyActivityViewModel.fragment_auth_setting->navController.navigate(R.id.page_login_card_10)
                type==MyActivityViewModel.fragment_about->navController.navigate(R.id.page_login_card_12)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in initView.
        navController.removeOnDestinationChangedListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_my
    }

    private companion object {
        /**
         * Bundle key that pairs the saved navigation state with its restore.
         */
        const val NAV_STATE_KEY = "my_activity_nav_state"
    }
}
