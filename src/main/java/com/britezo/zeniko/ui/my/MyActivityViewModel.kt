/*
 * Backs the account screens: it holds the LiveData that drives which fragment page is shown, and
 * it wraps each account API call in requestCheckToken with a success callback and an error
 * callback. A response counts as successful only when its code equals "G200". On success a method
 * caches the new value in Prefs, pushes a LiveData value, posts an EventBus event or navigates
 * through switchFragment. One lazily built 60-second CountDownTimer is started by getSmsCode after
 * a successful send and reports the remaining seconds through countDownChange;
 * stopSmsCountDownTimer and onCleared cancel it.
 */
package com.britezo.zeniko.ui.my

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.britezo.common.data.FindLastAppVersionResponse
import com.britezo.common.data.UpdateAvatarUrlRequest
import com.britezo.common.data.UpdateGenderRequest
import com.britezo.common.data.UpdateNicknameRequest
import com.britezo.common.data.UpdatePwdRequest
import com.britezo.common.data.UpdateReceiverRequest
import com.britezo.common.network.apiService
import com.britezo.common.utils.Prefs
import com.britezo.lib.livedata.QLiveData
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.data.LoginStatusChangeEvent
import com.britezo.zeniko.data.UpdateUserImgEvent
import com.britezo.zeniko.utils.FileSizeUtil
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.clearUserData
import com.britezo.zeniko.utils.logoutWithToLoginPage
import com.britezo.zeniko.utils.requestCheckToken
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class MyActivityViewModel : BaseViewModel() {

    /**
     * Each switchFragment call sets a new Bundle here. Observers read fragment_arg_page_type to
     * choose the page and read any extra arguments the caller's block added.
     */
    val curFragment = QLiveData<Bundle>()
    val uploadAvatarSuccessLiveData = MutableLiveData<String>()
    val updateGenderSuccessLiveData = MutableLiveData<Int>()
    val getSmsCodeLoadingLiveData = QLiveData<Boolean>()
    val smsCodeCheckSuccessLiveData = QLiveData<String>()
    val findLastAppVersionLiveData = QLiveData<FindLastAppVersionResponse>()
    /**
     * Remaining whole seconds of the SMS countdown; 0 means it has finished or been cancelled.
     */
    val countDownChange = MutableLiveData<Int>()

    // 60s 倒计时
    private val timer: CountDownTimer by lazy {
        // Total time is 60,000 ms with a tick every 1,000 ms. Because the property is lazy, there
        // is one timer per ViewModel, and every start() call in getSmsCode reuses it.
        object : CountDownTimer(60 * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,400 ms left is reported as 59.
                countDownChange.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                LogUtils.e("倒计时结束")
                // Sets 0 on natural completion, matching what stopSmsCountDownTimer sets on an
                // early stop.
                countDownChange.value = 0
            }
        }
    }

    /**
     * cancel() skips onFinish, so this explicit reset is what tells observers the countdown is over
     * when it is cancelled early.
     */
    fun stopSmsCountDownTimer() {
        timer.cancel()
        countDownChange.value = 0
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops pending ticks from writing to countDownChange after the ViewModel
        // is cleared.
        timer.cancel()
    }

    /**
     * frag should be one of the companion page ids. block runs after the page type is stored, so
     * it can add entries such as fragment_arg_change_token or fragment_arg_is_bind, but it would
     * overwrite the page type if it reused that key.
     */
    fun switchFragment(frag: Int, block: ((Bundle) -> Unit)? = null) {
        val bundle = Bundle()

        bundle.putInt(fragment_arg_page_type, frag)

        block?.invoke(bundle)

        curFragment.value = bundle

        LogUtils.e("frag-arg-bundle: $bundle")
    }

    fun getSmsCode(text: String) {
        // Set to true before the request; both the success callback and the error callback reset
        // it to false, so the flag clears on either path.
        getSmsCodeLoadingLiveData.value = true
        requestCheckToken({
            apiService.getSmsCode(text)
        }, {
            getSmsCodeLoadingLiveData.value = false

            // A non-G200 reply shows the server message and returns before timer.start, so the
            // countdown runs only after a successful send.
            if (!TextUtils.equals(it.code, "G200")) {
                ToolUtil.show(it.msg)
                return@requestCheckToken
            }

            timer.start()
            ToolUtil.show(it.data)
        }, {
            getSmsCodeLoadingLiveData.value = false
            ToolUtil.show(it.errorMsg)
        })
    }

    /**
     * Turns the Uri into a File and re-encodes it if FileSizeUtil rejects its size. It then sends
     * the file as one multipart part named "file" with filename "avatar.jpg".
     */
    fun uploadAvatar(uri: Uri) {
        val file = UriUtils.uri2File(uri)

        if (!FileSizeUtil.isSatisfyUpload(file)) {
            // Overwrites the picked file in place as JPEG at quality 80. isOk is only logged, so
            // the upload goes ahead even if the save fails.
            val bm = ImageUtils.getBitmap(file)
            val isOk =
                ImageUtils.save(bm, file.absolutePath, Bitmap.CompressFormat.JPEG, 80)

            LogUtils.e("isOk:${isOk},file.absolutePath:${file.absolutePath} ..${bm != null}")
        }

        val requestFile: RequestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            file
        )

        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "avatar.jpg", requestFile).build()

        // Only the list of parts from the built body is passed to the API, not the body itself.
        val list = body.parts()


        requestCheckToken({
            apiService.uploadAvatar(list)
        }, {
            // On success it stores a new timestamp and the returned url, then updates LiveData and
            // posts UpdateUserImgEvent so other screens pick up the new image. A non-G200 reply is
            // silently ignored in this overload.
            if (TextUtils.equals(it.code, "G200")) {
                Prefs.getInstance()
                    .saveLong("GLIDE_LOAD_AVATAR_SIGNATURE", System.currentTimeMillis())
                Prefs.getInstance().saveString("userimg", it.data)
                uploadAvatarSuccessLiveData.value = it.data
                EventBus.getDefault().post(UpdateUserImgEvent(it.data))
            }
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun logout() {
        requestCheckToken({
            apiService.logout()
        }, {
            // Clears local user data and announces the login-state change only on G200; the server
            // message is shown on both outcomes.
            if (TextUtils.equals(it.code, "G200")) {
                clearUserData()
                EventBus.getDefault().post(LoginStatusChangeEvent(true))
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun updateNickName(nickName: String) {
        val body = UpdateNicknameRequest(nickName)

        requestCheckToken({
            apiService.updateNickName(body)
        }, {
            // The nickname is cached and the edit-info page is shown again only after the server
            // accepts the change.
            if (TextUtils.equals(it.code, "G200")) {
                Prefs.getInstance().saveString("usernickname", nickName)
                switchFragment(fragment_edit_my_info)
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun updateGender(gender: Int) {
        val body = UpdateGenderRequest(gender)
        requestCheckToken({
            apiService.updateGender(body)
        }, {
            // Caches the gender and then emits it, so observers can read the same value from
            // Prefs.
            if (TextUtils.equals(it.code, "G200")) {
                Prefs.getInstance().saveInt("usersex", gender)
                updateGenderSuccessLiveData.value = gender
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun updatePwd(body: UpdatePwdRequest) {
        requestCheckToken({
            apiService.updatePwd(body)
        }, {
            // A successful password change ends the session and leads to the login page.
            if (TextUtils.equals(it.code, "G200")) {
                logoutWithToLoginPage()
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun logoff() {
        requestCheckToken({
            apiService.logoff()
        }, {
            // Account removal uses the same ending as updatePwd: on G200, log out and go to the
            // login page.
            if (TextUtils.equals(it.code, "G200")) {
                logoutWithToLoginPage()
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun smsCodeCheck(receiver: String, code: String) {
        requestCheckToken({
            apiService.smsCodeCheck(receiver, code)
        }, {
            // Only on success is the token from the response published; any other code shows the
            // message instead.
            if (TextUtils.equals(it.code, "G200")) {
                smsCodeCheckSuccessLiveData.value = it.data.token
            } else {
                ToolUtil.show(it.msg)
            }
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    fun updateReceiver(isPhone: Boolean, receiver: String, token: String, code: String) {

        val body = UpdateReceiverRequest(receiver, code, token)

        requestCheckToken({
            apiService.updateReceiver(body)
        }, {
            // isPhone chooses whether receiver is cached under "phone" or "email". The flow then
            // returns to the account-and-security page.
            if (TextUtils.equals(it.code, "G200")) {
                if (isPhone) {
                    Prefs.getInstance().saveString("phone", receiver)
                } else {
                    Prefs.getInstance().saveString("email", receiver)
                }
                switchFragment(fragment_account_and_security)
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    /**
     * Same outcome as updateReceiver, but the request carries only receiver and code, with no
     * token.
     */
    fun bindReceiver(isPhone: Boolean, receiver: String, code: String) {
        requestCheckToken({
            apiService.bindReceiver(receiver, code)
        }, {
            if (TextUtils.equals(it.code, "G200")) {
                if (isPhone) {
                    Prefs.getInstance().saveString("phone", receiver)
                } else {
                    Prefs.getInstance().saveString("email", receiver)
                }
                switchFragment(fragment_account_and_security)
            }
            ToolUtil.show(it.msg)
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    /**
     * Failures and non-G200 replies are ignored without feedback. The !! makes a G200 reply with
     * null data throw.
     */
    fun findLastAppVersion() {
        requestCheckToken({
            apiService.findLastAppVersion("Android", "zeniko")
        }, {
            if (it.code == "G200") {
                findLastAppVersionLiveData.value = it.data!!
            }
        }, {
        })
    }

    /**
     * Overload that submits an image url instead of a file. Unlike the Uri overload, it caches the
     * url it was given and shows the message on a non-G200 reply.
     */
    fun uploadAvatar(imgUrl: String) {
        val body = UpdateAvatarUrlRequest(imgUrl)
        requestCheckToken({
            apiService.uploadAvatar(body)
        }, {
            if (it.code == "G200") {
                Prefs.getInstance()
                    .saveLong("GLIDE_LOAD_AVATAR_SIGNATURE", System.currentTimeMillis())
                Prefs.getInstance().saveString("userimg", imgUrl)
                uploadAvatarSuccessLiveData.value = imgUrl
                EventBus.getDefault().post(UpdateUserImgEvent(imgUrl))
            } else {
                ToolUtil.show(it.msg)
            }
        }, {
            ToolUtil.show(it.errorMsg)
        })
    }

    /**
     * Integer page ids are passed to switchFragment, and the string constants are the Bundle keys
     * that carry them and their extra arguments.
     */
    companion object {
        const val fragment_my = 1
        const val fragment_edit_my_info = 2
        const val fragment_input_nickname = 3
        const val fragment_account_and_security = 4
        const val fragment_change_pwd = 5
        const val fragment_change_phone_step1 = 6
        const val fragment_change_phone_step2 = 7
        const val fragment_change_email_step1 = 8
        const val fragment_change_email_step2 = 9
        const val fragment_auth_setting = 10
        const val fragment_about = 12

        const val fragment_arg_page_type = "fragment_arg_page_type"
        const val fragment_arg_change_token = "fragment_arg_change_token"
        const val fragment_arg_is_bind = "fragment_arg_is_bind"
    }
}
