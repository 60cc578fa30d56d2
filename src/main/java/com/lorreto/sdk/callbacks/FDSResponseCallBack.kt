/*
 * Receives the raw bytes a node sends back, paired with that node's FDSNodeInfo.
 */
package com.lorreto.sdk.callbacks

import com.lorreto.sdk.model.FDSNodeInfo

/**
 * 数据透传回调
 */
interface FDSResponseCallBack{

    fun onResponse(fdsNodeInfo: FDSNodeInfo,data:ByteArray)

}
