/*
 * Builds a serializable node record from a NodeInfo's mesh address and MAC address, alongside
 * name, type and firmware version. It reports on/off state by looking its address up in the shared
 * MeshApp mesh info.
 */
package com.lorreto.sdk.model

import com.base.mesh.api.model.NodeInfo
import com.lorreto.sdk.MeshApp
import java.io.Serializable

class FDSNodeInfo (nodeInfo: NodeInfo) : Serializable {

    var name = ""
    var type = ""
    var firmwareVersion = 0
    var meshAddress:Int = 0
    var macAddress:String = ""

    init {
        this.meshAddress = nodeInfo.meshAddress
        this.macAddress = nodeInfo.macAddress
    }

    companion object {
        private const val serialVersionUID = -43L

        const val ON_OFF_STATE_OFFLINE = -1

        const val ON_OFF_STATE_OFF = 0

        const val ON_OFF_STATE_ON = 1
    }

    /**
     * Looks the device up on each call and returns its onOff value, or ON_OFF_STATE_OFFLINE (-1)
     * if no device has this mesh address.
     */
    fun getFDSNodeState(): Int {
        val deviceInfo = MeshApp.getInstance().getMeshInfoImp().getDeviceByMeshAddress(meshAddress)
        return deviceInfo?.onOff ?: ON_OFF_STATE_OFFLINE
    }

    val fdsNodeState: Int get() = getFDSNodeState()
}
