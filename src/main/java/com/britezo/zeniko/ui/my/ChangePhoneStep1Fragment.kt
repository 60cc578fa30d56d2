/*
 * Collects a phone number with its area code plus an SMS code, then either binds the number or
 * checks the code before the second step of a phone change. The fragment shares its host
 * activity's MyActivityViewModel, which holds the countdown, loading and check results; this
 * fragment only reacts to them through the observers set in createObserver. initView sets the
 * texts according to isBind and wires the watchers and debounced clicks. The "get code" tap goes
 * through getSmsCode, the next tap through doNext, and a successful check switches to step two
 * carrying the returned token.
 */
package com.britezo.zeniko.ui.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentChangePhoneStep1ActMyBinding
import com.britezo.zeniko.ui.login.ChooseAreaCodeActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip
import com.sahooz.library.countrypicker.Country

class ChangePhoneStep1Fragment:
    BaseAppFragment<MyActivityViewModel, FragmentChangePhoneStep1ActMyBinding>() {

    override fun layoutId(): Int = R.layout.fragment_change_phone_step1_act_my

    /**
     * The provider is keyed on the activity, so this fragment gets the same instance as anything
     * else that asks that activity for it; the cast requires the resolved class to be
     * MyActivityViewModel.
     */
    override fun createViewModel(): MyActivityViewModel {
        return run<ViewModel> {
            ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
        } as MyActivityViewModel
    }

    /**
     * Stays false unless the argument is present; it picks both the screen texts and, in doNext,
     * whether the number is bound or a code check is run.
     */
    private var isBind: Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // The "fragment_arg_is_bind" argument must hold a Boolean, because the value is cast
        // directly.
        arguments?.let {
            it.get("fragment_arg_is_bind")?.let { value ->
                isBind = value as Boolean
            }
        }
        if (isBind) {
            mViewBinding.tvTitle.text = getString(R.string.fragment_change_phone_step_1_bdsjhm)
            mViewBinding.etPhone.hint = getString(R.string.fragment_change_phone_step_1_qsrsjhm)
            mViewBinding.tvNext.text = getString(R.string.btn_text_ok)
        } else {
            mViewBinding.tvTitle.text = getString(R.string.fragment_change_phone_step_1_ysjhm)
            mViewBinding.etPhone.hint = getString(R.string.fragment_change_phone_step_1_qsrysjhm)
            mViewBinding.tvNext.text = getString(R.string.btn_text_next)
        }
        // Both watchers recompute the next button after every edit, so it is enabled only while
        // the phone and the code are both non-blank.
        mViewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()
            }
        })

        mViewBinding.etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()
            }
        })

        // Each listener keeps its own lastClick and ignores taps less than 1000 ms after the last
        // accepted one: a tap at 0 ms runs, one at 600 ms is dropped, and one at 1100 ms runs.
        mViewBinding.llAreaCode.setOnClickListener(object: View.OnClickListener {
            private var lastClick = 0L
            override fun onClick(v: View) {
                if (System.currentTimeMillis() - lastClick < 1000) return
                lastClick = System.currentTimeMillis()
                chooseAreaCodeLauncher.launch(Intent(requireContext(), ChooseAreaCodeActivity::class.java))
            }
        })
        mViewBinding.tvNext.setOnClickListener(object: View.OnClickListener {
            private var lastClick = 0L
            override fun onClick(v: View) {
                if (System.currentTimeMillis() - lastClick < 1000) return
                lastClick = System.currentTimeMillis()
                doNext()
            }
        })

        mViewBinding.tvSmsCodeTip.setText(getString(R.string.login_get_sms_code))

        mViewBinding.tvSmsCodeTip.setOnClickListener(object: View.OnClickListener {
            private var lastClick = 0L
            override fun onClick(v: View) {
                if (System.currentTimeMillis() - lastClick < 1000) return
                lastClick = System.currentTimeMillis()
                getSmsCode()
            }
        })
    }

    override fun createObserver() {
        super.createObserver()
        // A value of 0 restores the label and re-enables the tip; any other value, such as 45,
        // disables it and shows tip_resend formatted with 45.
        mViewModel.countDownChange.observe(viewLifecycleOwner) {
            if (it == 0) {
                mViewBinding.tvSmsCodeTip.setText(getString(R.string.login_get_sms_code))
                mViewBinding.tvSmsCodeTip.isEnabled = true
            } else {
                mViewBinding.tvSmsCodeTip.isEnabled = false
                mViewBinding.tvSmsCodeTip.text = String.format(getString(R.string.tip_resend), it)
            }
        }

        // The token from a successful check becomes the "fragment_arg_change_token" argument of
        // the step-two fragment.
        mViewModel.smsCodeCheckSuccessLiveData.observe(viewLifecycleOwner) { token ->
            mViewModel.switchFragment(MyActivityViewModel.fragment_change_phone_step2) {
                it.putString("fragment_arg_change_token", token)
            }
        }

        // While a request is loading, the tip is hidden behind avGetSmsCode, so it cannot be
        // tapped again until loading ends.
        mViewModel.getSmsCodeLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                mViewBinding.tvSmsCodeTip.visibility = View.GONE
                mViewBinding.avGetSmsCode.visibility = View.VISIBLE
            } else {
                mViewBinding.tvSmsCodeTip.visibility = View.VISIBLE
                mViewBinding.avGetSmsCode.visibility = View.GONE
            }
        }
    }

    private fun updateRegisterBtnState() {
        // isNotBlank treats text made only of whitespace as empty.
        mViewBinding.tvNext.isEnabled = mViewBinding.etPhone.text?.isNotBlank() == true && mViewBinding.etSmsCode.text?.isNotBlank() == true
    }

    private fun getSmsCode() {
        val phone = mViewBinding.etPhone.text?.toString()
        // This is true for both null and blank text.
        if (phone?.isBlank() != false) {
            mViewBinding.llPhone.shakeTip(requireActivity())
            return
        }
        // The mobile-format check runs only here, not in doNext.
        if (!ToolUtil.isMobileNO(phone)) {
            ToolUtil.show(getString(R.string.please_enter_the_correct_phone_format))
            return
        }
        // Drops the first character of the area-code text (the "+" written by the launcher), so
        // "+44" and "7000000000" become "44-7000000000"; the text must have at least one
        // character.
        val phoneStr = "${mViewBinding.tvAreaCode.text.substring(1, mViewBinding.tvAreaCode.text.length)}-$phone"
        mViewModel.getSmsCode(phoneStr)
    }

    private fun doNext(){
        val phone = mViewBinding.etPhone.text?.toString()
        if (phone?.isBlank() != false) {
            mViewBinding.llPhone.shakeTip(requireActivity())
            return
        }
        val phoneStr = "${mViewBinding.tvAreaCode.text.substring(1, mViewBinding.tvAreaCode.text.length)}-$phone"
        val smsCode = mViewBinding.etSmsCode.text?.toString()
        if (smsCode?.isBlank() != false) {
            mViewBinding.clSmsCode.shakeTip(requireActivity())
            return
        }
        if (isBind) {
            // smsCode is non-null here because the blank check above returns on null.
            mViewModel.bindReceiver(true, phoneStr, smsCode!!)
        } else {
            mViewModel.smsCodeCheck(phoneStr, smsCode!!)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires; the code is shown with a leading "+" that
     * getSmsCode and doNext strip again.
     */
    private val chooseAreaCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val country = Country.fromJson(data.getStringExtra("country"))
                mViewBinding.tvAreaCode.text = "+${country.code}"
            }
        }
    }
}
