/*
 * Runs the first step of a password reset. The user picks phone or email, requests a verification
 * code, and types it in; after a successful check, the activity-shared view model switches to step
 * two. isPhoneWay decides which input row is shown, which field Next needs, and how the receiver
 * string is built. Button clicks are throttled to one per second, and text watchers refresh Next's
 * enabled state. View model results come back through LiveData observers set up in createObserver.
 */
package com.britezo.zeniko.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentPwdForgetStep1Binding
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip
import com.sahooz.library.countrypicker.Country

class PwdForgetStep1Fragment : BaseAppFragment<LoginRegisterV2ViewModel, FragmentPwdForgetStep1Binding>() {

    /**
     * Runs only when the picker returns RESULT_OK with data. It parses the "country" extra as JSON
     * into a Country and shows its code with a leading "+". The receiver-building code later drops
     * that first character, so the "+" prefix must be kept.
     */
    private val chooseAreaCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // Example: a Country code of 86 shows "+86", which later becomes the "86-" prefix
                // of the receiver.
                mViewBinding.tvAreaCode.text = "+${Country.fromJson(it.getStringExtra("country")).code}"
            }
        }
    }

    /**
     * Starts as phone mode. An argument read in initView can override it, and tvSwitchWay toggles
     * it.
     */
    private var isPhoneWay = true//是否是手机方式
    override fun layoutId(): Int {
        return R.layout.fragment_pwd_forget_step1

    }

    /**
     * Uses the activity as the ViewModelProvider owner, so every fragment in the same activity
     * shares one view model instance. That shared instance is why switchFragment and the countdown
     * carry across steps.
     */
    override fun createViewModel() = ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // The value is cast straight to Boolean, so a non-Boolean argument throws
            // ClassCastException.
            it.get("fragment_arg_is_phone_way")?.let { value ->
                isPhoneWay = value as Boolean
            }
        }
        // Runs before any listener is attached, so the visible row matches the mode taken from the
        // arguments.
        updateWay()
        // Clicks within 1 second of the last handled one are ignored
        var lastAreaCodeClick = 0L
        mViewBinding.llAreaCode.setOnClickListener {
            if (System.currentTimeMillis() - lastAreaCodeClick < 1000L) {
                return@setOnClickListener
            }
            lastAreaCodeClick = System.currentTimeMillis()
            chooseAreaCodeLauncher.launch(Intent(requireContext(), ChooseAreaCodeActivity::class.java))
        }
        mViewBinding.tvSwitchWay.setOnClickListener {
            // Switching mode changes which field Next requires, so the button state is recomputed.
            // Text in the now-hidden field stays in place.
            isPhoneWay = !isPhoneWay
            updateWay()
            updateRegisterBtnState()
        }
        // Sets the starting label. The countdown observer rewrites it while a resend countdown is
        // running.
        mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
        // Same one-second guard, but each button keeps its own timestamp, so a click on one button
        // never blocks another.
        var lastSmsCodeClick = 0L
        mViewBinding.tvSmsCodeTip.setOnClickListener {
            if (System.currentTimeMillis() - lastSmsCodeClick < 1000L) {
                return@setOnClickListener
            }
            lastSmsCodeClick = System.currentTimeMillis()
            getSmsCode()
        }
        var lastNextClick = 0L
        mViewBinding.tvNext.setOnClickListener {
            if (System.currentTimeMillis() - lastNextClick < 1000L) {
                return@setOnClickListener
            }
            lastNextClick = System.currentTimeMillis()
            doNext()
        }

        // All three watchers only re-check Next's enabled state. They never validate format.
        mViewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                updateRegisterBtnState()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        mViewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                updateRegisterBtnState()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        mViewBinding.etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                updateRegisterBtnState()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.countDownChange.observe(viewLifecycleOwner) {
            // A value of 0 ends the countdown and enables the button again. Any other value
            // disables it and shows the remaining count through tip_resend; for example, 42 is
            // passed to the format string, so no new request can start mid-countdown.
            if (it == 0) {
                mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
                mViewBinding.tvSmsCodeTip.isEnabled = true
            } else {
                mViewBinding.tvSmsCodeTip.isEnabled = false
                mViewBinding.tvSmsCodeTip.text = java.lang.String.format(getString(R.string.tip_resend), it)
            }
        }

        // pair.first is the receiver and pair.second is the reset token. Both are forwarded to
        // step two along with the current mode.
        mViewModel.smsCodeCheckSuccessLiveData.observe(viewLifecycleOwner) { pair ->
            mViewModel.switchFragment(LoginRegisterV2ViewModel.fragment_forget_pwd_step2) {
                it.putBoolean("fragment_arg_is_phone_way", isPhoneWay)
                it.putString("fragment_arg_receiver", pair.first)
                it.putString("fragment_arg_reset_pwd_token", pair.second)
            }
        }

        // While a code request is in flight, the label is hidden and the avGetSmsCode progress
        // view takes its place.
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

    private fun updateRegisterBtnState() {
        // In Kotlin, && binds tighter than ||. The condition therefore reads: (phone mode with a
        // non-blank phone, or email mode with a non-blank email) and a non-blank code.
        mViewBinding.tvNext.isEnabled =
            (isPhoneWay && !mViewBinding.etPhone.text.isNullOrBlank() || !isPhoneWay && !mViewBinding.etEmail.text.isNullOrBlank()) && !mViewBinding.etSmsCode.text.isNullOrBlank()
    }

    private fun updateWay() {
        if (isPhoneWay) {
            mViewBinding.tvSwitchWay.text = getString(R.string.fragment_pwd_forget_xml_yxzhmm)
            mViewBinding.llPhone.visibility = View.VISIBLE
            mViewBinding.llEmail.visibility = View.GONE
        } else {
            mViewBinding.tvSwitchWay.text = getString(R.string.fragment_pwd_forget_xml_sjhzhmm)
            mViewBinding.llPhone.visibility = View.GONE
            mViewBinding.llEmail.visibility = View.VISIBLE
        }
    }

    private fun getSmsCode() {
        // Checks only that the field is not blank; format checks run only in doNext. The receiver
        // is "code-phone": "+86" and "5551234" give "86-5551234".
        val receiver = if (isPhoneWay) {
            val phone = mViewBinding.etPhone.text?.toString()
            if (phone.isNullOrBlank()) {
                mViewBinding.llPhone.shakeTip(requireActivity())
                return
            }
            "${mViewBinding.tvAreaCode.text.subSequence(1, mViewBinding.tvAreaCode.text.length)}-$phone"
        } else {
            val email = mViewBinding.etEmail.text?.toString()
            if (email.isNullOrBlank()) {
                mViewBinding.etEmail.shakeTip(requireActivity())
                return
            }
            email
        }
        mViewModel.getSmsCode(receiver)
    }

    private fun doNext() {
        // Builds the receiver the same way as getSmsCode, but adds a format check. A failed check
        // shows a toast and stops, while an empty field shakes its row instead.
        val receiver = if (isPhoneWay) {
            val phone = mViewBinding.etPhone.text?.toString()
            if (phone.isNullOrBlank()) {
                mViewBinding.llPhone.shakeTip(requireActivity())
                return
            }
            if (!ToolUtil.isMobileNO(phone)) {
                ToolUtil.show(getString(R.string.please_enter_the_correct_phone_format))
                return
            }
            "${mViewBinding.tvAreaCode.text.subSequence(1, mViewBinding.tvAreaCode.text.length)}-$phone"
        } else {
            val email = mViewBinding.etEmail.text?.toString()
            if (email.isNullOrBlank()) {
                mViewBinding.etEmail.shakeTip(requireActivity())
                return
            }
            if (!RegexUtils.isEmail(email)) {
                ToolUtil.show(getString(R.string.please_enter_the_correct_email_format))
                return
            }
            email
        }
        // The code is checked last, so receiver errors are reported first.
        val smsCode = mViewBinding.etSmsCode.text?.toString()
        if (smsCode.isNullOrBlank()) {
            mViewBinding.clSmsCode.shakeTip(requireActivity())
            return
        }
        // The result arrives asynchronously, and success is handled by the
        // smsCodeCheckSuccessLiveData observer in createObserver.
        mViewModel.smsCodeCheck(receiver, smsCode)
    }
}
