/*
 * Builds a four-row account list from the phone and email stored in Prefs and sends row taps to
 * the activity-scoped MyActivityViewModel. The first three rows switch fragments, and the phone
 * and email rows also pass a bind flag. The last row asks for confirmation in a popup before
 * calling logoff. The popup is created once and reused, with its text and callback set again on
 * each show.
 */
package com.britezo.zeniko.ui.my

import android.os.Bundle
import android.view.Gravity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.utils.Prefs
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.data.ActivityMyInfoItemBean
import com.britezo.zeniko.databinding.FragmentAccountAndSecurityBinding
import com.britezo.zeniko.view.CommonTipPopup

/**
 * 账号与安全
 */
class AccountAndSecurityFragment : BaseAppFragment<MyActivityViewModel, FragmentAccountAndSecurityBinding>() {
    /**
     * 注销账号框
     */
    private var tipLogOutPopup: CommonTipPopup? = null

    /**
     * The cast throws if the fragment is not attached or its host is not a ComponentActivity.
     */
    override fun createViewModel(): MyActivityViewModel {
        // Shared with the hosting activity
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun layoutId(): Int {
        return R.layout.fragment_account_and_security
    }

    override fun initView(savedInstanceState: Bundle?) {
        val data = ArrayList<ActivityMyInfoItemBean>()
        // Both values are read once, in initView, and the click lambdas capture them. The row
        // titles and bind flags show Prefs as it was then, not any later change.
        val phone = Prefs.getInstance().getString("phone", "")
        val email = Prefs.getInstance().getString("email", "")

        data.add(ActivityMyInfoItemBean("${getString(R.string.fragment_account_and_security_xgmm)}",
          isShowRightView = 2))
        // A phone that is not blank, such as "123", selects the ghsjh string. An empty or
        // whitespace-only phone selects bdsjh. The email title below follows the same rule.
        val xh = if (phone.isNotBlank()) "${getString(R.string.fragment_account_and_security_ghsjh)}"
        else "${getString(R.string.fragment_account_and_security_bdsjh)}"
        data.add(ActivityMyInfoItemBean("${xh}", content = phone, isShowRightView = 2))
        val yx = if (email.isNotBlank()) "${getString(R.string.fragment_account_and_security_ghyx)}"
        else "${getString(R.string.fragment_account_and_security_bdyx)}"
        data.add(ActivityMyInfoItemBean("${yx}", content = email, isShowRightView = 1))
        data.add(ActivityMyInfoItemBean("${getString(R.string.fragment_account_and_security_zhzx)}", isShowRightView = 1))
        mViewBinding.rv.layoutManager = LinearLayoutManager(requireContext())
        val accountAndSecurityAdapter = MyFragmentAdapter(data)
        // pos follows the order of the data.add calls above. Reordering the rows means changing
        // these indices too.
        accountAndSecurityAdapter.setOnItemClickListener { adapter, view, pos ->
            when (pos) {
                0 -> {
                    mViewModel.switchFragment(MyActivityViewModel.fragment_change_pwd)
                }
                1 -> {
                    mViewModel.switchFragment(MyActivityViewModel.fragment_change_phone_step1) {
                        // isNullOrBlank is the negation of the isNotBlank test above, so the flag
                        // is true exactly when the bdsjh title was shown.
                        it.putBoolean("fragment_arg_is_bind", phone.isNullOrBlank())
                    }
                }
                2 -> {
                    mViewModel.switchFragment(MyActivityViewModel.fragment_change_email_step1) {
                        it.putBoolean("fragment_arg_is_bind", email.isNullOrBlank())
                    }
                }
                3 -> {
                    // logoff runs only when the popup invokes its ok callback.
                    showLogOutTipPopup {
                        mViewModel.logoff()
                    }
                }
                else -> {}
            }
        }
        mViewBinding.rv.adapter = accountAndSecurityAdapter
    }

    private fun showLogOutTipPopup(ok: () -> Unit = {}) {
        // The popup is built and bound to this fragment's lifecycle only on the first call. Later
        // calls reuse it.
        if (tipLogOutPopup == null) {
            tipLogOutPopup = CommonTipPopup(requireActivity())
            tipLogOutPopup?.bindLifecycleOwner(this)
            tipLogOutPopup?.setPopupGravity(Gravity.CENTER)
        }
        // initData runs on every show, so the ok passed now replaces any earlier callback.
        tipLogOutPopup?.initData(getString(R.string.fragment_account_and_security_qrzx), ok = ok)
        tipLogOutPopup?.showPopupWindow()
    }

}
