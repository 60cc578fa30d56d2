/*
 * Base fragment that keeps at most one LoadingDialog in the dialog field. It registers with the
 * default EventBus from onViewCreated until onDestroyView when isRegisterEventBus returns true, so
 * both follow the view lifecycle.
 */
package com.britezo.common.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.britezo.common.dialog.LoadingDialog
import com.britezo.ui.fragment.BaseVmVbFragment
import com.britezo.ui.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * @description Fragment基类
 */
abstract class BaseAppFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbFragment<VM, VB>() {

     var dialog: LoadingDialog? = null

    override fun initData() {
        super.initData()
    }

    override fun showLoading(message: String) {
        // Any dialog still showing is dismissed before it is replaced, so repeated calls leave a
        // single dialog.
        dialog?.dismissDialog()
        // requireContext requires the fragment to be attached.
        dialog = LoadingDialog(requireContext())
        dialog?.showDialog()
    }

    override fun dismissLoading() {
        dialog?.dismissDialog()
    }

    override fun lazyInitData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);//注册
        }
    }

    open fun isRegisterEventBus(): Boolean {
        return false;
    }


    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismissDialog()
        // The reference is cleared so the dialog is not held after the view is gone.
        dialog = null
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);//注销
        }
    }


}
