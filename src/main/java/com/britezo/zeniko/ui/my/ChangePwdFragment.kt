/*
 * Lets the user change a password through three text fields. Every edit in any field recomputes
 * whether the complete button is enabled, and the button is enabled only when all three fields are
 * non-blank. A click on that button runs doChangePwd, with at most one accepted click per second.
 * doChangePwd checks the fields in order and stops at the first failure. Only when every check
 * passes does it send the first and second fields' text to the view model's updatePwd.
 */
package com.britezo.zeniko.ui.my

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.data.UpdatePwdRequest
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentChangePwdActMyBinding
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.shakeTip

class ChangePwdFragment : BaseAppFragment<MyActivityViewModel, FragmentChangePwdActMyBinding>() {
    override fun layoutId(): Int {
        return R.layout.fragment_change_pwd_act_my
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The three watchers are identical and act only in afterTextChanged, so after any single
        // edit the button state follows the latest text of all three fields.
        mViewBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()

            }
        })

        mViewBinding.etPassword1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()

            }
        })

        mViewBinding.etPassword2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateRegisterBtnState()

            }
        })

        // Ignore clicks that come within one second of the last accepted one
        var lastClick = 0L
        // lastClick starts at 0, so the first click always passes. Example: after a click accepted
        // at 5000 ms, a click at 5600 ms is dropped because 600 < 1000, and one at 6000 ms passes
        // because 1000 is not below 1000.
        mViewBinding.tvComplete.setOnClickListener {
            if (System.currentTimeMillis() - lastClick < 1000L) {
                return@setOnClickListener
            }
            lastClick = System.currentTimeMillis()
            doChangePwd()
        }

    }

    /**
     * Each field is checked first for blank text, which shakes that field, and then for format,
     * which shows a toast. The first failure returns before any request is made.
     */
    private fun doChangePwd() {
        val password = mViewBinding.etPassword.text?.toString()
        if (password.isNullOrBlank()) {
            shakeTip(mViewBinding.etPassword, requireActivity())
            return
        }

        if (!ToolUtil.isPassword(password)) {
            ToolUtil.show(getString(R.string.pwd_format_error))
            return
        }

        val password1 = mViewBinding.etPassword1.text?.toString()
        if (password1.isNullOrBlank()) {
            shakeTip(mViewBinding.etPassword1, requireActivity())
            return
        }

        if (!ToolUtil.isPassword(password1)) {
            ToolUtil.show(getString(R.string.pwd_format_error))
            return
        }


        val password2 = mViewBinding.etPassword2.text?.toString()
        if (password2.isNullOrBlank()) {
            shakeTip(mViewBinding.etPassword2, requireActivity())
            return
        }

        if (!ToolUtil.isPassword(password2)) {
            ToolUtil.show(getString(R.string.pwd_format_error))
            return
        }

        // Only the second and third fields are compared, by content; the first field is never
        // compared with them.
        if (!TextUtils.equals(password1, password2)) {
            ToolUtil.show(getString(R.string.login_the_passwords_entered_twice_do_not_match))
            return
        }


        // The third field is not sent; it serves only as the match check above.
        mViewModel.updatePwd(UpdatePwdRequest(password,password1))
    }

    /**
     * A field holding only spaces counts as blank, so it keeps the button disabled.
     */
    private fun updateRegisterBtnState() {
        mViewBinding.tvComplete.isEnabled =
            !mViewBinding.etPassword.text.isNullOrBlank() && !mViewBinding.etPassword1.text.isNullOrBlank() && !mViewBinding.etPassword2.text.isNullOrBlank()

    }

}
