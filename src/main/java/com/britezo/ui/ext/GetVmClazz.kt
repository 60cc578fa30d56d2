package com.britezo.ui.ext

import com.britezo.ui.fragment.BaseVmVbFragment
import com.britezo.ui.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * The first type argument of obj's superclass: for a screen declared as
 * `class X : BaseAppActivity<SomeViewModel, SomeBinding>()` this is SomeViewModel's class.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM =
    (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM

/** The same for a fragment, typed from the fragment itself, so callers need no expected type. */
fun <VM : BaseViewModel> getVmClazz(obj: BaseVmVbFragment<VM, *>): Class<VM> = getVmClazz<Class<VM>>(obj as Any)
