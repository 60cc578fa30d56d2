/*
 * Second step of a password reset, which takes the reset token, the receiver and the
 * phone-or-email flag from the fragment arguments and asks for the new password twice. The view
 * model comes from the hosting activity's scope, so switchFragment and resetPwd run on the
 * activity's instance. Text watchers on both fields enable the confirm button only while both are
 * non-blank. The button's throttled click handler validates the input and, only if every check
 * passes, sends a ResetPwdRequest.
 */
package com.britezo.zeniko.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import com.britezo.common.base.BaseAppFragment
import com.britezo.common.data.ResetPwdRequest
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentPwdForgetStep2Binding
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip

class PwdForgetStep2Fragment :
    BaseAppFragment<LoginRegisterV2ViewModel, FragmentPwdForgetStep2Binding>() {

    /**
     * Stays true when the argument is absent. It picks the switch-way label and is sent inverted
     * when going back to step 1.
     */
    var isPhoneWay = true

    /**
     * The token and receiver stay empty when the arguments lack them, and are then sent empty in
     * the request.
     */
    private var token : String = ""
    private var receiver : String = ""

    override fun createViewModel(): LoginRegisterV2ViewModel {
        return ViewModelProvider(activity as ComponentActivity)[getVmClazz(this)]
    }

    override fun initView(savedInstanceState: Bundle?) {

        arguments?.run {
            get("fragment_arg_is_phone_way")?.let {
                isPhoneWay = it as Boolean
            }
            get("fragment_arg_reset_pwd_token")?.let {
                token = it as String
            }
            get("fragment_arg_receiver")?.let {
                receiver = it as String
            }
        }
        // The label names the other way, so tapping it reopens step 1 with the flag flipped.
        mViewBinding.tvSwitchWay.text = if(isPhoneWay){
            getString(R.string.fragment_pwd_forget_xml_yxzhmm)
        }else{
            getString(R.string.fragment_pwd_forget_xml_sjhzhmm)
        }
        mViewBinding.tvSwitchWay.setOnClickListener {
            mViewModel.switchFragment(LoginRegisterV2ViewModel.fragment_forget_pwd_step1) {
                it.putBoolean("fragment_arg_is_phone_way", !isPhoneWay)
            }
        }
        // Ignore repeated taps within one second
        var lastClick = 0L
        // lastClick is a local captured by this listener, so the throttle starts over each time
        // initView runs.
        mViewBinding.tvOk.setOnClickListener {
            // For example, taps at 5000 ms and 5600 ms differ by 600, which is below 1000, so the
            // second tap is ignored and lastClick stays at 5000.
            if (System.currentTimeMillis() - lastClick < 1000L) {
                return@setOnClickListener
            }
            lastClick = System.currentTimeMillis()
            doChangePwd()
        }

        mViewBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()
            }
        })
        mViewBinding.etPassword2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()
            }
        })
    }

    private fun updateRegisterBtnState(){
        // For example, "abc" with a second field holding only " " leaves the button disabled,
        // because a blank value counts as empty.
        mViewBinding.tvOk.isEnabled = !mViewBinding.etPassword.text.isNullOrBlank() &&
                !mViewBinding.etPassword2.text.isNullOrBlank()
    }

    /**
     * The checks run in a fixed order: first field blank, first field format, second field blank,
     * second field format, then match. The first failure shakes the field or shows a toast and
     * stops, so the user sees only one message per tap.
     */
    private fun doChangePwd() {
        val pwd = mViewBinding.etPassword.text?.toString()
        if (pwd.isNullOrBlank()) {
            mViewBinding.etPassword.shakeTip(requireActivity())
            return
        }
        if(!ToolUtil.isPassword(pwd)){
            ToolUtil.show(getString(R.string.pwd_format_error))
            return
        }

        val pwd2 = mViewBinding.etPassword2.text?.toString()
        if (pwd2.isNullOrBlank()) {
            mViewBinding.etPassword2.shakeTip(requireActivity())
            return
        }
        if(!ToolUtil.isPassword(pwd2)){
            ToolUtil.show(getString(R.string.pwd_format_error))
            return
        }

        // This compares contents, so two distinct strings with the same characters count as equal.
        if(!TextUtils.equals(pwd,pwd2)){
            ToolUtil.show(getString(R.string.login_the_passwords_entered_twice_do_not_match))
            return
        }

        // This is reached only after both fields are non-blank, valid in format and identical.
        mViewModel.resetPwd(ResetPwdRequest(pwd, receiver, token))
    }

    override fun layoutId(): Int {
        return R.layout.fragment_pwd_forget_step2
    }
}
