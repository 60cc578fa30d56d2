/*
 * Provisions a queue of advertising mesh devices one at a time through MeshService, then binds
 * each to the default app key. A startInNetwork call fills a queue with duplicate MAC addresses
 * removed and starts the device at its head. A provisioning success starts binding. A binding
 * result or any failure reports the node to the listener and, 500 ms later, runs inNetworkNext,
 * which drops the head and starts the next device. The current node, advertising device and scan
 * record are shared between the event handlers and are reset after each device. When the queue is
 * empty, finishInNetwork reports the collected results.
 */
package com.base.mesh.api.main

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.bean.NodeAndScanRecord
import com.base.mesh.api.listener.MeshInNetworkListener
import com.base.mesh.api.model.MeshInfoImp
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.PrivateDevice
import com.base.mesh.api.sp.BaseMeshSp
import com.base.mesh.api.utils.ByteUtils
import com.galnoria.mesh.BearerType
import com.galnoria.mesh.BindingCommand
import com.galnoria.mesh.EventListener
import com.galnoria.mesh.ProvisioningCommand
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.entity.BindingDevice
import com.telink.ble.mesh.entity.CompositionData
import com.telink.ble.mesh.entity.ProvisioningDevice
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.BindingEvent
import com.telink.ble.mesh.foundation.event.ProvisioningEvent
import com.telink.ble.mesh.util.Arrays
import com.telink.ble.mesh.util.LOGUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * describe：Mesh入网--条理mesh
 */
class MeshInNetwork(activity: Activity) : EventListener<String?> {
    private val tag = "MeshInNetwork"

    /**
     * Because only a weak reference is held, the activity can be collected while provisioning
     * runs; performed then drops incoming events.
     */
    private var weakReference: WeakReference<Activity> = WeakReference(activity)

    /**
     * 设备入网列表
     */
    private val inNetDeviceList = CopyOnWriteArrayList<AdvertisingDevice>()

    /**
     * 入网中的设备信息
     */
    private var nodeInfo: NodeInfo? = null

    /**
     * 入网中的设备数据
     */
    private var advertisingDevice: AdvertisingDevice? = null

    /**
     * 入网中的广播
     */
    private var scanRecord: ByteArray = ByteArray(0)

    private var listener: MeshInNetworkListener? = null
    /**
     * Queue size when a run starts; finishInNetwork compares it with the success count to decide
     * the all-success flag.
     */
    private var inNetDeviceSize: Int = 0
    /**
     * Set by both startInNetwork overloads and cleared only in finishInNetwork; while it is set,
     * new start requests are ignored.
     */
    private var isInNetworkStart = false

    /**
     * 入网结果集
     */
    private val resultList = ArrayList<NodeAndScanRecord>()

    /**
     * Posts to the main looper, the same thread that performed uses for events, so queue and node
     * state are only changed on one thread.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks can cancel any advance already pending
     * before a new one is posted.
     */
    private val delayNextRunnable = Runnable { inNetworkNext() }
    private fun getMeshInfoImp(): MeshInfoImp {
        // Read from the app singleton on every call rather than cached, so later replacements of
        // meshInfoImp are seen.
        return BaseMeshApp.instance.meshInfoImp
    }

    /**
     * Registers for the four event types handled in performed; destroy removes this listener
     * again.
     */
    init {
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL", this)
    }

    fun setInNetworkListener(listener: MeshInNetworkListener) {
        this.listener = listener
    }

    /**
     * 添加到入网列表
     */
    private fun addDeviceInNetList(advertisingDevice: AdvertisingDevice) {
        // Deduplicates by Bluetooth MAC and keeps the first occurrence; for example, input A, B, A
        // gives the queue A, B.
        if (inNetDeviceList.size > 0) {
            for (device in inNetDeviceList) {
                if (advertisingDevice.device.address == device.device.address) {
                    return
                }
            }
        }
        inNetDeviceList.add(advertisingDevice)
    }

    /**
     * 删除待重置的node
     */
    private fun deleteResetNode(macAddress: String?) {
        // A null or empty address removes nothing.
        if (TextUtils.isEmpty(macAddress)) {
            return
        }
        // Removes every stored node with this MAC through the iterator, so a device that is being
        // added again does not keep its old entry.
        val iterator = getMeshInfoImp().nodes.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().macAddress == macAddress) {
                iterator.remove()
            }
        }
    }

    /**
     * 根据uuid查找node
     */
    private fun getNodeByUUID(deviceUUID: ByteArray): NodeInfo? {
        // Compares only with the node currently in progress, not with every stored node; any other
        // UUID returns null.
        if (nodeInfo != null) {
            if (Arrays.equals(deviceUUID, nodeInfo!!.deviceUUID)) {
                return nodeInfo
            }
        }
        return null
    }

    /**
     * 下一个
     */
    private fun inNetworkNext() {
        // The head is the device that just finished, so it is removed before the new head is read.
        if (inNetDeviceList.size > 0) {
            inNetDeviceList.removeAt(0)
        }
        LOGUtils.d("$tag inNetworkNext() size:" + inNetDeviceList.size)
        if (inNetDeviceList.size > 0) {
            advertisingDevice = inNetDeviceList[0]
            if (advertisingDevice != null) {
                startProvisionToNodeInfo()
            } else {
                inNetworkNext()
            }
        } else {
            // The true flag only counts as full success if finishInNetwork also finds one result
            // per queued device.
            finishInNetwork(true)
        }
    }

    /**
     * 绑定失败(入网)
     */
    private fun onKeyBindFail(event: BindingEvent) {
        if (nodeInfo == null) {
            LOGUtils.e("$tag onKeyBindFail()  nodeInfo == null")
            return
        }
        // The failure is logged with the current node's MAC and the event description.
        LOGUtils.e(
            tag + " MAC:" + nodeInfo!!.macAddress + "  onKeyBindFail()  " + event.desc
        )
        // State values used in this class: 0 provisioning started, 1 provisioned, 2 bound, -1
        // provisioning failed, -2 binding failed.
        nodeInfo!!.state = -2
        nodeInfo!!.stateDesc = event.desc
        // The failed state is persisted before the failure path advances the queue.
        BaseMeshApp.instance.saveOrUpdate()
        onNodeInNetWorkFail()
    }

    /**
     * 绑定成功(入网)
     */
    private fun onKeyBindSuccess(event: BindingEvent) {
        if (nodeInfo == null) {
            LOGUtils.e("$tag onKeyBindSuccess()  nodeInfo == null")
            return
        }
        nodeInfo!!.state = 2
        val device = event.bindingDevice
        // A default-bound device keeps the composition data set in onProvisionSuccess; any other
        // device takes it from the binding result.
        if (!device.isDefaultBound) {
            nodeInfo!!.compositionData = device.compositionData
        }
        val isSaveOrUpdate: Boolean = BaseMeshApp.instance.saveOrUpdate()
        LOGUtils.i(
            tag + " MAC:" + nodeInfo!!.macAddress + "  onKeyBindSuccess()  meshAddress:" + event.bindingDevice.meshAddress +
                " isSaveOrUpdate:" + isSaveOrUpdate
        )
        onNodeInNetWorkSuccess()
    }

    /**
     * 入网失败
     */
    private fun onNodeInNetWorkFail() {
        // The record is built before the shared state is cleared. If no node exists yet, as with
        // bad service data, the listener is not called, but the queue still advances.
        val record = nodeInfo?.let { NodeAndScanRecord(it, scanRecord) }
        advertisingDevice = null
        nodeInfo = null
        scanRecord = ByteArray(0)
        if (listener != null && record != null) {
            listener!!.onNodeInNetworkFail(record)
        }
        // Cancelling first means repeated failure or success events leave only one pending
        // advance, so no queued device is skipped.
        delayHandler.removeCallbacks(delayNextRunnable)
        delayHandler.postDelayed(delayNextRunnable, 500)
    }

    /**
     * 入网成功
     */
    private fun onNodeInNetWorkSuccess() {
        // Needs a non-empty scan record; the else branch only logs and posts nothing, so no next
        // device is started from here.
        if (nodeInfo != null && scanRecord.isNotEmpty()) {
            val record = NodeAndScanRecord(nodeInfo!!, scanRecord)
            // Only successes go into resultList; failures reach the listener but are not counted.
            resultList.add(record)
            LOGUtils.i(
                tag + " onNodeInNetWorkSuccess() MAC:" + nodeInfo?.macAddress + "  meshAddress: " + nodeInfo?.meshAddress +
                    " size:" + resultList.size
            )
            advertisingDevice = null
            nodeInfo = null
            scanRecord = ByteArray(0)
            if (listener != null) {
                listener!!.onNodeInNetworkSuccess(record)
            }
            delayHandler.removeCallbacks(delayNextRunnable)
            delayHandler.postDelayed(delayNextRunnable, 500)
        } else {
            LOGUtils.e(tag + " Error! inNetworkSuccess() nodeInfo != null")
        }
    }

    /**
     * 入网失败，配网失败
     */
    private fun onProvisionFail(event: ProvisioningEvent) {
        LOGUtils.e(tag + " MAC:" + event.provisioningDevice.bluetoothDevice.address + "  onProvisionFail()")
        if (nodeInfo == null) {
            LOGUtils.e(tag + " onProvisionFail()  nodeInfo == null")
            return
        }
        // Unlike a binding failure, this path does not call saveOrUpdate, so the -1 state is not
        // persisted here.
        nodeInfo!!.state = -1
        nodeInfo!!.stateDesc = event.desc
        onNodeInNetWorkFail()
    }

    /**
     * 入网，配网成功
     */
    private fun onProvisionSuccess(event: ProvisioningEvent) {
        //Prov ok
        val provisioningDevice = event.provisioningDevice
        if (nodeInfo == null) {
            LOGUtils.e("$tag onProvisionSuccess()  nodeInfo == null")
            return
        }
        LOGUtils.i(
            tag + " MAC:" + nodeInfo!!.macAddress + "  nodeInfo onProvisionSuccess==> " + nodeInfo!!.meshAddress +
                " deviceKey:" + ByteUtils.toHexString(
                provisioningDevice.deviceKey
            )
        )
        nodeInfo!!.state = 1
        // The capability value is stored as elementCnt, and provisionIndex advances by it. For
        // example, index 5 with 3 elements gives this node address 5, and the next device gets 8.
        val cnt = provisioningDevice.deviceCapability.b
        nodeInfo!!.elementCnt = cnt
        nodeInfo!!.deviceKey = provisioningDevice.deviceKey
        // The node is inserted into mesh info and saved, and the updated numbering is cached in
        // BaseMeshSp.
        getMeshInfoImp().insertDevice(nodeInfo!!)
        getMeshInfoImp().provisionIndex += cnt
        BaseMeshApp.instance.saveOrUpdate()
        BaseMeshSp.instance.setMeshNumberCacheBean(getMeshInfoImp())
        val config = MeshService.getInstance().meshConfigure
        val isPrivateMode = config?.isPrivateMode ?: false
        var isPrivateDevice = false
        // A private device is only looked up when the mesh config is in private mode and the UUID
        // is present; a match supplies stored composition data and marks the binding
        // default-bound.
        val privateDevice = if (isPrivateMode && provisioningDevice.deviceUUID != null) {
            PrivateDevice.filter(provisioningDevice.deviceUUID)
        } else {
            null
        }
        if (privateDevice != null) {
            LOGUtils.v(tag + " MAC:" + nodeInfo!!.macAddress + "  private device")
            nodeInfo!!.compositionData = CompositionData.from(privateDevice.cpsData)
            isPrivateDevice = true
        }
        // 绑定应用AppKey
        nodeInfo!!.isDefaultBind = isPrivateDevice
        val appKeyIndex: Int = getMeshInfoImp().defaultAppKeyIndex
        val bindingDevice =
            BindingDevice(nodeInfo!!.meshAddress, nodeInfo!!.deviceUUID, appKeyIndex)
        bindingDevice.isDefaultBound = isPrivateDevice
        // Binding is limited to the GATT bearer.
        bindingDevice.bearer = BearerType.GattOnly
        LOGUtils.v(
            tag + " MAC:" + nodeInfo!!.macAddress + "  startBinding()"
        )
        MeshService.getInstance().startBinding(BindingCommand(bindingDevice))
    }

    private fun finishInNetwork(isAllSuccess: Boolean) {
        // A copy is passed so that clearing resultList afterwards does not empty the list the
        // listener received.
        val list = ArrayList<NodeAndScanRecord>()
        list.addAll(resultList)
        if (listener != null) {
            // For example, 3 queued devices with 2 successes gives false, even when isAllSuccess
            // is true.
            listener!!.onInNetworkFinish(isAllSuccess && list.size == inNetDeviceSize, list)
        }
        resultList.clear()
        inNetDeviceList.clear()
        isInNetworkStart = false
        advertisingDevice = null
        nodeInfo = null
        scanRecord = ByteArray(0)
    }

    /**
     * 开始入网
     */
    private fun startInNetWork() {
        resultList.clear()
        // An empty queue ends the run at once with false and an empty list, which also clears
        // isInNetworkStart.
        if (inNetDeviceList.isEmpty()) {
            LOGUtils.v(tag + " startProvisionToNodeInfo() inNetDeviceList.isEmpty()")
            finishInNetwork(false)
            return
        }
        inNetDeviceSize = inNetDeviceList.size
        advertisingDevice = inNetDeviceList[0]
        if (advertisingDevice != null) {
            // Only the first device of a run has old nodes with its MAC removed; devices reached
            // through inNetworkNext skip this step.
            val address = advertisingDevice!!.device?.address
            if (address != null) {
                deleteResetNode(address)
            }
            LOGUtils.i("$tag startInNetwork() ===>  address:" + advertisingDevice!!.device.address)
            startProvisionToNodeInfo()
        } else {
            inNetworkNext()
        }
    }

    private fun startProvisionToNodeInfo() {
        if (advertisingDevice == null) {
            LOGUtils.e("$tag startProvisionToNodeInfo() advertisingDevice == null")
            return
        }
        val serviceData =
            MeshUtils.getMeshServiceData(advertisingDevice!!.scanRecord, true)
        // The first 16 bytes of the mesh service data are used as the device UUID; missing or
        // shorter data fails this device.
        if (serviceData == null || serviceData.size < 16) {
            LOGUtils.e("$tag serviceData error")
            onNodeInNetWorkFail()
            return
        }
        val deviceUUID = ByteArray(16)
        System.arraycopy(serviceData, 0, deviceUUID, 0, 16)
        val node = getNodeByUUID(deviceUUID)
        if (node != null) {
            LOGUtils.e("$tag MAC:" + node.macAddress + "  device exists: state -- " + node.stateDesc)
            // States 0 and 1 return without provisioning or advancing the queue. State 2 is
            // reported as a success without being overwritten. Any other state is removed from
            // mesh info and provisioned again.
            if (node.state == 0 || node.state == 1) {
                return
            } else if (node.state == 2) {
                // 存在重复添加，直接返回。不进行覆盖
                nodeInfo = node
                onNodeInNetWorkSuccess()
                return
            } else {
                BaseMeshApp.instance.meshInfoImp.removeDeviceByUUID(deviceUUID)
            }
        }
        // Scanning is stopped before provisioning starts.
        MeshService.getInstance().stopScan()
        val address = getMeshInfoImp().provisionIndex
        // A provisionIndex of -1 means no unicast address is available, so the device fails.
        if (address == -1) {
            LOGUtils.e(tag + " MAC:" + advertisingDevice!!.device.address + "  alloc address == -1")
            onNodeInNetWorkFail()
            return
        }
        val provisioningDevice =
            ProvisioningDevice(advertisingDevice!!.device, deviceUUID, address)
        // A stored OOB value for this UUID is used as the auth value. Otherwise the no-OOB
        // preference is applied, and only while the activity is still alive.
        val prvOOB = BaseMeshApp.instance.meshInfoImp.getOOBByDeviceUUID(deviceUUID)
        if (prvOOB != null) {
            provisioningDevice.setAuthValue(prvOOB)
        } else {
            val tmpReference = weakReference.get()
            if (tmpReference != null) {
                provisioningDevice.autoUseNoOOB = BaseMeshSp.instance.isNoOOBEnable
            }
        }
        // The node record is only created once MeshService accepts the command; a refusal is
        // treated as busy and fails the device.
        val result: Boolean = MeshService.getInstance().startProvisioning(ProvisioningCommand(provisioningDevice))
        LOGUtils.d(tag + " MAC:" + advertisingDevice!!.device.address + "  startProvisioning " + result)
        if (result) {
            nodeInfo = NodeInfo()
            nodeInfo!!.meshAddress = address
            nodeInfo!!.deviceUUID = deviceUUID
            nodeInfo!!.macAddress = advertisingDevice!!.device.address
            nodeInfo!!.state = 0
            // The scan record is kept so that a success can be reported together with the
            // advertisement.
            scanRecord = advertisingDevice!!.scanRecord
        } else {
            LOGUtils.e("$tag MAC:" + advertisingDevice!!.device.address + "  provisioning busy")
            onNodeInNetWorkFail()
        }
    }

    /**
     * Clears the queue, results and pending advances, unregisters from BaseMeshApp and puts
     * MeshService into idle.
     */
    fun destroy() {
        nodeInfo = null
        inNetDeviceList.clear()
        resultList.clear()
        scanRecord = ByteArray(0)
        listener = null
        BaseMeshApp.instance.removeEventListener(this)
        delayHandler.removeCallbacksAndMessages(null)
        MeshService.getInstance().idle(false)
        LOGUtils.v("$tag ===========> destroy()")
    }

    /**
     * Events of other types are ignored. Handling is moved to the UI thread, and nothing runs once
     * the activity has been collected.
     */
    override fun performed(event: Event<String?>) {
        val activity = weakReference.get()
        if (activity != null) {
            activity.runOnUiThread(Runnable {
                if (event is ProvisioningEvent) {
                    val eventType = event.type
                    when (eventType) {
                        "com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS" -> onProvisionSuccess(event)
                        "com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL" -> onProvisionFail(event)
                    }
                }
                if (event is BindingEvent) {
                    val eventType = event.type
                    when (eventType) {
                        "com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS" -> onKeyBindSuccess(event)
                        "com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL" -> onKeyBindFail(event)
                    }
                }
            })
        }
    }

    /**
     * 开始入网
     */
    fun startInNetwork(advertisingDevice: AdvertisingDevice) {
        // A call during an active run is ignored, not queued.
        if (isInNetworkStart) {
            LOGUtils.e("$tag startInNetwork() isInNetworkStart true!")
            return
        }
        isInNetworkStart = true
        inNetDeviceList.clear()
        addDeviceInNetList(advertisingDevice)
        LOGUtils.i("$tag startInNetwork() ===>  size:" + inNetDeviceList.size)
        startInNetWork()
    }

    /**
     * Every device in the list goes through the MAC check, so duplicates in deviceList are queued
     * only once.
     */
    fun startInNetwork(deviceList: List<AdvertisingDevice>) {
        if (isInNetworkStart) {
            LOGUtils.e("$tag startInNetwork() isInNetworkStart true!")
            return
        }
        isInNetworkStart = true
        inNetDeviceList.clear()
        for (advertisingDevice in deviceList) {
            addDeviceInNetList(advertisingDevice)
        }
        LOGUtils.i("$tag startInNetwork() ===>  size:" + inNetDeviceList.size)
        startInNetWork()
    }
}
