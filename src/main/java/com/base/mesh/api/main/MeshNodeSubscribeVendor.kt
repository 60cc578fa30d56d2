/*
 * Subscribes a node to a group address, or unsubscribes it, using only the VENDOR_MD_LIGHT_S
 * model, so a job sends a single message. nodeSubscribeGroup clears earlier callbacks, stores the
 * job, arms a 5 s timeout and sends the message. When a ModelSubscriptionStatusMessage arrives,
 * the timeout is cancelled. On success the node's subList is updated and saved at once, and the
 * listener's result is delivered 500 ms later. The singleton keeps its state in fields, so a new
 * call replaces the current job.
 */
package com.base.mesh.api.main

import android.os.Handler
import android.os.Looper
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.model.NodeInfo
import com.galnoria.mesh.EventListener
import com.galnoria.mesh.ResultCode
import com.galnoria.mesh.SubscribeMessage
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.core.message.config.ModelSubscriptionStatusMessage
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent
import com.telink.ble.mesh.util.LOGUtils

class MeshNodeSubscribeVendor  private constructor() : EventListener<String> {
    companion object { val instance by lazy(LazyThreadSafetyMode.NONE) { MeshNodeSubscribeVendor() } }

    private var groupAddress = -1
    private var isSubscribe = false
    private var deviceInfo: NodeInfo? = null
    private var isStart = false

    /**
     * Both no-op lambdas do nothing. destroy swaps the second one in so that any callback still
     * queued reaches no caller.
     */
    private val defaultSubscribeListener: (Boolean) -> Unit = { _ -> }
    private var subscribeListener = defaultSubscribeListener
    private val emptyDestroyListener: (Boolean) -> Unit = { _ -> }

    fun setSubscribeListener(subscribeListener: (Boolean) -> Unit) {
        this.subscribeListener = subscribeListener
    }

    init {
        BaseMeshApp.instance.addEventListener(ModelSubscriptionStatusMessage::class.java.name, this)
    }

    private fun finishSubscribe(isSuccess: Boolean) {
        groupAddress = -1
        deviceInfo = null
        if (isStart) {
            isStart = false
            subscribeListener.invoke(isSuccess)
        }
    }

    private fun setNextModel() {
        if (deviceInfo == null) {
            LOGUtils.e("MeshNodeSub setNextModel() deviceInfo == null")
            finishSubscribe(false)
            return
        }

        // Only this one model is tried. If the node has no element for it, the job fails at once.
        val model = MeshSigModel.VENDOR_MD_LIGHT_S
        val eleAdr = deviceInfo!!.getTargetEleAdr(model.modelId)
        if (eleAdr == -1) {
            // The 5 s timeout stays queued, but when it runs isStart is already false, so the
            // listener is not called a second time.
            finishSubscribe(false)
        } else {
            val message = SubscribeMessage.getSimple(
                deviceInfo!!.meshAddress, if (isSubscribe) 0 else 1, eleAdr,
                groupAddress, model.modelId, false
            )
            val ret: Boolean = MeshService.getInstance().sendMeshMessage(message)
            if (!ret) {
                delayHandler.removeCallbacksAndMessages(null)
                LOGUtils.d("MeshNodeSub setNextModel() sendMeshMessage fail!")
                finishSubscribe(false)
            } else {
                LOGUtils.i("MeshNodeSub setNextModel() success")
            }
        }
    }

    fun destroy() {
        BaseMeshApp.instance.removeEventListener(this)
        subscribeListener = emptyDestroyListener
        groupAddress = -1
        deviceInfo = null
    }

    private val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Returns early for a null event and for any event arriving while no job holds a device.
     * Status replies after finishSubscribe are therefore ignored.
     */
    override fun performed(event: Event<String>?) {
        if (event == null) {
            LOGUtils.e("MeshNodeSub performed() event == null ")
            return
        }

        if (deviceInfo == null) {
            LOGUtils.e("MeshNodeSub performed() deviceInfo == null")
            return
        }

        if (event.type == ModelSubscriptionStatusMessage::class.java.name &&
            event is StatusNotificationEvent) {
            // Cancels the 5 s timeout before queuing the delayed result, so only the 500 ms
            // callback can finish this job.
            delayHandler.removeCallbacksAndMessages(null)
            val msg = event.notificationMessage.statusMessage
                    as ModelSubscriptionStatusMessage
            if (msg.status.toInt() == ResultCode.SUCCESS.code) {
                // subList and storage change as soon as the reply arrives, while the listener
                // learns of it 500 ms later.
                if (isSubscribe) { deviceInfo!!.subList.add(groupAddress) }
                else { deviceInfo!!.subList.remove(groupAddress) }
                BaseMeshApp.instance.saveOrUpdate()
                delayHandler.postDelayed({
                    finishSubscribe(true)
                }, 500)
            } else {
                LOGUtils.d("MeshNodeSub performed() status:" + msg.status)
                delayHandler.postDelayed({
                    finishSubscribe(false)
                }, 500)
            }
        }
    }

    fun nodeSubscribeGroup(deviceInfo: NodeInfo, groupAddress: Int, isSubscribe: Boolean) {
        this.deviceInfo = deviceInfo
        this.groupAddress = groupAddress
        this.isSubscribe = isSubscribe
        isStart = true
        // Drops any timeout or delayed result left from an earlier job, so it cannot finish the
        // new one.
        delayHandler.removeCallbacksAndMessages(null)
        delayHandler.postDelayed({
            LOGUtils.d("MeshNodeSub nodeSubGroup() on grouping timeout")
            finishSubscribe(false)
        }, 5000)
        setNextModel()
    }
}
