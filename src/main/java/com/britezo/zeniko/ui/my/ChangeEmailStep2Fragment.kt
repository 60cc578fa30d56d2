/*
 * Runs the second step of changing an email: the user types a new address, requests a code for it,
 * enters the code and submits. The view model is shared with the host activity, and its countdown
 * and loading LiveData drive the resend label and the loading view here. The token read from the
 * arguments is passed unchanged, with the email and code, to updateReceiver. Next is enabled only
 * while both fields hold non-blank text.
 */
package com.britezo.zeniko.ui.my

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentChangeEmailStep2ActMyBinding
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip

class ChangeEmailStep2Fragment : BaseAppFragment<MyActivityViewModel, FragmentChangeEmailStep2ActMyBinding>() {

    /**
     * Stays empty unless initView finds the change-token argument.
     */
    private var changeToken = ""


    override fun layoutId(): Int {
        return R.layout.fragment_change_email_step2_act_my
    }

    override fun createViewModel(): MyActivityViewModel {
        // Scoped to the host activity rather than this fragment, so any fragment in that activity
        // asking for this class gets the same instance.
        return ViewModelProvider(activity as ComponentActivity)[getVmClazz(this)]
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The unchecked cast throws if the argument holds something other than a String.
        arguments?.get("fragment_arg_change_token")?.let { changeToken = it as String }

        mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)

        // Clicks within one second of the last accepted click are ignored
        var lastClickTime = 0L
        mViewBinding.tvSmsCodeTip.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 1000L) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            getSmsCode()
        }
        // Each edit to either field re-evaluates whether Next is enabled.
        mViewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateRegisterBtnState()
            }

        })
        mViewBinding.etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateRegisterBtnState()
            }

        })

        // Same one-second guard as the code button, kept in its own variable so a code request
        // does not block a Next tap.
        var nextClickTime = 0L
        mViewBinding.tvNext.setOnClickListener {
            if (System.currentTimeMillis() - nextClickTime < 1000L) return@setOnClickListener
            nextClickTime = System.currentTimeMillis()
            doNext()
        }
    }

    override fun createObserver() {
        super.createObserver()

        // Zero restores the request label and enables it; any other value disables it and formats
        // the number into tip_resend, so 42 is shown through that template.
        mViewModel.countDownChange.observe(viewLifecycleOwner) { leftTime ->
            if (leftTime == 0) {
                mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
                mViewBinding.tvSmsCodeTip.isEnabled = true
                return@observe
            }
            mViewBinding.tvSmsCodeTip.isEnabled = false
            mViewBinding.tvSmsCodeTip.text = String.format(getString(R.string.tip_resend), leftTime)
        }

        // While a code request is loading, the label is swapped for the avGetSmsCode view so it
        // cannot be tapped again.
        mViewModel.getSmsCodeLoadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                mViewBinding.tvSmsCodeTip.visibility = View.GONE
                mViewBinding.avGetSmsCode.visibility = View.VISIBLE
            } else {
                mViewBinding.tvSmsCodeTip.visibility = View.VISIBLE
                mViewBinding.avGetSmsCode.visibility = View.GONE
            }
        }
    }

    /**
     * Only checks that the fields are non-blank, with no email format check; it shakes the first
     * empty field, the email before the code, and stops there.
     */
    private fun doNext() {
        val email = mViewBinding.etEmail.text?.toString()
        if (email.isNullOrBlank()) {
            mViewBinding.etEmail.shakeTip(requireActivity())
            return
        }

        val smsCode = mViewBinding.etSmsCode.text?.toString()
        if (smsCode.isNullOrBlank()) {
            mViewBinding.clSmsCode.shakeTip(requireActivity())
            return
        }
        mViewModel.updateReceiver(false, email, changeToken, smsCode)
    }

    private fun updateRegisterBtnState() {
        // Whitespace-only text counts as blank, so spaces alone keep Next disabled.
        mViewBinding.tvNext.isEnabled = !mViewBinding.etEmail.text.isNullOrBlank()
                && !mViewBinding.etSmsCode.text.isNullOrBlank()
    }

    /**
     * A blank email shakes the field, and a non-blank one that fails RegexUtils.isEmail shows a
     * toast; only an address that passes both reaches the view model.
     */
    private fun getSmsCode() {
        val email = mViewBinding.etEmail.text?.toString()
        if (email.isNullOrBlank()) {
            mViewBinding.etEmail.shakeTip(requireActivity())
            return
        }
        if (!RegexUtils.isEmail(email)) {
            ToolUtil.show(getString(R.string.please_enter_the_correct_email_format))
            return
        }

        mViewModel.getSmsCode(email)
    }


}
