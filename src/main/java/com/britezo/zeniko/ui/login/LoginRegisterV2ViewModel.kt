/*
 * Backs a login and register screen that moves between several fragments: it publishes the current
 * page as a Bundle, requests SMS codes with a 60-second resend countdown, logs in or registers,
 * checks SMS codes and resets passwords. Each network call goes through requestCheckToken with
 * three lambdas: the request, a success handler that checks for code "G200", and a failure handler
 * that shows errorMsg. A successful login or register stores the response through saveLoginData,
 * posts a LoginStatusChangeEvent on EventBus and fires finishActivity. getSmsCode,
 * stopSmsCountDownTimer and onCleared share one timer, which writes the remaining seconds into
 * countDownChange.
 */
package com.britezo.zeniko.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LogUtils
import com.britezo.common.R
import com.britezo.common.constant.Key
import com.britezo.common.data.LoginRequest
import com.britezo.common.data.LoginResponse
import com.britezo.common.data.ResetPwdRequest
import com.britezo.common.network.getApiService
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.common.utils.Prefs
import com.britezo.lib.getAppContext
import com.britezo.lib.livedata.QLiveData
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.data.LoginStatusChangeEvent
import com.britezo.zeniko.helper.LoginStateManager
import com.britezo.zeniko.ui.user.WebBrowserActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.requestCheckToken

import org.greenrobot.eventbus.EventBus

class LoginRegisterV2ViewModel : BaseViewModel() {

    /**
     * Each Bundle holds the page id under fragment_arg_page_type, plus any extra keys added by the
     * block passed to switchFragment.
     */
    val curFragment = MutableLiveData<Bundle>()
    val agreeProtocol = MutableLiveData<Boolean>()
    /**
     * Emits (receiver, token) only after smsCodeCheck gets "G200", so the next page receives both
     * the address and the server token.
     */
    val smsCodeCheckSuccessLiveData = QLiveData<Pair<String, String>>()
    /**
     * Becomes true when getSmsCode starts and false in both the success and the failure callback,
     * so the loading state always ends.
     */
    val getSmsCodeLoadingLiveData = QLiveData<Boolean>()

    /**
     * 剩余秒数
     */
    val countDownChange = MutableLiveData<Int>()

    /**
     * 获取验证码的倒计时
     */
    private val timer by lazy {
        // Runs 60000 ms in total and ticks every 1000 ms. Being lazy, it is built the first time
        // any of the three methods above touches it.
        object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59999 ms shows 59. The 0 is set by onFinish or
                // stopSmsCountDownTimer.
                countDownChange.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                LogUtils.e("倒计时结束")
                countDownChange.value = 0
            }
        }
    }


    /**
     * CountDownTimer.cancel does not call onFinish, so the 0 is written here by hand to reset the
     * countdown UI.
     */
    fun stopSmsCountDownTimer() {
        timer.cancel()
        countDownChange.value = 0
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops later ticks from writing into countDownChange after the view model
        // is gone.
        timer.cancel()
    }


    /**
     * 协议文案
     */
    fun getProtocolSpannableString(): SpannableString {
        val message = ToolUtil.getString(com.britezo.zeniko.R.string.activity_login_register_tv_protocol)
        val spannableString = SpannableString(message)

        // The span ranges are fixed character offsets into the localized string: 8–12 and 13–17
        // for Chinese, 27–44 and 49–65 otherwise. setSpan throws if an end passes the text length,
        // so a changed translation must keep these offsets valid.
        if (MyLanguageUtil.getCurrentLanguage(getAppContext()) == "chinese") {
            // The first span opens the Chinese user agreement and the second opens the privacy
            // policy. Both use the same red, non-underlined style.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebBrowserActivity.Instance.start(
                        getAppContext(),
                        Key.USERAGREEMENT_ZH,
                        R.string.title_user_agreement
                    )
                }

                // super applies the default link colour and underline first. The two lines after
                // it override both.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(getAppContext(), com.britezo.zeniko.R.color.color_main_red)
                    ds.isUnderlineText = false
                }
            }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebBrowserActivity.Instance.start(
                        getAppContext(),
                        Key.PRIVACYAGREEMENT_ZH,
                        R.string.title_user_privacy
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(getAppContext(), com.britezo.zeniko.R.color.color_main_red)
                    ds.isUnderlineText = false
                }
            }, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableString
        }

        // Any language other than "chinese" falls through to here and gets the English agreement
        // and privacy keys.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebBrowserActivity.Instance.start(
                    getAppContext(),
                    Key.USERAGREEMENT_EN,
                    R.string.title_user_agreement
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(getAppContext(), com.britezo.zeniko.R.color.color_main_red)
                ds.isUnderlineText = false
            }
        }, 27, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebBrowserActivity.Instance.start(
                    getAppContext(),
                    Key.PRIVACYAGREEMENT_EN,
                    R.string.title_user_privacy
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(getAppContext(), com.britezo.zeniko.R.color.color_main_red)
                ds.isUnderlineText = false
            }
        }, 49, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }


    /**
     * The page type is written before block runs, so block can add arguments or overwrite the
     * type. For example, switchFragment(fragment_register) {
     * it.putBoolean(fragment_arg_is_phone_way, true) }. Setting value requires the main thread.
     */
    fun switchFragment(
        frag: Int,
        block: ((bundle: Bundle) -> Unit)? = null
    ) {
        val bundle = Bundle()
        bundle.putInt(fragment_arg_page_type, frag)
        block?.invoke(bundle)
        curFragment.value = bundle

        LogUtils.e("frag-arg-bundle: $bundle")
    }

    /**
     * The timer starts only on "G200". The toast shows it.data on success and it.msg on a server
     * error.
     */
    fun getSmsCode(text: String) {
        getSmsCodeLoadingLiveData.value = true
        requestCheckToken({
            getApiService().getSmsCode(text)
        }, {
            getSmsCodeLoadingLiveData.value = false
            if (it.code == "G200") {
                // 开始倒计时
                timer.start()
                ToolUtil.show(it.data)
            } else {
                ToolUtil.show(it.msg)
            }
        }, {
            getSmsCodeLoadingLiveData.value = false
            ToolUtil.show(it.errorMsg)
        })
    }


    fun register(
        body: LoginRequest,
        isPhoneWay: Boolean,
        receiver: String
    ) {
        // The stored token is blanked before the request, so it stays empty if the call fails or
        // returns a non-G200 code.
        Prefs.getInstance().saveString("token", "")
        requestCheckToken({
            getApiService().login(body)
        }, {
            if (it.code == "G200") {
                saveLoginData(it.data)
                // This runs after saveLoginData, so the typed receiver replaces the phone or email
                // value that came from the response.
                if (isPhoneWay) {
                    Prefs.getInstance().saveString("phone", receiver)
                } else {
                    Prefs.getInstance().saveString("email", receiver)
                }
                // isRegister = true tells listeners this came from registration. login posts the
                // event with its default arguments.
                EventBus.getDefault().post(LoginStatusChangeEvent(isRegister = true))
                finishActivity.value = Unit
            } else {
                ToolUtil.show(it.msg)
            }
        }, {
            LogUtils.e(it.errorMsg)
            ToolUtil.show(it.errorMsg)
        })
    }

    fun login(body: LoginRequest) {
        // Same token reset as register. The flow differs only in the event it posts and in not
        // saving the receiver.
        Prefs.getInstance().saveString("token", "")
        requestCheckToken({
            getApiService().login(body)
        }, {
            LogUtils.e("success")
            if (it.code == "G200") {
                saveLoginData(it.data)
                EventBus.getDefault().post(LoginStatusChangeEvent())
                finishActivity.value = Unit
            } else {
                ToolUtil.show(it.msg)
            }
        }, {
            LogUtils.e(it.errorMsg)
            ToolUtil.show(it.errorMsg)
        })
    }

    /**
     * Saving the current time lets avatar loads use a new cache signature after each login. Login
     * state is set to true before the profile fields are written.
     */
    private fun saveLoginData(data: LoginResponse) {
        // 记录一下当前时间戳用于头像刷新
        Prefs.getInstance().saveLong("GLIDE_LOAD_AVATAR_SIGNATURE", System.currentTimeMillis())
        LoginStateManager.instance.mLoginStateCallback.value = true
        Prefs.getInstance().run {
            saveString("token", data.access_token)
            saveInt("usersex", data.gender)
            saveString("userimg", data.avatarUrl)
            saveString("phone", data.mobile)
            saveString("email", data.email)
            saveString("usernickname", data.nickName)
            saveString("lastlogintime", data.lastLogin)
            saveString("memberId", data.memberId)
        }
    }


    /**
     * 校验验证码是否准确
     */
    fun smsCodeCheck(receiver: String, code: String) {
        requestCheckToken({
            getApiService().smsCodeCheck(receiver, code)
        }, {
            // The token in the response data is paired with the receiver so the next step can use
            // both.
            if (it.code == "G200") {
                smsCodeCheckSuccessLiveData.value = Pair(receiver, it.data.token)
            } else {
                ToolUtil.show(it.msg)
            }
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }


    /**
     * 重置密码
     */
    fun resetPwd(body: ResetPwdRequest) {
        requestCheckToken({
            getApiService().resetPwd(body)
        }, {
            // On "G200" the screen returns to the password login page. it.msg is shown whether or
            // not the reset succeeded.
            if (it.code == "G200") {
                switchFragment(LoginRegisterV2ViewModel.fragment_pwd_login)
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }




    /**
     * The page ids 1–4 are the int values stored under fragment_arg_page_type. The string
     * constants are Bundle argument keys.
     */
    companion object {
        // 主页注册界面
        const val fragment_register = 1

        // 密码登录页面
        const val fragment_pwd_login = 2

        // 用来发送重置密码验证的验证码
        const val fragment_forget_pwd_step1 = 3

        // 用来输入新密码
        const val fragment_forget_pwd_step2 = 4


        // 用来标记注册是邮箱还是手机
        const val fragment_arg_is_phone_way = "fragment_arg_is_phone_way"

        // 注册传进来的，要么是邮箱，要么是手机号，用来最后注册成功保存到本地
        const val fragment_arg_receiver = "fragment_arg_receiver"

        // 用来标记当前是哪个界面
        const val fragment_arg_page_type = "fragment_arg_page_type"

        // 标记重置密码的 token
        const val fragment_arg_reset_pwd_token = "fragment_arg_reset_pwd_token"




        // 用来传递电子邮箱或者电话号码
        const val arg_phone = "arg_phone"


        // 主动控制是否同意协议等
        const val arg_agree_protocol = "arg_agree_protocol"
    }


}
