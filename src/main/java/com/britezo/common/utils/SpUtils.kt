package com.britezo.common.utils

/**
 * The name BaseApp obtains the store by: the same MMKV-backed store as Prefs.
 */
object SpUtils {
    @JvmStatic
    fun getInstance(): Prefs = Prefs.getInstance()
}
