/*
 * Subscribes a node to a group address, or unsubscribes it, across the default SIG model list one
 * model at a time. nodeSubscribeGroup stores the job in fields and arms a 5 s timeout, then
 * setNextModel sends a subscription message for the current model. Each successful
 * ModelSubscriptionStatusMessage advances modelIndex and sends the next message, and models the
 * node has no element for are skipped. After the last model, the node's subList is updated and
 * saved, and the listener gets true. A send failure, a non-success status or the timeout ends the
 * job with false.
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

/**
 * 节点 订阅/退订 组
 */
class MeshNodeSubscribe : EventListener<String> {

    private val models: Array<MeshSigModel> = MeshSigModel.getDefaultSubList()
    private var modelIndex = 0
    private var groupAddress = -1
    private var isSubscribe = false
    private var deviceInfo: NodeInfo? = null
    /**
     * Ensures the listener fires at most once per job. A timeout or status arriving after
     * finishSubscribe finds it false and stays silent.
     */
    private var isStart = false

    private var subscribeListener: (isSuccess: Boolean) -> Unit = { _ -> }

    fun setSubscribeListener(subscribeListener: (isSuccess: Boolean) -> Unit) {
        this.subscribeListener = subscribeListener
    }

    /**
     * Clears the job fields so later setNextModel calls see no device and stop.
     */
    private fun finishSubscribe(isSuccess: Boolean) {
        modelIndex = 0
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

        LOGUtils.d("MeshNodeSub setNextModel() modelIndex：${modelIndex}")
        // True once modelIndex equals models.size. For example, with 3 models, index 3 gives 4 >
        // 3, so every model has been handled.
        if (modelIndex + 1 > models.size) {
            // subList is only changed after all models have succeeded, so a partial failure leaves
            // it untouched.
            if (isSubscribe) { deviceInfo!!.subList.add(groupAddress) }
            else { deviceInfo!!.subList.remove(groupAddress) }
            BaseMeshApp.instance.saveOrUpdate()
            LOGUtils.i("MeshNodeSub setNextModel() success")
            delayHandler.removeCallbacksAndMessages(null)
            finishSubscribe(true)
            return
        }

        // A result of -1 means the node has no element for this model. That model is skipped by
        // recursing with the next index, without sending anything.
        val eleAdr = deviceInfo!!.getTargetEleAdr(models[modelIndex].modelId)
        if (eleAdr == -1) {
            modelIndex++
            setNextModel()
        } else {
            // 0 requests a subscribe and 1 an unsubscribe for the current model's element address.
            val message = SubscribeMessage.getSimple(
                deviceInfo!!.meshAddress, if (isSubscribe) 0 else 1, eleAdr,
                groupAddress, models[modelIndex].modelId, true
            )
            val ret: Boolean = MeshService.getInstance().sendMeshMessage(message)
            // On success nothing more happens here; the next step is driven by the matching status
            // event in performed.
            if (!ret) {
                delayHandler.removeCallbacksAndMessages(null)
                LOGUtils.d("MeshNodeSub setNextModel() sendMeshMessage fail!")
                finishSubscribe(false)
            }
        }
    }

    init {
        BaseMeshApp.instance.addEventListener(ModelSubscriptionStatusMessage::class.java.name, this)
    }

    fun destroy() {
        BaseMeshApp.instance.removeEventListener(this)
        // Swaps in a no-op listener so a timeout still queued on delayHandler cannot reach the old
        // callback.
        subscribeListener = { _ -> }
        modelIndex = 0
        groupAddress = -1
        deviceInfo = null
    }

    private val delayHandler = Handler(Looper.getMainLooper())
    override fun performed(event: Event<String>) {
        if (event.type == ModelSubscriptionStatusMessage::class.java.name) {
            val msg = (event as StatusNotificationEvent).notificationMessage.statusMessage
                    as ModelSubscriptionStatusMessage
            // Success moves to the next model; any other status cancels the timeout and fails the
            // whole job.
            if (msg.status.toInt() == ResultCode.SUCCESS.code) {
                modelIndex++
                setNextModel()
            } else {
                delayHandler.removeCallbacksAndMessages(null)
                LOGUtils.d("MeshNodeSub performed() status:" + msg.status)
                finishSubscribe(false)
            }
        }
    }

    fun nodeSubscribeGroup(deviceInfo: NodeInfo, groupAddress: Int, isSubscribe: Boolean) {
        this.deviceInfo = deviceInfo
        this.groupAddress = groupAddress
        this.isSubscribe = isSubscribe
        isStart = true
        modelIndex = 0
        // One 5 s timeout covers the whole model sequence, not each message. Both the success path
        // and the failure paths cancel it with removeCallbacksAndMessages.
        delayHandler.postDelayed({
            LOGUtils.d("MeshNodeSub nodeSubGroup() on grouping timeout")
            finishSubscribe(false)
        }, 5000)
        setNextModel()
    }
}
