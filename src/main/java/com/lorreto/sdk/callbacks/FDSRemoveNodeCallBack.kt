/*
 * Reports node removal per node and then overall; only onComplete must be implemented, and it
 * receives a MutableList.
 */
package com.lorreto.sdk.callbacks

import com.lorreto.sdk.model.FDSNodeInfo

/**
 * 移除设备组件回调
 */
interface FDSRemoveNodeCallBack {

    /**
     * 移除设备成功
     * @param fdsNodeInfo FDSNodeInfo
     */
    fun onFDSNodeSuccess(fdsNodeInfo: FDSNodeInfo){}

    /**
     * The body is empty by default, so overriding it is optional.
     */
    fun onFDSNodeFail(fdsNodeInfo: FDSNodeInfo){}

    /**
     * 移除完成
     */
    fun onComplete(isAllSuccess: Boolean, fdsNodes: MutableList<FDSNodeInfo>)

}
