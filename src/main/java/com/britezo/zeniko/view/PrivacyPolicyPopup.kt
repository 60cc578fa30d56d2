/*
 * Builds a privacy-agreement popup whose message text carries two clickable ranges that open
 * WebBrowserActivity with an agreement key and a title resource. The init block inflates the
 * layout, applies the spans and makes the text clickable. getProtocolSpannableString picks the
 * character ranges and the Chinese or English keys from the current language. Callers construct
 * the popup and then call initData, because only initData attaches listeners to the agree and
 * cancel buttons.
 */
package com.britezo.zeniko.view

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.britezo.common.constant.Key
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.lib.appContext
import com.britezo.zeniko.R
import com.britezo.zeniko.ui.user.WebBrowserActivity
import com.britezo.zeniko.utils.ToolUtil
import razerdp.basepopup.BasePopupWindow
import android.content.Context

/**
 *
 * 隐私协议弹窗
 */
class PrivacyPolicyPopup(context: Context) : BasePopupWindow(context) {

    init {
        contentView = createPopupById(R.layout.popup_privacy_policy)
        val tvContent = contentView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = getProtocolSpannableString()
        //设置TextView可点击
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        //设置点击后的颜色为透明，否则会一直出现高亮
        tvContent.highlightColor = Color.TRANSPARENT
        // Touching outside does not close the popup, so closing it is left to the buttons that
        // initData wires.
        setOutSideDismiss(false)

    }

    /**
     * 协议可点击字符串
     */
    private fun getProtocolSpannableString(): SpannableString {
        // The spans below use fixed character offsets into this resource text, so changing the
        // string or its translation means moving them. An end offset past the string's length
        // makes setSpan throw IndexOutOfBoundsException.
        val sp = SpannableString(ToolUtil.getString(R.string.zeniko_splash_popup_tip))
        LogUtils.e("当前语言： ${MyLanguageUtil.getCurrentLanguage(context)}")
        // Any language value other than "chinese", including an unexpected one, takes the English
        // ranges and keys.
        if(MyLanguageUtil.getCurrentLanguage(context) == "chinese"){
            sp.setSpan(object : ClickableSpan() {
                // Each link is drawn in color_main_red with no underline, and the color is looked
                // up through appContext.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(appContext, R.color.color_main_red)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // Chinese user-agreement link over offsets 37 to 42, end exclusive, so it
                    // covers five characters.
                    WebBrowserActivity.Instance.start(
                        appContext, Key.USERAGREEMENT_ZH,
                        com.britezo.common.R.string.title_user_agreement
                    )
                }
            }, 37, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The Chinese privacy link starts at 44, leaving a two-character gap after the first
            // link that stays plain text.
            sp.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(appContext, R.color.color_main_red)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    WebBrowserActivity.Instance.start(
                        appContext, Key.PRIVACYAGREEMENT_ZH,
                        com.britezo.common.R.string.title_user_privacy
                    )
                }
            }, 44, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else{
            // English user-agreement link over offsets 86 to 100, end exclusive.
            sp.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(appContext, R.color.color_main_red)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    WebBrowserActivity.Instance.start(
                        appContext, Key.USERAGREEMENT_EN,
                        com.britezo.common.R.string.title_user_agreement
                    )
                }
            }, 86, 100, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // English privacy link over offsets 105 to 120, end exclusive.
            sp.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(appContext, R.color.color_main_red)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    WebBrowserActivity.Instance.start(
                        appContext, Key.PRIVACYAGREEMENT_EN,
                        com.britezo.common.R.string.title_user_privacy
                    )
                }
            }, 105, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return sp
    }


    /**
     * Both callbacks default to empty lambdas, so calling initData() with no arguments makes
     * either button just close the popup.
     */
    fun initData(onDisagree: () -> Unit = {}, onAgree: () -> Unit = {}) {
        contentView.findViewById<TextView>(R.id.tv_title).requestFocus()
        // dismiss runs before the callback, so the popup is already closed when onAgree or onDisagree runs.
        contentView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
            onAgree.invoke()
        }
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            onDisagree.invoke()
        }
    }
}
