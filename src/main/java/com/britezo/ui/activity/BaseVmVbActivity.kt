package com.britezo.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.britezo.ui.ext.getVmClazz
import com.britezo.ui.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Activity holding a ViewModel of type VM and a ViewBinding of type VB, both taken from the
 * subclass's type arguments. onCreate sets the binding's root as content, then runs initView and
 * createObserver. The ViewModel's loading and finishActivity events drive showLoading,
 * dismissLoading and finish.
 */
abstract class BaseVmVbActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mViewBinding: VB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = inflateBinding()
        setContentView(mViewBinding.root)
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        mViewModel.loadingChange.showDialog.observe(this) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observe(this) { dismissLoading() }
        mViewModel.finishActivity.observe(this) { finish() }
        initView(savedInstanceState)
        createObserver()
    }

    /** Calls the static inflate(LayoutInflater) of the binding class named by the second type argument. */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>
        return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }
}
