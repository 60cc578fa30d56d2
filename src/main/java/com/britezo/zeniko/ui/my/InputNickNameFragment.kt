/*
 * Provides the nickname-entry screen; it shares the activity-scoped view model with
 * EditMyInfoFragment and sends a non-blank, trimmed nickname to it through saveNickName.
 */
package com.britezo.zeniko.ui.my

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentInputNicknameActMyBinding

class InputNickNameFragment :
    BaseAppFragment<MyActivityViewModel, FragmentInputNicknameActMyBinding>() {
    override fun createViewModel(): MyActivityViewModel {
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Trims the text field; when it is empty, blank or null the method returns without calling
     * updateNickName.
     */
    fun saveNickName() {
        val nickName = mViewBinding.et.text?.trim()
        if (nickName.isNullOrBlank()) return
        LogUtils.e("nickName:" + nickName)
        mViewModel.updateNickName(nickName.toString())
    }

    override fun layoutId(): Int = R.layout.fragment_input_nickname_act_my
}
