/*
 * Reports network building per node, then once overall; only onComplete must be implemented.
 */
package com.lorreto.sdk.callbacks

import com.lorreto.sdk.model.FDSNodeInfo

/**
 * 构建网络回调
 */
interface FDSAddNetWorkCallBack {

    fun onFDSNodeSuccess(fdsNodeInfo: FDSNodeInfo) {}

    fun onFDSNodeFail(fdsNodeInfo: FDSNodeInfo) {}
    fun onComplete(isAllSuccess: Boolean, fdsNodes: List<FDSNodeInfo>)
}
