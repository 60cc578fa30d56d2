/*
 * View tweaks, small formatters, input checks and session helpers shared by the app's screens. The
 * session helpers meet at the "token" preference: isLoginState treats a blank token as logged out,
 * clearUserData blanks it along with the other profile keys, and logoutWithToLoginPage clears,
 * announces the logout and opens the login screen. requestCheckToken sends every successful CL405
 * or CL403 response through that logout.
 */
package com.britezo.zeniko.utils

import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.View.MeasureSpec
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.blankj.utilcode.util.LogUtils
import com.britezo.common.data.ApiResponse
import com.britezo.common.network.requestNoCheck
import com.britezo.common.utils.Prefs
import com.britezo.lib.getAppContext
import com.britezo.lib.lifecycle.KtxActivityManger
import com.britezo.network.AppException
import com.britezo.ui.utils.ActivityLauncher
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.data.LoginStatusChangeEvent
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.ui.login.LoginRegisterV2Activity
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import java.util.Date

/**
 * 切换View显示状态
 */
fun View.switchVisibility() {
    // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so repeated calls go
    // INVISIBLE → VISIBLE → GONE.
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
}

/**
 * 整数 补零
 */
fun Int.zeroPadding():String {
    // Pads only values below 10: 7 gives "07" and 12 gives "12".
    return if (this < 10) {
        "0$this"
    } else {
        "$this"
    }
}


/**
 * 浮点型 补零
 */
fun Float.zeroPadding():String {
    return if (this < 10) {
        "0$this"
    } else {
        "$this"
    }
}

fun View.setTouchDelegate(expandTouchWidth: Int) {
    val parent = parent as View
    // Posting defers getHitRect to a later message on the parent's queue, so the bounds come from
    // a pending layout. For example, 20 grows a 100×100 rect to 140×140. The parent keeps one
    // delegate, so this replaces any delegate set earlier for a sibling.
    parent.post {
        val touchBounds = Rect()
        getHitRect(touchBounds)
        touchBounds.top -= expandTouchWidth
        touchBounds.bottom += expandTouchWidth
        touchBounds.left -= expandTouchWidth
        touchBounds.right += expandTouchWidth
        parent.setTouchDelegate(TouchDelegate(touchBounds, this))
    }
}

@JvmName("setTouchDelegateOf")
fun setTouchDelegate(view: View, expandTouchWidth: Int) = view.setTouchDelegate(expandTouchWidth)

/**
 * 判断有没有登录
 */
fun isLoginState(): Boolean {
    // Any empty or blank token, including the "" written by clearUserData, counts as logged out.
    val token = Prefs.getInstance().getString("token", "")
    return !token.isNullOrBlank()
}

fun Context.genderIntToStr(type: Int): String {
    return when (type) {
        1 -> getString(R.string.gender_man)
        2 -> getString(R.string.gender_woman)
        else -> getString(R.string.gender_unknow)
    }
}

/**
 * 性别转成服务端参数
 */
fun genderStrToInt(context: Context, str: String): Int {
    // Matches the localised label text, so it inverts genderIntToStr for 1 and 2; any other text
    // maps to 0.
    return when (str) {
        context.getString(R.string.gender_man) -> 1
        context.getString(R.string.gender_woman) -> 2
        else -> 0
    }
}

fun View.shakeTip(context: Context) {
    val startAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
    startAnimation(startAnimation)
}

@JvmName("shakeTipOf")
fun shakeTip(view: View, context: Context) = view.shakeTip(context)

fun Int.logMeasureSpecInfo(info: String) {
    val specSize = MeasureSpec.getSize(this)
    val specMode = MeasureSpec.getMode(this)
    when (specMode) {
        MeasureSpec.AT_MOST -> LogUtils.e("$info specMode: MeasureSpec.AT_MOST, specSize：$specSize")
        MeasureSpec.EXACTLY -> LogUtils.e("$info specMode: MeasureSpec.EXACTLY, specSize：$specSize")
        MeasureSpec.UNSPECIFIED -> LogUtils.e("$info specMode: MeasureSpec.UNSPECIFIED, specSize：$specSize")
    }
}

fun Date.dateToString1(format: String = "yyyy-MM-dd"): String {
    return DateTime(this).toString(format)
}

@Deprecated(message = "错误的写法")
fun String.strFilter(maxLength: Int): String {
    var str = this;
    // 从不超过 maxLength 的最长前缀开始逐个缩短，返回第一个符合规则的前缀
    val end = if (str.length > maxLength) maxLength else str.length
    Regex("^[\\w\\u4e00-\\u9fa5]+$").apply {
        // With maxLength 10, "ab!c" tries "ab!c" and "ab!", then returns "ab". If even the first
        // character fails, i reaches 0, and the empty prefix cannot match the one-or-more pattern,
        // so "" is returned.
        for (i in end downTo 0) {
            if (matches(str.substring(0, i))) return str.substring(0, i)
        }
    }
    return ""
}

fun <T> BaseViewModel.requestCheckToken(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> kotlin.Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = requestNoCheck(block, {
    // Only ApiResponse results are checked; for CL405 or CL403, the session is cleared and success
    // is never called. Any exception thrown by success is caught, printed and shown as a
    // system-exception toast.
    when (it) {
        is ApiResponse<*> -> {
            if (it.code == "CL405" || it.code == "CL403") {
                logoutWithToLoginPage()
            } else {
                try {
                    success(it)
                } catch (error: Exception) {
                    error.printStackTrace()
                    ToolUtil.show(getAppContext().getString(R.string.system_exception))
                }
            }
        }
        else -> {
            try {
                success(it)
            } catch (error: Exception) {
                error.printStackTrace()
                ToolUtil.show(getAppContext().getString(R.string.system_exception))
            }
        }
    }
}, error, isShowDialog, loadingMessage)


fun logoutWithToLoginPage() {
    // Data is cleared before the event is posted, so subscribers calling isLoginState already see
    // the logged-out state. All activities except HomeActivity, matched by simple class name, are
    // then finished.
    clearUserData();
    // 通知登出
    EventBus.getDefault().post(LoginStatusChangeEvent(true))
    KtxActivityManger.finishAllActivityExcept(HomeActivity::class.java.simpleName)
    ActivityLauncher.start(getAppContext(), LoginRegisterV2Activity::class.java)
}

fun clearUserData(){
    Prefs.getInstance().apply {
        saveString("token", "")
        saveString("phone", "")
        saveString("email", "")
        saveString("usernickname", "")
        saveString("userimg", "")
        saveString("lastlogintime", "")
    }
}

fun View.setSafeListener(action: () -> Unit) {
    // lastClick is captured per call, so each view gets its own window. Clicks within 1000 ms of
    // the last accepted one are dropped: taps at t, t+400 and t+1200 run action twice.
    var lastClick = 0L
    setOnClickListener {
        if (System.currentTimeMillis() - lastClick < 1000L) return@setOnClickListener
        lastClick = System.currentTimeMillis()
        action()
    }
}

fun <F : Fragment> getFragment(activity: AppCompatActivity, fragmentClass: Class<F>): F? {
    // The first fragment must be a NavHostFragment: an empty list throws, and any other type fails
    // the cast. Returns the first child assignable to fragmentClass, or null.
    val firstFragment = activity.supportFragmentManager.fragments.first() as NavHostFragment
    firstFragment.childFragmentManager.fragments.forEach { fragment ->
        if (fragmentClass.isAssignableFrom(fragment.javaClass)) {
            return fragment as F
        }
    }
    return null
}
