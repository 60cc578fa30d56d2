/*
 * Collects a phone number or email plus a password, validates them, and passes a LoginRequest to
 * the shared view model. isPhoneWay decides which input row is visible, which field the
 * login-button check reads, and how the account string is built. initView must call
 * switchRegisterWay with first set to true so the layout matches the starting flag. Text watchers
 * enable the login button only while the active account field and the password are non-blank, and
 * doLogin then runs the full format checks. Moving to the register or forgot-password pages goes
 * through the view model's switchFragment rather than navigating directly.
 */
package com.britezo.zeniko.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.data.LoginRequest
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentLoginBinding
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip
import com.sahooz.library.countrypicker.Country

class LoginFragment : BaseAppFragment<LoginRegisterV2ViewModel, FragmentLoginBinding>() {
    /**
     * True shows the phone row and false shows the email row; updateRegisterBtnState and doLogin
     * both branch on it.
     */
    private var isPhoneWay = true
    override fun layoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started. A result other than RESULT_OK, or one with no data intent, leaves
     * the area code unchanged.
     */
    private val chooseAreaCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val country = Country.fromJson(data.getStringExtra("country"))
                    // The leading "+" matters because doLogin drops the first character of this
                    // text; for example, code 86 is shown as "+86".
                    mViewBinding.tvAreaCode.text = "+${country.code}"
                }
            }
        }

    override fun createViewModel(): LoginRegisterV2ViewModel {
        // Taken from the host activity's ViewModelProvider, so values such as agreeProtocol are
        // shared with anything else that requests this view model class from the same activity.
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.tvProtocolShort.text = mViewModel.getProtocolSpannableString()
        // LinkMovementMethod makes the clickable spans in the protocol text respond to taps, and
        // the transparent highlight hides the press tint.
        mViewBinding.tvProtocolShort.movementMethod = LinkMovementMethod.getInstance()
        mViewBinding.tvProtocolShort.highlightColor = Color.TRANSPARENT
        // The checkbox writes agreeProtocol and createObserver writes it back. This does not loop,
        // because setting isChecked to its current value does not fire the listener again.
        mViewBinding.cbProtocol.setOnCheckedChangeListener { _, checked -> mViewModel.agreeProtocol.value = checked }
        // Passing first as true forces the views to update even though isPhoneWay already equals
        // the argument.
        switchRegisterWay(isPhoneWay, true)
        mViewBinding.tvEmailRegister.setOnClickListener {
            switchRegisterWay(!isPhoneWay)
            // The enabled state is recalculated because the field it reads has just changed.
            updateRegisterBtnState()
        }
        // 每个按钮 1 秒内只响应一次点击
        var lastAreaCodeClick = 0L
        mViewBinding.llAreaCode.setOnClickListener {
            if (System.currentTimeMillis() - lastAreaCodeClick < 1000L) {
                return@setOnClickListener
            }
            lastAreaCodeClick = System.currentTimeMillis()
            chooseAreaCodeLauncher.launch(
                Intent(
                    requireContext(),
                    ChooseAreaCodeActivity::class.java
                )
            )
        }
        // Each listener keeps its own timestamp in a captured local variable, so a tap on one
        // button never blocks a different button.
        var lastLoginClick = 0L
        mViewBinding.tvLogin.setOnClickListener {
            if (System.currentTimeMillis() - lastLoginClick < 1000L) {
                return@setOnClickListener
            }
            lastLoginClick = System.currentTimeMillis()
            doLogin()
        }
        var lastGoRegisterClick = 0L
        mViewBinding.tvGoRegister.setOnClickListener {
            if (System.currentTimeMillis() - lastGoRegisterClick < 1000L) {
                return@setOnClickListener
            }
            lastGoRegisterClick = System.currentTimeMillis()
            mViewModel.switchFragment(LoginRegisterV2ViewModel.fragment_register)
        }
        var lastForgetPwdClick = 0L
        mViewBinding.tvForgetPwd.setOnClickListener {
            if (System.currentTimeMillis() - lastForgetPwdClick < 1000L) {
                return@setOnClickListener
            }
            lastForgetPwdClick = System.currentTimeMillis()
            mViewModel.switchFragment(LoginRegisterV2ViewModel.fragment_forget_pwd_step1)
        }

        // The watchers only refresh the enabled state; format checks wait until doLogin.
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
        mViewBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
               updateRegisterBtnState()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    /**
     * Only the visible account field counts. For example, in phone mode with a filled phone field
     * and a blank password the button is disabled, whatever the hidden email field holds.
     */
    private fun updateRegisterBtnState() {
        val accountIsEmpty =
            if (isPhoneWay) mViewBinding.etPhone.text.isNullOrBlank() else mViewBinding.etEmail.text.isNullOrBlank()
        val pwState = mViewBinding.etPassword.text.isNullOrBlank()
        mViewBinding.tvLogin.isEnabled = !accountIsEmpty && !pwState
    }

    /**
     * Returns early when the mode is unchanged, unless this is the first call.
     */
    private fun switchRegisterWay(phoneWay: Boolean, first: Boolean = false) {
        if (isPhoneWay == phoneWay && !first) {
            return
        }
        isPhoneWay = phoneWay
        if (isPhoneWay) {
            mViewBinding.llPhone.visibility = View.VISIBLE
            mViewBinding.llEmail.visibility = View.GONE
            mViewBinding.tvEmailRegister.text = getString(R.string.fragment_login_xml_yxdl)
        } else {
            mViewBinding.llPhone.visibility = View.GONE
            mViewBinding.llEmail.visibility = View.VISIBLE
            mViewBinding.tvEmailRegister.text = getString(R.string.fragment_login_xml_sjhdl)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Keeps the checkbox in step when agreeProtocol is changed by other code holding the same
        // view model.
        mViewModel.agreeProtocol.observe(viewLifecycleOwner) {
            mViewBinding.cbProtocol.isChecked = it
        }
    }

    /**
     * The checks run in order: account blank, then account format, then password blank, then
     * password format, then protocol agreement. The first failure returns, so each tap shows only
     * one hint.
     */
    private fun doLogin() {
        val account: String
        val src = if (isPhoneWay) mViewBinding.etPhone.text?.toString() else mViewBinding.etEmail.text?.toString()
        if (isPhoneWay) {
            if (src.isNullOrBlank()) {
                shakeTip(mViewBinding.llPhone, requireActivity())
                return
            }
            if (!ToolUtil.isMobileNO(src)) {
                ToolUtil.show(getString(R.string.please_enter_the_correct_phone_format))
                return
            }
            // For example, "+86" and "13800000000" give "86-13800000000".
            account = mViewBinding.tvAreaCode.text.subSequence(1, mViewBinding.tvAreaCode.text.length).toString() + "-" + src
        } else {
            if (src.isNullOrBlank()) {
                shakeTip(mViewBinding.etEmail, requireActivity())
                return
            }
            if (!RegexUtils.isEmail(src)) {
                ToolUtil.show(getString(R.string.please_enter_the_correct_email_format))
                return
            }
            // An email is sent as typed, with no area code.
            account = src
        }
        val password = mViewBinding.etPassword.text?.toString()
        if (password.isNullOrBlank()) {
            shakeTip(mViewBinding.etPassword, requireActivity())
            return
        }
        if (!ToolUtil.isPassword(password)) {
            ToolUtil.show(getString(R.string.pwd_format_error))
            return
        }
        // Checked last, so the agreement tip appears only once the account and password pass.
        if (!mViewBinding.cbProtocol.isChecked) {
            ToolUtil.show(getString(R.string.tip_protocol_check))
            shakeTip(mViewBinding.llProtocol, requireActivity())
            return
        }
        val loginRequest = LoginRequest(
            password = password,
            receiver = account,
            grant_type = "password"
        )
        mViewModel.login(loginRequest)
    }
}
