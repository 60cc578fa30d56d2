/*
 * Shows a two-row list whose rows open the user agreement or the privacy policy in
 * WebBrowserActivity. The page key depends on the current app language, and the title comes from a
 * common string resource. The view model is taken from the hosting activity's scope. The click
 * handler maps each row by its position, so the order of the list and the branches of the when
 * must stay in step.
 */
package com.britezo.zeniko.ui.my

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import android.text.TextUtils

import com.britezo.common.base.BaseAppFragment
import com.britezo.common.constant.Key
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.data.ActivityMyInfoItemBean
import com.britezo.zeniko.databinding.FragmentAboutActMyBinding
import com.britezo.zeniko.ui.user.WebBrowserActivity
import com.britezo.common.R as CommonR

class AboutFragment : BaseAppFragment<MyActivityViewModel, FragmentAboutActMyBinding>() {
    override fun createViewModel(): MyActivityViewModel {
        return ViewModelProvider(activity as ComponentActivity)[getVmClazz(this)]
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Row 0 is the user agreement and row 1 is the privacy policy. Reordering or adding rows
        // means updating the position branches below, or a tap opens the wrong page or does
        // nothing.
        val list = ArrayList<ActivityMyInfoItemBean>().apply {
            add(
                ActivityMyInfoItemBean(getString(R.string.fragment_about_yhxy), viewType = 2)
            )
            add(
                ActivityMyInfoItemBean(getString(R.string.fragment_about_ysxy), viewType = 1)
            )

        }
        mViewBinding.rv.layoutManager = LinearLayoutManager(requireContext())
        val adapter = MyFragmentAdapter(list).apply {
            setOnItemClickListener { _, _, position ->
                when (position) {
                    0 -> {
                        WebBrowserActivity.start(
                            requireContext(),
                            if (TextUtils.equals(MyLanguageUtil.getCurrentLanguage(requireContext()), "chinese")) {
                                Key.USERAGREEMENT_ZH
                            } else {
                                Key.USERAGREEMENT_EN
                            },
                            CommonR.string.title_user_agreement
                        )
                    }
                    1 -> {
                        // This mirrors the branch above but with the privacy keys and the privacy
                        // title.
                        WebBrowserActivity.start(
                            requireContext(),
                            if (TextUtils.equals(MyLanguageUtil.getCurrentLanguage(requireContext()), "chinese")) {
                                Key.PRIVACYAGREEMENT_ZH
                            } else {
                                Key.PRIVACYAGREEMENT_EN
                            },
                            CommonR.string.title_user_privacy
                        )
                    }
                }

            }
        }
        mViewBinding.rv.adapter = adapter
    }

    override fun layoutId(): Int {
        return R.layout.fragment_about_act_my
    }
}
