/*
 * Runs a sign-up screen where the user registers with either an area code plus phone number or an
 * email, together with a code fetched through the view model and a password. initView wires the
 * clicks and text watchers. Each text change recomputes whether the register button is enabled,
 * and switching mode swaps which input row is visible. createObserver mirrors view model LiveData
 * into the protocol checkbox, the resend countdown label and the code-loading indicator.
 * getSmsCode and doRegister both build the account string, which is "code-phone" in phone mode or
 * the raw email, before calling the view model.
 */
package com.britezo.zeniko.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.data.LoginRequest
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentRegisterBinding
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip
import com.sahooz.library.countrypicker.Country

class RegisterFragment : BaseAppFragment<LoginRegisterV2ViewModel, FragmentRegisterBinding>() {

    /**
     * Read by updateRegisterBtnState, getSmsCode and doRegister, and changed only through
     * switchRegisterWay; starting true makes phone mode the initial layout.
     */
    private var isPhoneWay = true // 手机号注册 or 邮箱注册

    /**
     * Registered as a property initializer because the activity-result API requires registration
     * before the fragment reaches the started state.
     */
    private val chooseAreaCodeLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.also {
                    val country = Country.fromJson(it.getStringExtra("country"))
                    // Stored with a leading "+", which getSmsCode and doRegister strip with
                    // subSequence(1, length); for example, code 44 shows "+44" and later yields
                    // the account prefix "44-".
                    mViewBinding.tvAreaCode.text = "+${country.code}"
                }
            }
        }


    override fun createViewModel(): LoginRegisterV2ViewModel {
        // The ViewModel is scoped to the activity, so this fragment shares state with sibling
        // fragments, and switchFragment(fragment_pwd_login) is handled there.
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun layoutId(): Int {
        return R.layout.fragment_register
    }

    // Ignores clicks that come within one second of the previous one
    private inline fun View.setSafeListener(crossinline action: () -> Unit) {
        // Each call captures its own lastClick, so throttling is tracked per view, and the initial
        // 0 always lets the first click through.
        var lastClick = 0L
        setOnClickListener {
            if (System.currentTimeMillis() - lastClick < 1000L) return@setOnClickListener
            lastClick = System.currentTimeMillis()
            action()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.tvProtocolShort.text = mViewModel.getProtocolSpannableString()
        mViewBinding.tvProtocolShort.movementMethod = LinkMovementMethod.getInstance()
        mViewBinding.tvProtocolShort.highlightColor = Color.TRANSPARENT
        // The observer in createObserver writes this value back to the checkbox; CompoundButton
        // only notifies on a real change, so the round trip does not loop.
        mViewBinding.cbProtocol.setOnCheckedChangeListener { _, checked -> mViewModel.agreeProtocol.value = checked }
        // isFirst forces the layout to be applied even though isPhoneWay already equals the
        // requested value.
        switchRegisterWay(isPhoneWay, true)

        // Toggling mode changes which field is required, so the button state must be recomputed
        // right away.
        mViewBinding.tvEmailRegister.setOnClickListener {
            switchRegisterWay(!isPhoneWay)
            updateRegisterBtnState()
        }

        mViewBinding.llAreaCode.setSafeListener {
            chooseAreaCodeLauncher.launch(
                Intent(requireContext(), ChooseAreaCodeActivity::class.java)
            )
        }

        // Initial label; the countdown observer replaces it while a resend is pending.
        mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
        mViewBinding.tvSmsCodeTip.setSafeListener { getSmsCode() }
        mViewBinding.tvRegister.setSafeListener { doRegister() }
        mViewBinding.tvGoLogin.setSafeListener {
            mViewModel.switchFragment(LoginRegisterV2ViewModel.fragment_pwd_login)
        }

        // All four watched fields feed the same check, so editing any of them re-evaluates the
        // register button.
        mViewBinding.etPhone.addTextChangedListener {
            updateRegisterBtnState()
        }

        mViewBinding.etEmail.addTextChangedListener {
            updateRegisterBtnState()
        }

        mViewBinding.etSmsCode.addTextChangedListener {
            updateRegisterBtnState()
        }

        mViewBinding.etPassword.addTextChangedListener {
            updateRegisterBtnState()
        }
    }

    private fun updateRegisterBtnState() {
        // The field of the active mode (phone or email) must be filled, and then code and
        // password both filled.
        mViewBinding.tvRegister.isEnabled =
            (if (isPhoneWay) !mViewBinding.etPhone.text.isNullOrBlank() else !mViewBinding.etEmail.text.isNullOrBlank()) &&
                !mViewBinding.etSmsCode.text.isNullOrBlank() && !mViewBinding.etPassword.text.isNullOrBlank()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.agreeProtocol.observe(viewLifecycleOwner) {
            mViewBinding.cbProtocol.isChecked = it
        }
        mViewModel.countDownChange.observe(viewLifecycleOwner) {
            // A count of 0 re-enables the request. Any other value disables it and shows the
            // remaining count, for example 42 formatted into tip_resend.
            if (it == 0) {
                mViewBinding.tvSmsCodeTip.text = getString(R.string.login_get_sms_code)
                mViewBinding.tvSmsCodeTip.isEnabled = true
            } else {
                mViewBinding.tvSmsCodeTip.isEnabled = false
                mViewBinding.tvSmsCodeTip.text = String.format(getString(R.string.tip_resend), it)
            }
        }
        // While a code request is in flight, the label is hidden and the progress view is shown in
        // its place, so it cannot be tapped again.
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

    private fun switchRegisterWay(isPhoneWay: Boolean, isFirst: Boolean = false) {
        // Skips redundant view updates when the mode is unchanged, except on the first call from
        // initView.
        if (this.isPhoneWay == isPhoneWay && !isFirst) return
        this.isPhoneWay = isPhoneWay
        if (this.isPhoneWay) {
            mViewBinding.llPhone.visibility = View.VISIBLE
            mViewBinding.llEmail.visibility = View.GONE
            // The toggle label is set for the current mode, so tapping it switches away from the
            // mode now shown.
            mViewBinding.tvEmailRegister.text = getString(R.string.fragment_register_xml_yxzc)
        } else {
            mViewBinding.llPhone.visibility = View.GONE
            mViewBinding.llEmail.visibility = View.VISIBLE
            mViewBinding.tvEmailRegister.text = getString(R.string.fragment_register_xml_sjhzc)
        }
    }

    fun getSmsCode() {
        // Only non-blank input is required here, with no format check. For example, area code
        // "+44" and phone "7700900000" give "44-7700900000".
        val account = if (isPhoneWay) {
            val phone = mViewBinding.etPhone.text?.toString()
            if (phone.isNullOrBlank()) {
                shakeTip(mViewBinding.llPhone, requireActivity())
                return
            }
            "${
                mViewBinding.tvAreaCode.text.subSequence(
                    1,
                    mViewBinding.tvAreaCode.text.length
                )
            }-${phone}"
        } else {
            val email = mViewBinding.etEmail.text?.toString()
            if (email.isNullOrBlank()) {
                // Blank email shakes the input itself, while blank phone shakes the whole phone
                // row.
                shakeTip(mViewBinding.etEmail, requireActivity())
                return
            }
            email
        }
        mViewModel.getSmsCode(account)
    }

    fun doRegister() {
        // Checks run in order: account present, account format, password present and valid, code
        // present, then protocol accepted. The first failure returns after a shake or a toast, so
        // nothing is sent.
        val account = if (isPhoneWay) {
            val phone = mViewBinding.etPhone.text?.toString()
            if (phone.isNullOrBlank()) {
                shakeTip(mViewBinding.llPhone, requireActivity())
                return
            } else if (!ToolUtil.isMobileNO(phone)) {
                ToolUtil.show(getString(R.string.please_enter_the_correct_phone_format))
                return
            }
            "${
                mViewBinding.tvAreaCode.text.subSequence(
                    1,
                    mViewBinding.tvAreaCode.text.length
                )
            }-${phone}"
        } else {
            val email = mViewBinding.etEmail.text?.toString()
            if (email.isNullOrBlank()) {
                shakeTip(mViewBinding.etEmail, requireActivity())
                return
            } else if (!RegexUtils.isEmail(email)) {
                ToolUtil.show(getString(R.string.please_enter_the_correct_email_format))
                return
            }
            email
        }
        val password = mViewBinding.etPassword.text?.toString()
        if (password.isNullOrBlank()) {
            shakeTip(mViewBinding.etPassword, requireActivity())
            return
        } else if (!ToolUtil.isPassword(password)) {
            ToolUtil.show(getString(R.string.pwd_format_error))
            return
        }
        val smsCode = mViewBinding.etSmsCode.text?.toString()
        if (smsCode.isNullOrBlank()) {
            shakeTip(mViewBinding.clSmsCode, requireActivity())
            return
        }
        // Checked last, so the protocol prompt appears only once every field is valid.
        if (!mViewBinding.cbProtocol.isChecked) {
            ToolUtil.show(getString(R.string.tip_protocol_check))
            shakeTip(mViewBinding.llProtocol, requireActivity())
            return
        }
        // The account built above goes both into the request and, alongside isPhoneWay, as a
        // separate argument to register.
        val request = LoginRequest(
            password,
            account,
            smsCode,
            "password"
        )
        mViewModel.register(
            request,
            isPhoneWay,
            account
        )
    }
}
