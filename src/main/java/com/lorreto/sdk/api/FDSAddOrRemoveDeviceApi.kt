package com.lorreto.sdk.api

import android.app.Activity
import com.base.mesh.api.bean.NodeAndScanRecord
import com.base.mesh.api.listener.MeshInNetworkListener
import com.base.mesh.api.listener.MeshOutNetworkListener
import com.base.mesh.api.main.MeshInNetwork
import com.base.mesh.api.main.MeshOutNetwork
import com.base.mesh.api.model.NodeInfo
import com.lorreto.AppIdVerifier
import com.lorreto.sdk.MeshApp
import com.lorreto.sdk.callbacks.FDSAddNetWorkCallBack
import com.lorreto.sdk.callbacks.FDSRemoveNodeCallBack
import com.lorreto.sdk.model.FDSNodeInfo
import com.lorreto.sdk.tool.DevicesUtils
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.util.LOGUtils

/**
 * Adds scanned devices to the mesh (provision and bind, MeshInNetwork) and removes nodes from it
 * (node reset, MeshOutNetwork), keeping the FDS record of each node in MeshInfo.fdsNodes.
 * Calls without appId verification do nothing.
 */
class FDSAddOrRemoveDeviceApi(activity: Activity) : MeshInNetworkListener, MeshOutNetworkListener {

    private val meshInNetwork = MeshInNetwork(activity)
    private val meshOutNetwork = MeshOutNetwork()
    private var addNetWorkCallBack: FDSAddNetWorkCallBack? = null
    private var removeNodeCallBack: FDSRemoveNodeCallBack? = null
    private val removedNodes = ArrayList<FDSNodeInfo>()

    init {
        meshInNetwork.setInNetworkListener(this)
        meshOutNetwork.setOutNetworkListener(this)
    }

    /** Adds the devices one after another; results arrive through callBack. */
    fun deviceAddNetWork(devices: List<AdvertisingDevice>, callBack: FDSAddNetWorkCallBack) {
        if (!AppIdVerifier.instance.checkVerified()) return
        addNetWorkCallBack = callBack
        meshInNetwork.startInNetwork(devices)
    }

    /**
     * Resets the node and removes it from the mesh. With supportOffline a node that does not
     * answer is removed all the same.
     */
    fun deviceRemoveNetWork(fdsNodeInfo: FDSNodeInfo, supportOffline: Boolean, callBack: FDSRemoveNodeCallBack) {
        if (!AppIdVerifier.instance.checkVerified()) return
        val node = MeshApp.instance.meshInfo.getDeviceByMeshAddress(fdsNodeInfo.meshAddress)
        if (node == null) {
            LOGUtils.e("deviceRemoveNetWork() no node at ${fdsNodeInfo.meshAddress}")
            callBack.onComplete(false, ArrayList())
            return
        }
        removeNodeCallBack = callBack
        removedNodes.clear()
        meshOutNetwork.setSupportOutOfLine(supportOffline)
        meshOutNetwork.kickOut(node)
    }

    fun destroy() {
        addNetWorkCallBack = null
        removeNodeCallBack = null
        meshInNetwork.destroy()
        meshOutNetwork.destroy()
    }

    /** The FDS record of the node, typed and versioned from its advert. */
    private fun fdsNodeOf(record: NodeAndScanRecord): FDSNodeInfo {
        return FDSNodeInfo(record.nodeInfo).apply {
            type = DevicesUtils.getDeviceType(record.scanRecord)
            firmwareVersion = DevicesUtils.getFirmwareVersion(record.scanRecord)
        }
    }

    /** Stores the new node's FDS record in place of any earlier one with its address or MAC. */
    override fun onNodeInNetworkSuccess(nodeAndScanRecord: NodeAndScanRecord) {
        val fdsNodeInfo = fdsNodeOf(nodeAndScanRecord)
        val meshInfo = MeshApp.instance.meshInfo
        meshInfo.fdsNodes.removeAll {
            it.meshAddress == fdsNodeInfo.meshAddress || it.macAddress == fdsNodeInfo.macAddress
        }
        meshInfo.fdsNodes.add(fdsNodeInfo)
        MeshApp.instance.saveOrUpdate()
        addNetWorkCallBack?.onFDSNodeSuccess(fdsNodeInfo)
    }

    override fun onNodeInNetworkFail(nodeAndScanRecord: NodeAndScanRecord) {
        addNetWorkCallBack?.onFDSNodeFail(fdsNodeOf(nodeAndScanRecord))
    }

    override fun onInNetworkFinish(isAllSuccess: Boolean, resultList: List<NodeAndScanRecord>) {
        val meshInfo = MeshApp.instance.meshInfo
        val nodes = resultList.mapNotNull { meshInfo.getFDSNodesByMeshAddress(it.nodeInfo.meshAddress) }
        addNetWorkCallBack?.onComplete(isAllSuccess, nodes)
    }

    override fun onNodeOutNetworkSuccess(nodeInfo: NodeInfo) {
        val meshInfo = MeshApp.instance.meshInfo
        val fdsNodeInfo = meshInfo.getFDSNodesByMeshAddress(nodeInfo.meshAddress) ?: FDSNodeInfo(nodeInfo)
        meshInfo.removeFDSNodeInfo(fdsNodeInfo)
        MeshApp.instance.saveOrUpdate()
        removedNodes.add(fdsNodeInfo)
        removeNodeCallBack?.onFDSNodeSuccess(fdsNodeInfo)
    }

    override fun onNodeOutNetworkFail(nodeInfo: NodeInfo) {
        val fdsNodeInfo = MeshApp.instance.meshInfo.getFDSNodesByMeshAddress(nodeInfo.meshAddress) ?: FDSNodeInfo(nodeInfo)
        removeNodeCallBack?.onFDSNodeFail(fdsNodeInfo)
    }

    override fun onOutNetworkFinish(isAllSuccess: Boolean, resultList: List<NodeInfo>) {
        removeNodeCallBack?.onComplete(isAllSuccess, ArrayList(removedNodes))
    }
}
