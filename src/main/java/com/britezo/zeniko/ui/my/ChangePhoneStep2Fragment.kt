/*
 * Runs the second step of changing the account phone number. The user picks an area code in a
 * separate activity, types a phone number, asks for an SMS code and then submits the number with
 * that code and a token from the fragment arguments. The ViewModel is taken from the host
 * activity. Its countdown and loading LiveData drive the label and progress view of the SMS-code
 * button. doNext and getSmsCode check and format the number the same way before calling the
 * ViewModel.
 */
package com.britezo.zeniko.ui.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentChangePhoneStep2ActMyBinding
import com.britezo.zeniko.ui.login.ChooseAreaCodeActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip
import com.sahooz.library.countrypicker.Country

class ChangePhoneStep2Fragment :
    BaseAppFragment<MyActivityViewModel, FragmentChangePhoneStep2ActMyBinding>() {
    override fun createViewModel(): MyActivityViewModel {
        // Scoping to the host activity, not the fragment, means this fragment gets the same
        // MyActivityViewModel instance as anything else that asks the activity's ViewModelProvider
        // for it.
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun layoutId(): Int {
        return R.layout.fragment_change_phone_step2_act_my
    }

    /**
     * Stays empty when the argument is missing, and is passed as it is to updateReceiver in
     * doNext.
     */
    private var token = ""

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.get("fragment_arg_change_token")?.let { token = it as String }

        // Each click handler ignores clicks within 1s of its previous click
        var lastAreaCodeClick = 0L
        mViewBinding.llAreaCode.setOnClickListener {
            // For example, clicks at 0 ms and 600 ms launch the picker only once, while a third
            // click at 1200 ms launches it again, because the timestamp only moves when a click
            // gets through.
            if (System.currentTimeMillis() - lastAreaCodeClick < 1000L) return@setOnClickListener
            lastAreaCodeClick = System.currentTimeMillis()
            chooseAreaCodeLauncher.launch(
                Intent(
                    requireContext(), ChooseAreaCodeActivity::class.java
                )
            )
        }

        mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
        var lastSmsCodeClick = 0L
        mViewBinding.tvSmsCodeTip.setOnClickListener {
            if (System.currentTimeMillis() - lastSmsCodeClick < 1000L) return@setOnClickListener
            lastSmsCodeClick = System.currentTimeMillis()
            getSmsCode()
        }

        var lastNextClick = 0L
        mViewBinding.tvNext.setOnClickListener {
            if (System.currentTimeMillis() - lastNextClick < 1000L) return@setOnClickListener
            lastNextClick = System.currentTimeMillis()
            doNext()
        }

        mViewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Both text watchers run the same check after every edit, so the Next button
                // follows the current contents of both fields.
                updateRegisterBtnState()
            }
        })

        mViewBinding.etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()
            }
        })
    }

    override fun createObserver() {
        super.createObserver()
        // A value of 0 ends the countdown and re-enables the button with its original text. Any
        // other value, such as 42, disables it and shows that number in the resend text.
        mViewModel.countDownChange.observe(viewLifecycleOwner) { time: Int? ->
            if (time == 0) {
                mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
                mViewBinding.tvSmsCodeTip.isEnabled = true
                return@observe
            }
            mViewBinding.tvSmsCodeTip.isEnabled = false
            mViewBinding.tvSmsCodeTip.text = String.format(getString(R.string.tip_resend), time)
        }

        // The text label and the progress view swap visibility, so only one of them is shown at a
        // time.
        mViewModel.getSmsCodeLoadingLiveData.observe(viewLifecycleOwner) { isLoading: Boolean ->
            if (isLoading) {
                mViewBinding.tvSmsCodeTip.visibility = View.GONE
                mViewBinding.avGetSmsCode.visibility = View.VISIBLE
            } else {
                mViewBinding.tvSmsCodeTip.visibility = View.VISIBLE
                mViewBinding.avGetSmsCode.visibility = View.GONE
            }
        }
    }

    /**
     * Registered in a property initializer so that registration happens when the fragment is
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val chooseAreaCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // The picker returns the chosen country as JSON under the "country" extra. A
                // country code of 44 makes the label "+44".
                val country = Country.fromJson(data.getStringExtra("country"))
                mViewBinding.tvAreaCode.text = "+" + country.code
            }
        }
    }

    private fun updateRegisterBtnState() {
        // Next is enabled only when both fields hold non-blank text. doNext still checks both
        // fields again on its own.
        mViewBinding.tvNext.isEnabled = !mViewBinding.etPhone.text.isNullOrBlank()
                && !mViewBinding.etSmsCode.text.isNullOrBlank()
    }

    fun doNext() {
        val phoneStr = mViewBinding.etPhone.text?.toString()
        if (phoneStr.isNullOrBlank()) {
            shakeTip(mViewBinding.llPhone, requireActivity())
            return
        }
        if (!ToolUtil.isMobileNO(phoneStr)) {
            ToolUtil.show(getString(R.string.please_enter_the_correct_phone_format))
            return
        }
        // Drops the first character of the area-code label, which is the "+", and joins the rest
        // to the phone number. For example, "+44" and "7700900" become "44-7700900". The phone
        // number is checked before the SMS code, so a bad number is reported first.
        val code = mViewBinding.tvAreaCode.text.subSequence(
            1,
            mViewBinding.tvAreaCode.text.length
        ).toString() + "-" + phoneStr

        val smsCodeStr = mViewBinding.etSmsCode.text?.toString()
        if (smsCodeStr.isNullOrBlank()) {
            shakeTip(mViewBinding.clSmsCode, requireActivity())
            return
        }

        mViewModel.updateReceiver(
            true, code, token, smsCodeStr
        )
    }

    fun getSmsCode() {
        val phoneStr = mViewBinding.etPhone.text?.toString()
        if (phoneStr.isNullOrBlank()) {
            shakeTip(mViewBinding.llPhone, requireActivity())
            return
        }

        if (!ToolUtil.isMobileNO(phoneStr)) {
            ToolUtil.show(getString(R.string.please_enter_the_correct_phone_format))
            return
        }

        // Built the same way as in doNext, so the number the code is sent to matches the number
        // that gets submitted.
        val code = mViewBinding.tvAreaCode.text.subSequence(
            1,
            mViewBinding.tvAreaCode.text.length
        ).toString() + "-" + phoneStr
        mViewModel.getSmsCode(code)
    }
}
