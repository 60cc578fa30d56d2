package com.britezo.zeniko.helper

import androidx.lifecycle.MutableLiveData

/**
 * Holds the login state for observers; set to true when a login completes.
 */
class LoginStateManager private constructor() {

    val mLoginStateCallback = MutableLiveData<Boolean>()

    companion object {
        val instance: LoginStateManager by lazy { LoginStateManager() }
    }
}
