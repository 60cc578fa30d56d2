/*
 * Holds one process-wide flag telling whether the SDK appId passed verification; checkVerified
 * returns it and logs an error whenever it is false.
 */
package com.lorreto

import com.telink.ble.mesh.util.LOGUtils

/**
 * appId校验
 */
internal class AppIdVerifier private constructor() {
  var verified: Boolean = false

  fun checkVerified(): Boolean {
    if (!verified) {
      LOGUtils.e("FDS_SDK 初始化异常，校验不通过！")
    }
    return verified
  }

  companion object {
    /**
     * LazyThreadSafetyMode.NONE creates the instance without synchronization, so the first access
     * should happen on a single thread.
     */
    private val lazyInstance: Lazy<AppIdVerifier> = lazy(LazyThreadSafetyMode.NONE) { AppIdVerifier() }
    val instance by lazyInstance
  }
}
