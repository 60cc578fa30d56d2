/*
 * Base view model that lazily creates three QLiveData channels a screen can observe: a String to
 * show a loading dialog, a Boolean to dismiss it, and a Unit to finish the activity.
 */
package com.britezo.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.britezo.lib.livedata.QLiveData

open class BaseViewModel : ViewModel() {

    /**
     * 界面加载状态变化
     */
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    val finishActivity: QLiveData<Unit> by lazy {
        QLiveData()
    }

    /**
     * 显示隐藏弹框
     */
    inner class UiLoadingChange {
        val showDialog: QLiveData<String> by lazy {
            QLiveData<String>()
        }
        val dismissDialog: QLiveData<Boolean> by lazy {
            QLiveData<Boolean>()
        }
    }
}
