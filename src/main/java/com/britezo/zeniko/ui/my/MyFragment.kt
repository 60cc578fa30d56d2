/*
 * Shows the "my" screen as a fixed list of seven rows and sends each row tap to one of three
 * places: a screen switch in the shared view model, a new activity, or an update check. initView
 * builds the rows, wires the taps, and shows either the exit or the login button from the current
 * login state. createObserver handles the result of the update check that row 4 starts. Later
 * login changes arrive over EventBus and refresh the avatar on row 0 and the two buttons.
 */
package com.britezo.zeniko.ui.my

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.constant.Key
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.common.utils.Prefs
import com.britezo.ui.ext.getVmClazz
import com.britezo.ui.utils.ActivityLauncher
import com.britezo.zeniko.R
import com.britezo.zeniko.data.ActivityMyInfoItemBean
import com.britezo.zeniko.data.LoginStatusChangeEvent
import com.britezo.zeniko.databinding.FragmentMyActMyBinding
import com.britezo.zeniko.ui.login.LoginRegisterV2Activity
import com.britezo.zeniko.ui.user.WebBrowserActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.isLoginState
import com.britezo.zeniko.view.CommonTipPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment : BaseAppFragment<MyActivityViewModel, FragmentMyActMyBinding>() {

    /**
     * The adapter is built on this list, so rows are edited here in place and the adapter is then
     * notified.
     */
    private val data = mutableListOf<ActivityMyInfoItemBean>()  //我的界面的数据集合
    private val adapter = MyFragmentAdapter(data)     //我的界面的适配器

    override fun layoutId() = R.layout.fragment_my_act_my

    override fun isRegisterEventBus() = true

    override fun createViewModel(): MyActivityViewModel {
        // The view model is scoped to the host activity, not this fragment, so switchFragment and
        // the live data go through the activity's instance. The cast throws if the host is not a
        // ComponentActivity.
        val activity = activity as ComponentActivity
        return ViewModelProvider(activity).get(getVmClazz(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Clearing first keeps the list at seven rows if initView runs again for a rebuilt view.
        data.clear()
        // Insertion order fixes the positions that the click handler below matches on, so adding
        // or moving a row means renumbering those branches too.
        data.add(ActivityMyInfoItemBean(getString(R.string.fragment_my_java_grzl), Prefs.getInstance().getString("userimg", ""), R.drawable.ic_iv_avatar, dividerType = 1))   //个人资料
        data.add(ActivityMyInfoItemBean(getString(R.string.activity_my_java_zhyaq), dividerType = 2))                   //账户与安全
        data.add(ActivityMyInfoItemBean(getString(R.string.activity_my_java_sqsz), dividerType = 1))                   //授权设置
        data.add(ActivityMyInfoItemBean(getString(R.string.activity_my_java_yyxz), dividerType = 2))                   //语言选择
        data.add(ActivityMyInfoItemBean(getString(R.string.activity_my_java_gxsj), rightText = "v1.0.0", dividerType = 2))     //更新升级
        data.add(ActivityMyInfoItemBean(getString(R.string.activity_my_java_bzfk), dividerType = 2))                   //帮助反馈
        data.add(ActivityMyInfoItemBean(getString(R.string.activity_my_java_gy), dividerType = 1))                     //关于

        mViewBinding.rv.layoutManager = LinearLayoutManager(requireContext())
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {//选中了个人资料
                    // Rows 0 and 1 need a logged-in user; without one the tap opens the login
                    // screen instead.
                    if (isLoginState()) {
                        mViewModel.switchFragment(MyActivityViewModel.fragment_edit_my_info)
                    } else {
                        ActivityLauncher.start(requireContext(), LoginRegisterV2Activity::class.java)
                    }
                }

                1 -> {//选中了账户与安全
                    if (isLoginState()) {
                        mViewModel.switchFragment(MyActivityViewModel.fragment_account_and_security)
                    } else {
                        ActivityLauncher.start(requireContext(), LoginRegisterV2Activity::class.java)
                    }
                }

                2 -> {//选中了授权设置
                    mViewModel.switchFragment(MyActivityViewModel.fragment_auth_setting)
                }

                3 -> {//选中了语言选择
                    ActivityLauncher.start(this@MyFragment, ChooseLanguageActivity::class.java)
                }

                4 -> {//选中了更新升级
                    // The loading indicator is dismissed in the findLastAppVersionLiveData
                    // observer in createObserver.
                    showLoading()
                    mViewModel.findLastAppVersion()
                }

                5 -> {//选中了帮助反馈
                    // Only the language value "chinese" picks the Chinese help page; any other
                    // language gets the English one.
                    WebBrowserActivity.Instance.start(requireContext(), if (TextUtils.equals(MyLanguageUtil.getCurrentLanguage(requireContext()), "chinese")) Key.HELPINFO_ZH else Key.HELPINFO_EN, R.string.activity_my_java_bzfk)
                }

                6 -> {//选中了关于
                    mViewModel.switchFragment(MyActivityViewModel.fragment_about)
                }
            }
        }
        mViewBinding.rv.adapter = adapter
        if (isLoginState()) {
            mViewBinding.qslExit.visibility = View.VISIBLE
            mViewBinding.qslLogin.visibility = View.GONE
        } else {
            mViewBinding.qslExit.visibility = View.GONE
            mViewBinding.qslLogin.visibility = View.VISIBLE
        }
        // 1 秒内的重复点击不处理
        var lastExitClick = 0L
        // The timestamp is local to this initView call, so the guard starts over when the view is
        // rebuilt. For example, taps at 5000 ms and 5600 ms send one logout, and a third tap at
        // 6100 ms (1100 ms after the first) sends another.
        mViewBinding.qslExit.setOnClickListener {
            if (System.currentTimeMillis() - lastExitClick < 1000L) return@setOnClickListener
            lastExitClick = System.currentTimeMillis()
            mViewModel.logout()
        }
        var lastLoginClick = 0L
        mViewBinding.qslLogin.setOnClickListener {
            if (System.currentTimeMillis() - lastLoginClick < 1000L) return@setOnClickListener
            lastLoginClick = System.currentTimeMillis()
            ActivityLauncher.start(requireContext(), LoginRegisterV2Activity::class.java)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Tied to the view lifecycle, so the callback stops once this fragment's view is
        // destroyed.
        mViewModel.findLastAppVersionLiveData.observe(viewLifecycleOwner) {
            dismissLoading()
            // A versionCode of 2 or more opens the popup, whose confirm action views the download
            // link; 1 or below shows a toast instead.
            if (it.versionCode > 1) {  //判断是否需要显示弹窗  需要显示弹窗  就用本地进行跳转
                showDisConnectPopup {
                    val uri = Uri.parse(Key.APKDOWNLOAD_ZH);
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
            } else {
                ToolUtil.show(getString(R.string.dqyszxbb))
            }

        }
    }

    private fun showDisConnectPopup(ok: () -> Unit = {}) {
        // ok is passed to initData unchanged, or an empty lambda when the caller gives none.
        CommonTipPopup(requireContext()).apply {
            setPopupGravity(Gravity.CENTER)
            initData(
                getString(R.string.fxxbbqwxz), ok = ok
            )
            showPopupWindow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginStatusChangeEvent) {
        if (event.isLogout) {
            // A blank URL makes the adapter fall past the URL branch, so the row no longer loads
            // the account's picture.
            data[0].rightIconUrl = ""

            adapter.notifyDataSetChanged()
            mViewBinding.qslLogin.visibility = View.VISIBLE
            mViewBinding.qslExit.visibility = View.GONE
        } else {

            // Re-reads the URL saved under "userimg", so a login shows that account's picture.
            data[0].rightIconUrl = Prefs.getInstance().getString("userimg", "")
            adapter.notifyDataSetChanged()
            mViewBinding.qslLogin.visibility = View.GONE
            mViewBinding.qslExit.visibility = View.VISIBLE
        }
    }
}
