/*
 * Removes nodes from the mesh one at a time by sending each a NodeResetMessage and waiting for a
 * reset status, a disconnect or a timeout. kickOut fills kickOutList and starOutNetwork makes sure
 * there is a connection, unless offline removal is allowed. outNetworkAs then resets the head of
 * the list. performed and the 3.5 s timeout in handleMessage both lead into onKickOutFinish. It
 * records the result, drops the node from the queue and starts the next one 500 ms later.
 * finishOutNetwork reports the removed nodes and clears the run state, and isKickOutStart blocks
 * overlapping runs.
 */
package com.base.mesh.api.main

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.MeshOutNetworkListener
import com.base.mesh.api.model.NodeInfo
import com.galnoria.mesh.EventListener
import com.galnoria.mesh.NodeResetMessage
import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.util.LOGUtils

import java.util.concurrent.CopyOnWriteArrayList

class MeshOutNetwork : EventListener<String>, Handler.Callback {
    private val tag = "MeshOutNetwork"
    private var listener: MeshOutNetworkListener? = null
    /**
     * Bound to the main looper, so timeout and next-node messages reach handleMessage on the main
     * thread.
     */
    private val delayHandler = Handler(Looper.getMainLooper(), this)
    private val hanKickOutTimeOut = 0x01
    private val hanNextKickOut = 0x02
    /**
     * True while the node being reset is the directly connected one. It decides whether a
     * disconnect or a NodeResetStatusMessage marks that node as done.
     */
    private var kickDirect = false
    /**
     * Queue of nodes still to remove. The head is always the node in progress, and it is removed
     * only in onKickOutFinish.
     */
    private var kickOutList = CopyOnWriteArrayList<NodeInfo>()
    /**
     * Nodes successfully removed in the current run, copied out when the run finishes.
     */
    private val resultList = ArrayList<NodeInfo>()
    private var nodeInfo: NodeInfo? = null
    /**
     * When true, a run proceeds without login, and a timeout also counts as a successful removal.
     */
    private var isSupportOutOfLine:Boolean=false
    private var isKickOutStart:Boolean=false
    private var isAnyFail:Boolean=false

    init {
        BaseMeshApp.instance.addEventListener(NodeResetStatusMessage::class.java.name, this)
    }

    /**
     * 添加需要踢出网络设备列表
     */
    private fun addDeviceInOutNetList(nodeInfo: NodeInfo) {
        // Deduplicates by mesh address, so adding the same node twice keeps only the first entry.
        if (!kickOutList.isNullOrEmpty()) {
            for (item in kickOutList) {
                if (nodeInfo.meshAddress == item.meshAddress) {
                    return
                }
            }
        }
        kickOutList.add(nodeInfo)
    }


    /**
     * @param isResetSuccess isResetSuccess == true 踢出网络成功
     */
    private fun onKickOutFinish(isResetSuccess: Boolean) {
        // Cancels the pending timeout first, so that a reply and a late timeout cannot both finish
        // the same node.
        delayHandler.removeMessages(hanKickOutTimeOut)
        val nodeInfo = nodeInfo
        // With no node in progress, the run either resumes from the queue head or, if the queue is
        // empty, ends as successful.
        if (nodeInfo == null) {
            LOGUtils.e("$tag Error! onKickOutFinish nodeInfo==null")
            if (kickOutList.isNullOrEmpty()) {
                finishOutNetwork(true)
            } else {
                outNetworkAs(kickOutList[0])
            }
            return
        }
        // On success the node is removed from MeshService and from the stored mesh info, and the
        // change is saved. With offline removal on, even a timeout takes this path.
        if (isResetSuccess || isSupportOutOfLine) {
            resultList.add(nodeInfo)
            MeshService.getInstance().removeDevice(nodeInfo.meshAddress)
            val meshInfo = BaseMeshApp.instance.meshInfoImp
            meshInfo.removeDeviceByMeshAddress(nodeInfo.meshAddress)
            BaseMeshApp.instance.saveOrUpdate()
            listener?.onNodeOutNetworkSuccess(nodeInfo)
        } else {
            isAnyFail = true
            listener?.onNodeOutNetworkFail(nodeInfo)
        }
        kickOutList.remove(nodeInfo)
        LOGUtils.i("$tag ===========> onKickOutFinish()  isResetSuccess:$isResetSuccess isSupportOutOfLine:$isSupportOutOfLine kickOutList：${kickOutList.size}")
        // Replaces any pending next-step message, so exactly one next step runs 500 ms after this
        // node finishes.
        delayHandler.removeMessages(hanNextKickOut)
        delayHandler.sendEmptyMessageDelayed(hanNextKickOut, 500)
    }

    /**
     * 向某设备发送踢出网络
     */
    private fun outNetworkAs(nodeInfo: NodeInfo?) {
        this.nodeInfo = nodeInfo
        nodeInfo ?: run {
            LOGUtils.e("$tag Error! outNetworks nodeInfo==null")
            return
        }
        // Listens for disconnects because resetting the directly connected node drops the link.
        // The listener is removed in finishOutNetwork.
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this)
        val isReset =
            MeshService.getInstance().sendMeshMessage(NodeResetMessage(nodeInfo.meshAddress))
        kickDirect =  nodeInfo.meshAddress == MeshService.getInstance().directConnectedNodeAddress
        LOGUtils.i("$tag ===========> kickDirect:$kickDirect isReset:$isReset meshAddress:${nodeInfo.meshAddress} state:${nodeInfo.state} isSupportOutOfLine:$isSupportOutOfLine")
        // The timeout is armed only if sending failed, the node is not the direct one, or offline
        // removal is on. A direct node that accepted the reset is finished only by the disconnect
        // event.
        if (!isReset||!kickDirect||isSupportOutOfLine){
            delayHandler.removeMessages(hanKickOutTimeOut)
            delayHandler.sendEmptyMessageDelayed(hanKickOutTimeOut, 3500)
        }
    }

    private fun outNetworkNext() {
        if (kickOutList.isNullOrEmpty()) {
            // The run reports full success only if no node failed along the way.
            finishOutNetwork(!isAnyFail)
        } else {
            nodeInfo = null
            outNetworkAs(kickOutList[0])
        }
    }
    /**
     * Clears per-run results first. An empty queue, or a failed auto-connect, ends the run with
     * false. Without login and without offline support, the run waits for autoConnect.
     */
    private fun starOutNetwork(){
        resultList.clear()
        isAnyFail = false
        LOGUtils.d("$tag  starOutNetwork() ===========> it:${MeshLogin.instance.isLogin}")
        if (MeshLogin.instance.isLogin) {
            if (!kickOutList.isNullOrEmpty()) {
                outNetworkAs(kickOutList[0])
            } else {
                finishOutNetwork(false)
            }
        } else {
            if (isSupportOutOfLine){
                if (!kickOutList.isNullOrEmpty()) {
                    outNetworkAs(kickOutList[0])
                } else {
                    finishOutNetwork(false)
                }
            }else{
                MeshLogin.instance.autoConnect {
                    LOGUtils.d("$tag  autoConnect ===========> it:$it")
                    if (it) {
                        if (!kickOutList.isNullOrEmpty()) {
                            outNetworkAs(kickOutList[0])
                        } else {
                            finishOutNetwork(false)
                        }
                    } else {
                        finishOutNetwork(false)
                    }
                }
            }

        }
    }
    /**
     * Besides clearing state, this cancels every pending handler message, unregisters all events
     * and calls idle(false) on MeshService. After this, no listener callbacks occur.
     */
    fun destroy() {
        listener = null
        nodeInfo = null
        kickOutList.clear()
        resultList.clear()
        BaseMeshApp.instance.removeEventListener(this)
        delayHandler.removeCallbacksAndMessages(null)
        MeshService.getInstance().idle(false)
        isKickOutStart=false
        isSupportOutOfLine = false
        LOGUtils.v("$tag ===========> destroy()")
    }

    /**
     * 踢出网络监听
     */
    fun setOutNetworkListener(listener: MeshOutNetworkListener) {
        this.listener = listener
    }

    /**
     * 是否支持离线踢出
     */
    fun setSupportOutOfLine(isSupportOutOfLine: Boolean){
        this.isSupportOutOfLine = isSupportOutOfLine
    }

    /**
     * 踢出网络全部结束
     */
    private fun finishOutNetwork(isAllSuccess: Boolean) {
        BaseMeshApp.instance.removeEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this)
        // Hands the listener a copy, so the list it receives is independent of resultList.
        val mList = ArrayList<NodeInfo>().apply {
            addAll(resultList)
        }
        listener?.onOutNetworkFinish(isAllSuccess, mList)
        kickOutList.clear()
        nodeInfo = null
        isKickOutStart=false
        isSupportOutOfLine = false
    }

    /**
     * A disconnect completes only a direct-node reset, and a reset status completes only the other
     * nodes. For example, while the direct node is being reset, a status message is ignored and
     * the disconnect finishes it.
     */
    override fun performed(event: Event<String>) {
        LOGUtils.d("$tag ===========> type:${event.type}  kickDirect:$kickDirect")
        when (event.type) {
            "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED" -> {
                if (event is MeshEvent) {
                    if (kickDirect) {
                        onKickOutFinish(true)
                    }
                }
            }
            NodeResetStatusMessage::class.java.name -> {
                if (!kickDirect){
                    onKickOutFinish(true)
                }
            }

        }
    }

    /**
     * 踢出单个网络
     */
    fun kickOut(nodeInfo: NodeInfo) {
        if (isKickOutStart){
            LOGUtils.e("$tag kickOut() isKickOutStart true!")
            return
        }
        isKickOutStart = true
        kickOutList.clear()
        addDeviceInOutNetList(nodeInfo)
        starOutNetwork()
    }

    /**
     * 踢出多个网络
     */
    fun kickOut(nodeList: List<NodeInfo>) {
        if (isKickOutStart){
            LOGUtils.e("$tag kickOut() isKickOutStart true!")
            return
        }
        isKickOutStart = true
        kickOutList.clear()
        // The direct node is queued last so the link stays up while the others are reset. For
        // example, [A(direct), B, C] becomes [B, C, A].
        var directDevice: NodeInfo? = null
        for (item in nodeList) {
            if (item.meshAddress == MeshService.getInstance().directConnectedNodeAddress) {
                directDevice = item
            } else {
                addDeviceInOutNetList(item)
            }
        }
        directDevice?.let {
            addDeviceInOutNetList(it)
        }
        starOutNetwork()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            hanKickOutTimeOut -> {
                LOGUtils.d("$tag ===========> hanKickOutTimeOut")
                onKickOutFinish(false)
            }
            hanNextKickOut -> {
                outNetworkNext()
            }
        }
        // Returns false after handling both message types.
        return false
    }
}
