/*
 * Shows one web page inside a WebView. Callers go through start, which puts the address and a
 * string resource id for the title into the launch intent; initView reads both back to fill the
 * title bar and load the page.
 */
package com.britezo.zeniko.ui.user

import android.content.Context
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import com.britezo.common.base.BaseAppActivity
import com.britezo.ui.utils.ActivityLauncher
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityWebManagerBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * Shows one web page (agreements, privacy policy, help) under a title bar.
 */
class WebBrowserActivity : BaseAppActivity<BaseViewModel, ActivityWebManagerBinding>() {

    companion object Instance {
        private const val URL = "url"
        private const val TITLE = "title"

        /**
         * title must be a string resource id, because initView resolves it with getString rather
         * than showing it as text.
         */
        fun start(context: Context, url: String, @StringRes title: Int) {
            ActivityLauncher.start(context, WebBrowserActivity::class.java) {
                it.putExtra(URL, url)
                it.putExtra(TITLE, title)
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_web_manager

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_white)
        // A missing title extra reads as 0, which getString cannot resolve as a resource.
        mViewBinding.titleBar.setTitle(getString(intent.getIntExtra(TITLE, 0)))
        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            // The title bar's left button closes the page.
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        // Links open inside this page rather than in another browser.
        mViewBinding.webView1.webViewClient = WebViewClient()
        // A missing url extra loads an empty address instead of passing null.
        mViewBinding.webView1.loadUrl(intent.getStringExtra(URL) ?: "")
    }
}
