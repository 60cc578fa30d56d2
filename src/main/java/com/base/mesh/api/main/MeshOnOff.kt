/*
 * Toggles one mesh node's generic on/off state and calls a caller-supplied callback when the link
 * drops, the mesh is reset, a node status changes, or auto-connect fails. The public setOnOff
 * stores the node, then sends at once if MeshLogin reports a login, or waits for autoConnect's
 * result first. The private setOnOff inverts the stored node's onOff value and sends a
 * GenericOnOffSetMessage. Call destroy to unregister from BaseMeshApp's events.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.model.AppSettings
import com.base.mesh.api.model.NodeInfo
import com.galnoria.mesh.EventListener
import com.galnoria.mesh.GenericOnOffSetMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.MeshService

class MeshOnOff:EventListener<String> {

    /**
     * Starts as an empty callback, so events that arrive before setOnOffListener is called do
     * nothing.
     */
    private var listener: (() -> Unit)? = {}
    private var nodeInfo: NodeInfo? = null

    /**
     * Each of these three event types only invokes the listener and passes no payload on.
     */
    init {
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this)
        BaseMeshApp.instance.addEventListener("com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this)
    }

    fun destroy(){
        BaseMeshApp.instance.removeEventListener(this)
    }

    override fun performed(event: Event<String>?) {
        when(event!!.type){
            "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET" ->    listener?.invoke()
        }
    }


    fun setOnOff(nodeInfo: NodeInfo) {
        this.nodeInfo = nodeInfo
        if (MeshLogin.instance.isLogin) {
            setOnOff()
        } else {
            MeshLogin.instance.autoConnect {
                if (it) {
                    setOnOff()
                } else {
                   // A failed auto-connect still fires the listener, so the caller hears back even
                   // though nothing was sent.
                   listener?.invoke()
                }
            }
        }
    }

    fun setOnOffListener(listener:() -> Unit){
        this.listener=listener
    }

    private fun setOnOff() {
        val nodeInfo = nodeInfo ?: return
        // A node whose onOff is -1 gets no message.
        if(nodeInfo.onOff==-1){
            return
        }
        // Inverts the stored state: any non-zero value (e.g. 1) sends 0, and 0 sends 1.
        val onOff = if (nodeInfo.onOff != 0) 0 else 1
        val meshInfo = BaseMeshApp.instance.meshInfoImp
        val appKeyIndex = meshInfo.defaultAppKeyIndex
        val meshAddress = nodeInfo.meshAddress
        // When online status is enabled, no acknowledgment is requested and the last argument is
        // 0. Otherwise an ack is requested and 1 is passed.
        val ackReq = !AppSettings.ONLINE_STATUS_ENABLE
        val msgInf = GenericOnOffSetMessage.create(
            meshAddress,
            appKeyIndex,
            onOff,
            ackReq,
            if (AppSettings.ONLINE_STATUS_ENABLE) 0 else 1
        )
        MeshService.getInstance().sendMeshMessage(msgInf)
    }
}
