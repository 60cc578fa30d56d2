/*
 * Delivers product and MCU versions as strings, unlike the Int app firmware version.
 */
package com.lorreto.sdk.callbacks

import com.lorreto.sdk.model.FDSNodeInfo

/**
 * 固件版本回调
 */
interface FDSMCUCallBack {
    fun onSuccess(fdsNodeInfo: FDSNodeInfo,productVersion:String,mcuVersion:String)
}
