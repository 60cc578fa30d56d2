/*
 * Tracks which mesh nodes have not yet reported state after a refresh and tells registered
 * listeners, by mesh address, whose state changed. refreshNodeInfoState asks MeshSend to query
 * every node, then resetNodeState clears each eligible node's values and adds it to
 * offLineNodeList, and a main-thread timeout is armed. Each node-status event removes its node
 * from that list and notifies listeners at once. When the timeout fires, whatever is still pending
 * is reported in one batch. Publication-status replies separately rebuild or clear a node's
 * publishModel.
 */
package com.base.mesh.api.main

import android.os.Handler
import android.os.Looper
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.NodeStatusChangeListener
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.NodeStatusChangedEvent
import com.galnoria.mesh.EventListener
import com.galnoria.mesh.ResultCode
import com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage
import com.telink.ble.mesh.entity.ModelPublication
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent
import com.telink.ble.mesh.util.LOGUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 节点状态变化相关操作类
 */
class MeshNodeStatusChange private constructor() : EventListener<String> {
    /**
     * Created on first access without locking; construction runs the init block, so the singleton
     * starts receiving both event types as soon as instance is first read.
     */
    companion object { val instance by lazy(LazyThreadSafetyMode.NONE) { MeshNodeStatusChange() } }

    private val listenerList: ArrayList<NodeStatusChangeListener> = ArrayList()
    private var meshSend = MeshSend()
    /**
     * Nodes reset by resetNodeState that have not reported since. Copy-on-write lets
     * removeOnLineAddress remove entries while iterating, because the loop walks a snapshot.
     */
    private var offLineNodeList: CopyOnWriteArrayList<NodeInfo> = CopyOnWriteArrayList()

    init {
        BaseMeshApp.instance.addEventListener(
            "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this
        )
        BaseMeshApp.instance.addEventListener(ModelPublicationStatusMessage::class.java.name, this)
    }

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Reports every node still pending when the delay computed in refreshNodeInfoState expires.
     * Nodes that answered in time were already removed and reported individually.
     */
    private val refreshNodeInfoStateTimeOutRunnable = Runnable {
        LOGUtils.v("MeshNodeStatusChange TimeOutRunnable -- offLineNodeList.size:" + offLineNodeList.size)
        if (!offLineNodeList.isEmpty()) { postListener(offLineNodeList) }
    }
    /**
     * Builds a fresh address list per listener, so one listener changing its list cannot affect
     * another. Returns without calling anyone when there are no listeners or no nodes.
     */
    private fun postListener(nodes: List<NodeInfo>) {
        if (listenerList.isEmpty() || nodes.isEmpty()) return
        for (listener in listenerList) {
            val list: ArrayList<Int> = ArrayList()
            for (nodeInfo in nodes) { list.add(nodeInfo.meshAddress) }
            listener.onNodeStatusChange(list)
        }
    }

    /**
     * Removes every entry carrying this address, duplicates included, because the snapshot
     * iteration continues after each removal.
     */
    private fun removeOnLineAddress(meshAddress: Int) {
        if (!offLineNodeList.isEmpty()) {
            for (nodeInfo in offLineNodeList) {
                if (nodeInfo.meshAddress == meshAddress) { offLineNodeList.remove(nodeInfo) }
            }
        }
    }

    override fun performed(event: Event<String>) {
        if (event.type == "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED") {
            if (event is NodeStatusChangedEvent) {
                val nodeInfo = event.nodeInfo
                // Removing the node first keeps it from being reported a second time when the
                // timeout batch fires.
                removeOnLineAddress(nodeInfo.meshAddress)
                postListener(mutableListOf(nodeInfo))
            }
        } else if (event.type == ModelPublicationStatusMessage::class.java.name) {
            // Events of this type are assumed to be StatusNotificationEvent; any other class would
            // throw here.
            val message = (event as StatusNotificationEvent).notificationMessage
            if (message != null) {
                val statusMessage = message.statusMessage as ModelPublicationStatusMessage?
                if (statusMessage != null &&
                    statusMessage.status == ResultCode.SUCCESS.code.toByte()) {
                    // The node is looked up by the reply's source address. Nothing changes if that
                    // address is unknown or the reply carries no publication.
                    val meshAddress = message.src
                    val nodeInfo = BaseMeshApp.instance.getMeshInfoImp().getDeviceByMeshAddress(meshAddress)
                    val publicationRecord: ModelPublication? = statusMessage.publication
                    if (nodeInfo != null && publicationRecord != null) {
                        LOGUtils.i("ModelPublicationStatusMessage --  meshAddress:"
                                + nodeInfo.meshAddress +"  onOff:" + nodeInfo.onOff)
                        val addr: Int = statusMessage.publication.publishAddress
                        // A publish address of 0 clears publishModel; any other address rebuilds
                        // it from MeshSend.
                        nodeInfo.publishModel =
                            if (addr != 0) meshSend.getPubModel(nodeInfo) else null
                    }
                }
            }
        }
    }

    fun addNodeStatusChangeListener(listener: NodeStatusChangeListener) {
        if (!listenerList.contains(listener)) { listenerList.add(listener) }
    }
    fun removeNodeStatusChangeListener(listener: NodeStatusChangeListener) {
        synchronized(listenerList) {
            if (listenerList.contains(listener)) { listenerList.remove(listener) }
        }
    }

    /**
     * Cancels the pending timeout, unregisters from BaseMeshApp and drops all listeners.
     * offLineNodeList is left as it is.
     */
    fun destroy() {
        mHandler.removeCallbacks(refreshNodeInfoStateTimeOutRunnable)
        BaseMeshApp.instance.removeEventListener(this)
        listenerList.clear()
    }

    /**刷新所有节点状态*/
    fun refreshNodeInfoState(): Boolean {
        var boolean = false
        // Only a successfully sent refresh resets node state and arms the timeout. Otherwise
        // nothing changes and false is returned.
        if (meshSend.refreshNodeInfoState()) {
            // Passing false keeps listeners from hearing about the reset itself; they hear only
            // through status events or the timeout batch.
            resetNodeState(false)
            mHandler.removeCallbacks(refreshNodeInfoStateTimeOutRunnable)
            // Allows 500 ms per node, clamped to 6–60 s. For example, 4 nodes give 2000 ms, raised
            // to 6000; 30 nodes give 15000; 200 nodes give 100000, capped at 60000.
            var resNodeStateOutTime = BaseMeshApp.instance.getMeshInfoImp().nodes.size * 500L
            if (resNodeStateOutTime < 6000L) { resNodeStateOutTime = 6000L }
            if (resNodeStateOutTime > 60000L) { resNodeStateOutTime = 60000L }
            LOGUtils.i("MeshNodeStatusChange refreshNodeInfoState() -- resNodeStateOutTime:$resNodeStateOutTime")
            mHandler.postDelayed(refreshNodeInfoStateTimeOutRunnable, resNodeStateOutTime)
            boolean = true
        }
        return boolean
    }

    /**配置节点发布*/
    fun configNodePublishState(isOn: Boolean, nodeInfo: NodeInfo): Boolean {
        return meshSend.configNodePublishState(isOn, nodeInfo)
    }

    /**重置节点状态*/
    fun resetNodeState(isPostListener: Boolean) {
        // Cancels any earlier timeout so a stale batch cannot fire against the freshly rebuilt
        // list.
        mHandler.removeCallbacks(refreshNodeInfoStateTimeOutRunnable)
        offLineNodeList.clear()
        for (nodeInfo in BaseMeshApp.instance.getMeshInfoImp().nodes) {
            // Nodes whose state is -1 are neither cleared nor added to the pending list.
            if (nodeInfo.state != -1) {
                nodeInfo.onOff = -1
                nodeInfo.lum = 0
                nodeInfo.temp = 0
                offLineNodeList.add(nodeInfo)
            }
        }
        // Persists the cleared values before listeners are optionally told about every pending
        // node.
        BaseMeshApp.instance.saveOrUpdate()
        if (isPostListener) { postListener(offLineNodeList) }
    }
}
