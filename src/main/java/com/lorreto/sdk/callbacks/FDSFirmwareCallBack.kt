/*
 * Delivers the app firmware version as an Int, with the node that answered.
 */
package com.lorreto.sdk.callbacks

import com.lorreto.sdk.model.FDSNodeInfo

/**
 * 固件版本回调 只返回 app的
 */
interface FDSFirmwareCallBack {
    fun onSuccess(fdsNodeInfo: FDSNodeInfo,version:Int)
}
