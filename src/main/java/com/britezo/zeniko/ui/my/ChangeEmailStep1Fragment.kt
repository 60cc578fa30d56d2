/*
 * Runs the first step of changing or binding an email: the user types an email, requests a
 * verification code for it, enters the code and submits. initView reads the bind flag from the
 * arguments and uses it to pick the screen texts. It also sets up the click throttles and the
 * watchers that keep the submit button in step with both fields. createObserver links the screen
 * to the activity-scoped view model: countdown ticks drive the resend label, a loading flag swaps
 * in a spinner, and a passed code check moves to step two with the returned token.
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
import com.britezo.zeniko.databinding.FragmentChangeEmailStep1ActMyBinding
import com.britezo.zeniko.utils.shakeTip
import com.britezo.zeniko.utils.ToolUtil

class ChangeEmailStep1Fragment : BaseAppFragment<MyActivityViewModel, FragmentChangeEmailStep1ActMyBinding>() {

    override fun layoutId(): Int = R.layout.fragment_change_email_step1_act_my

    /**
     * The provider is built on the host activity, so the model outlives this fragment and is
     * shared with anything else asking that activity for the same class; the cast assumes
     * getVmClazz resolves to MyActivityViewModel.
     */
    override fun createViewModel(): MyActivityViewModel {
        val provider = ViewModelProvider((activity as ComponentActivity))
        val modelClass = getVmClazz(this)
        return provider.get(modelClass) as MyActivityViewModel
    }

    private var isBind : Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // Stays false when the argument is absent; a non-Boolean value under this key throws
        // ClassCastException at the cast.
        arguments?.get("fragment_arg_is_bind")?.let { isBind = it as Boolean }
        if(isBind) {
            mViewBinding.tvTitle.text = getString(R.string.fragment_change_email_step_1_bdyxzh)
            mViewBinding.tvSubTitle.text = getString(R.string.fragment_change_email_step_1_qsrndyxhm)
            mViewBinding.etEmail.hint = getString(R.string.fragment_change_email_step_1_qsryxzh)
            mViewBinding.tvNext.text = getString(R.string.btn_text_ok)
        } else {
            mViewBinding.tvTitle.text = getString(R.string.fragment_change_email_step_1_yyxzh)
            mViewBinding.tvSubTitle.text = getString(R.string.fragment_change_email_step_1_qsrnybddyxhm)
            mViewBinding.etEmail.hint = getString(R.string.fragment_change_email_step_1_qsryyxzh)
            mViewBinding.tvNext.text = getString(R.string.btn_text_next)
        }
        mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
        // Clicks within 1 second of the previous accepted click are ignored
        var lastSmsCodeClick = 0L
        mViewBinding.tvSmsCodeTip.setOnClickListener {
            if (System.currentTimeMillis() - lastSmsCodeClick < 1000L) {
                return@setOnClickListener
            }
            lastSmsCodeClick = System.currentTimeMillis()
            getSmsCode()
        }
        mViewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mViewBinding.etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Same one-second throttle as the code request, with its own timestamp, so taps on one
        // button never block the other.
        var lastNextClick = 0L
        mViewBinding.tvNext.setOnClickListener {
            if (System.currentTimeMillis() - lastNextClick < 1000L) {
                return@setOnClickListener
            }
            lastNextClick = System.currentTimeMillis()
            doNext()
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.countDownChange.observe(viewLifecycleOwner) {
            // Only an explicit 0 restores the request label and re-enables it; null or any
            // positive tick, e.g. 42, keeps it disabled and shows 42 formatted into tip_resend.
            if (it != null && it == 0) {
                mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
                mViewBinding.tvSmsCodeTip.isEnabled = true
            } else {
                mViewBinding.tvSmsCodeTip.isEnabled = false
                val format = getString(R.string.tip_resend)
                mViewBinding.tvSmsCodeTip.text = String.format(format,it)
            }
        }
        mViewModel.smsCodeCheckSuccessLiveData.observe(viewLifecycleOwner) {
            // The emitted string becomes the change token that step two receives as its argument.
            mViewModel.switchFragment(MyActivityViewModel.fragment_change_email_step2) { bundle ->
                bundle.putString("fragment_arg_change_token",it)
            }
        }
        mViewModel.getSmsCodeLoadingLiveData.observe(viewLifecycleOwner) {
            // The label is hidden while a request is in flight, so it cannot be tapped again until
            // loading ends.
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
     * Only checks that both fields are non-blank; the email format is checked only when a code is
     * requested. In bind mode the values go to bindReceiver instead of the code check, and no
     * navigation happens here.
     */
    private fun doNext() {
        val email = mViewBinding.etEmail.text?.toString()
        if (email.isNullOrBlank()) {
            shakeTip(mViewBinding.etEmail, requireActivity())
            return
        }
        val smsCode = mViewBinding.etSmsCode.text?.toString()
        if (smsCode.isNullOrBlank()) {
            shakeTip(mViewBinding.clSmsCode, requireActivity())
            return
        }
        if(isBind) {
            mViewModel.bindReceiver(false,email, smsCode)
        } else {
            mViewModel.smsCodeCheck(email, smsCode)
        }
    }

    /**
     * Runs after every edit to either field; whitespace-only text counts as empty. Nothing calls
     * it at start, so the button keeps its layout state until the first edit.
     */
    private fun updateRegisterBtnState() {
        val isEnabled = !mViewBinding.etEmail.text.isNullOrBlank() &&
                        !mViewBinding.etSmsCode.text.isNullOrBlank()
        mViewBinding.tvNext.isEnabled = isEnabled
    }

    private fun getSmsCode() {
        val email = mViewBinding.etEmail.text?.toString()
        if (email.isNullOrBlank()) {
            shakeTip(mViewBinding.etEmail, requireActivity())
            return
        }
        // Checks the format locally, so a malformed address shows a toast and sends no code
        // request.
        if (!RegexUtils.isEmail(email)) {
            ToolUtil.show(getString(R.string.please_enter_the_correct_email_format))
            return
        }
        mViewModel.getSmsCode(email)
    }
}
