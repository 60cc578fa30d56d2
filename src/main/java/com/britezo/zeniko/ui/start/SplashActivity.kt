/*
 * Splash screen that gates crash reporting and navigation to HomeActivity on a stored
 * privacy-consent flag. Without the flag, a centred consent popup appears: disagreeing finishes
 * the activity, and agreeing initialises crash reporting, stores the flag and opens HomeActivity.
 * With the flag, it initialises crash reporting at once and opens HomeActivity after a one-second
 * delay posted on handler, which onDestroy clears.
 */
package com.britezo.zeniko.ui.start

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import com.blankj.utilcode.util.DeviceUtils
import com.britezo.common.base.BaseAppActivity
import com.britezo.common.utils.Prefs
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivitySplashBinding
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.view.PrivacyPolicyPopup
import com.tencent.bugly.crashreport.CrashReport

/**
 *
 * 启动页
 *
 */
class SplashActivity : BaseAppActivity<BaseViewModel, ActivitySplashBinding>() {

    private var popup: PrivacyPolicyPopup? = null

    private val handler = Handler()

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_white)
        // 请在用户同意隐私协议后再进行初始化
        val agreePrivacyPolicy: Boolean =
            Prefs.getInstance().getBoolean("AGREE_PRIVACY_POLICY", false)
        // The flag is saved only in onAgree, so the popup appears again on every launch until the
        // user agrees.
        if (agreePrivacyPolicy.not()) {
            val popup = PrivacyPolicyPopup(this)
            popup.bindLifecycleOwner(this)
            popup.setPopupGravity(Gravity.CENTER)
            popup.initData(onDisagree = {
                finish()
            }, onAgree = {
                CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
                CrashReport.setDeviceModel(this, DeviceUtils.getModel()) // bugly 上报的设备机型
                Prefs.getInstance().saveBoolean("AGREE_PRIVACY_POLICY", true)
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            })
            popup.showPopupWindow()
        } else {
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
            CrashReport.setDeviceModel(this, DeviceUtils.getModel()) // bugly 上报的设备机型
            // The 1000 ms delay keeps the splash visible for one second before navigating.
            handler.postDelayed({
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }, 1000)
        }

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        // Dropping pending callbacks stops the delayed start of HomeActivity if the splash is
        // destroyed during the one-second wait.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


}
