/*
 * Runs a GATT firmware update of one mesh node through the MeshService singleton and reports its
 * outcome to a single MeshOtaListener. startOta subscribes this object to the progress, success
 * and fail event types and then starts the transfer, so performed receives those events. Progress
 * is passed straight on. Success and failure first reset node state through endClear and then
 * notify the listener. stopOta drops the listener, unsubscribes and forces a disconnect.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.model.NodeInfo
import com.galnoria.mesh.c0
import com.galnoria.mesh.u0
import com.telink.ble.mesh.entity.ConnectionFilter
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.GattOtaEvent
import kotlin.LazyThreadSafetyMode

class MeshGattOta private constructor() : c0<String> {
    companion object {
        val instance: MeshGattOta by lazy(LazyThreadSafetyMode.NONE) { MeshGattOta() }
    }

    private var meshOtaListener: MeshOtaListener? = null

    /**
     * @param disconnect 是否断开
     */
    private fun endClear(disconnect: Boolean) {
        // Success passes false and keeps the link, while failure and stopOta pass true, so only
        // those two paths ask the service to disconnect when it goes idle.
        MeshNodeStatusChange.instance.resetNodeState(true)
        MeshService.getInstance().idle(disconnect)
    }

    override fun performed(event: Event<String>) {
        if (event is GattOtaEvent) {
            when (event.type) {
                "com.telink.sig.mesh.OTA_PROGRESS" -> {
                    val progress = event.getProgress()
                    meshOtaListener?.onProgress(progress)
                }
                "com.telink.sig.mesh.OTA_SUCCESS" -> {
                    endClear(false);

                    meshOtaListener?.onSuccess()
                }
                "com.telink.sig.mesh.OTA_FAIL" -> {
                    endClear(true);

                    // Failure is always reported with the fixed code 0, and the event gives no
                    // further detail to the listener.
                    meshOtaListener?.onFailed(0)
                }
            }
        }
    }

    fun setMeshOtaListener(meshOtaListener: MeshOtaListener) {
        this.meshOtaListener = meshOtaListener
    }

    /**开始OTA升级*/
    fun startOta(mFirmware: ByteArray, nodeInfo: NodeInfo) {
        BaseMeshApp.getInstance().addEventListener("com.telink.sig.mesh.OTA_SUCCESS", this);
        BaseMeshApp.getInstance().addEventListener("com.telink.sig.mesh.OTA_PROGRESS", this);
        BaseMeshApp.getInstance().addEventListener("com.telink.sig.mesh.OTA_FAIL", this);

        // The connection target is picked by the node's mesh address, and the firmware bytes go to
        // the service unchanged.
        val filter = ConnectionFilter(0, nodeInfo.meshAddress)
        val ota = u0(filter, mFirmware);
        MeshService.getInstance().startGattOta(ota);
    }

    fun stopOta() {
        meshOtaListener = null;
        BaseMeshApp.getInstance().removeEventListener(this);

        endClear(true)
    }
}
