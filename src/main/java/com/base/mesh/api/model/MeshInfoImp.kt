/*
 * Serializable state of a mesh network as held by the provisioner: network and application keys,
 * IV index, sequence number, unicast range, local address and the list of provisioned nodes.
 * createNewMesh fills the instance passed to it, not the receiver, with random 16-byte keys and
 * defaults; it appends to appKeyList rather than replacing it. convertToConfiguration copies this
 * state into a MeshConfiguration for the mesh library. The node helpers look up, insert and remove
 * NodeInfo entries by mesh address or UUID. Group numbers are counted per network key in
 * BaseMeshSp.
 */
package com.base.mesh.api.model

import android.content.Context
import android.util.SparseArray
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.sp.BaseMeshSp
import com.base.mesh.api.utils.ByteUtils
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.foundation.MeshConfiguration
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.util.Arrays
import com.telink.ble.mesh.util.FileSystem
import com.telink.ble.mesh.util.LOGUtils
import java.io.Serializable
import java.util.Locale
import kotlin.math.max

/**
 * $MeshInfoImp
 * 配网配置与设备存储配置实体
 */
abstract class MeshInfoImp : Serializable, Cloneable {

    companion object {
        //默认连接地址
        const val DEFAULT_LOCAL_ADDRESS: Int = 0x01
        /**
         * Pins the serialization version checked when reading objects previously written with
         * saveOrUpdate.
         */
        private const val serialVersionUID = 10L
    }

    //网络密钥索引值
    var netKeyIndex: Int = 0
    //网络密钥
    var networkKey: ByteArray = byteArrayOf()
    //应用密钥
    var appKeyList: MutableList<AppKey> = mutableListOf()

    //默认是第一个
    val defaultAppKeyIndex: Int get() = if (appKeyList.size == 0) 0 else appKeyList[0].index

    //mesh地址上下限值
    var unicastRange = AddressRange(DEFAULT_LOCAL_ADDRESS, 0x00FF)

    //IV索引
    var ivIndex: Int = 0

    //当前序列号
    var sequenceNumber: Int = 0

    //本地连接的原地址
    var localAddress: Int = 0

    //本地标识，用于分配设备的Mesh地址
    var provisionIndex: Int = 1

    //管理网络的本地设备的UUID
    var provisionerUUID: String = ""

    //网络标识符
    var meshUUID: String = ""

    //生成一个新的网络（网络密钥，应用密钥，地址...）
    fun <T : MeshInfoImp> createNewMesh(meshInfo: T): T {
        //网络ID
        meshInfo.meshUUID = Arrays.bytesToHexString(MeshUtils.generateRandom(16), "").uppercase(Locale.getDefault())
        //网络密钥
        meshInfo.networkKey = MeshUtils.generateRandom(16)
        //网络密钥索引（默认从0开始）
        meshInfo.netKeyIndex = 0
        //应用密钥（可多个 添加多个）
        meshInfo.appKeyList.add(AppKey(0, MeshUtils.generateRandom(16)))
        //IV索引
        meshInfo.ivIndex = 0
        //当前序列号
        meshInfo.sequenceNumber = 0
        //本地地址固定为默认连接地址
        meshInfo.localAddress = DEFAULT_LOCAL_ADDRESS
        //本地标识索引（默认为连接地址后的一位+1）
        meshInfo.provisionIndex = meshInfo.localAddress + 1
        //唯一标识
        meshInfo.provisionerUUID = BaseMeshSp.instance.localUUID
        //设备地址范围
        meshInfo.unicastRange = AddressRange(DEFAULT_LOCAL_ADDRESS, 0x00FF)
        //本地存储的设备列表（清空）
        meshInfo.nodes.clear()
        //回传
        return meshInfo
    }

    //累计生成新组地址，未超过上限时保存
    fun createIncrementGroupNumber(maxGroupNumber: Int, limit: Int): Int {
        // The counter is keyed by the network key of the instance BaseMeshApp returns, not
        // necessarily this one's.
        val meshInfo = BaseMeshApp.getInstance().getMeshInfoImp()
        // Takes the larger of stored counter + 1 and maxGroupNumber + 1, so the result exceeds
        // both. For example, stored 3 and maxGroupNumber 5 give 6.
        val currentIncrementAddrNumber = max(
            BaseMeshSp.instance.getAddGroupNumber(ByteUtils.toHexString(meshInfo.networkKey)) + 1,
            maxGroupNumber + 1
        )
        // The new value is saved only when it is at most limit. Above it the number is still
        // returned but the stored counter stays unchanged, so callers must compare the result with
        // limit themselves.
        if (currentIncrementAddrNumber <= limit) {
            BaseMeshSp.instance.setAddGroupNumber(ByteUtils.toHexString(meshInfo.networkKey), currentIncrementAddrNumber)
        }
        return currentIncrementAddrNumber
    }

    //数据配置转MESH配置
    fun convertToConfiguration(): MeshConfiguration {
        // Builds a fresh configuration on each call. Device keys are keyed by node mesh address
        // and app keys by their index; SparseArray.put keeps the last entry on a duplicate key.
        val meshConf = MeshConfiguration()
        meshConf.deviceKeyMap = SparseArray()
        this.nodes.forEach { meshConf.deviceKeyMap.put(it.meshAddress, it.deviceKey) }
        meshConf.netKeyIndex = this.netKeyIndex
        meshConf.networkKey = this.networkKey
        meshConf.appKeyMap = SparseArray()
        this.appKeyList.forEach { meshConf.appKeyMap.put(it.index, it.key) }
        meshConf.ivIndex = this.ivIndex
        meshConf.sequenceNumber = this.sequenceNumber
        meshConf.localAddress = this.localAddress
        return meshConf
    }

    //设备列表
    var nodes: MutableList<NodeInfo> = mutableListOf()

    //当前直连的设备
    val connectedNodeInfo: NodeInfo?
        get() {
            // Looks up the address MeshService reports as directly connected. Yields null when no
            // node in the list has that address.
            val currentDeviceMeshAddress =
                MeshService.getInstance().directConnectedNodeAddress
            return getDeviceByMeshAddress(currentDeviceMeshAddress)
        }

    /**
     * Linear scan that returns the first node with the address, or null.
     */
    fun getDeviceByMeshAddress(meshAddress: Int): NodeInfo? {
        for (deviceInfo in nodes) {
            if (deviceInfo.meshAddress == meshAddress) {
                return deviceInfo
            }
        }
        return null
    }

    //根据UUID获取设备
    fun getDeviceByUUID(deviceUUID: ByteArray): NodeInfo? {
        // Compares UUIDs by content; the first matching node is returned.
        for (deviceInfo in nodes) {
            if (java.util.Arrays.equals(deviceUUID, deviceInfo.deviceUUID)) {
                return deviceInfo
            }
        }
        return null
    }

    private var oobPairs: MutableList<OOBPair> = mutableListOf()

    //根据设备的UUID获取OOB
    fun getOOBByDeviceUUID(deviceUUID: ByteArray?): ByteArray? {
        for (oobPair in oobPairs) {
            if (Arrays.equals(oobPair.deviceUUID, deviceUUID)) {
                return oobPair.oob
            }
        }
        return null
    }

    //在线设备数量（目前开关状态 在线）
    val onlineCountInAll: Int
        get() {
            // Counts nodes whose onOff is not -1, so -1 marks a node counted as offline here. An
            // empty list gives 0.
            if (nodes.size == 0) return 0
            var result = 0
            for (info in nodes) {
                if (info.onOff != -1) result++
            }
            return result
        }

    //从列表添加设备
    fun insertDevice(deviceInfo: NodeInfo) {
        // The first existing entry with the same UUID is removed before the add. The new node
        // therefore replaces it at the end of the list.
        if (getDeviceByUUID(deviceInfo.deviceUUID) != null) {
            LOGUtils.i("insertDevice() ===>  deviceUUID:${ByteUtils.toHexString(deviceInfo.deviceUUID)}")
            removeDeviceByUUID(deviceInfo.deviceUUID)
        }
        nodes.add(deviceInfo)
    }

    //根据设备地址删除设备
    fun removeDeviceByMeshAddress(address: Int): Boolean {
        // Unlike removal by UUID, this keeps iterating and removes every node with the address. It
        // returns true if any node was removed.
        if (nodes.size == 0) return false
        val deviceInfoIterator = nodes.iterator()
        var removed = false
        while (deviceInfoIterator.hasNext()) {
            val next = deviceInfoIterator.next()
            if (next.meshAddress == address) {
                // Removing through the iterator avoids a ConcurrentModificationException inside
                // the loop.
                deviceInfoIterator.remove()
                LOGUtils.d("removeDeviceByMeshAddress() ===> remove address:$address")
                removed = true
            }
        }
        return removed
    }

    //根据设备UUID删除设备
    fun removeDeviceByUUID(deviceUUID: ByteArray?): Boolean {
        if (nodes.size == 0) return false
        val deviceInfoIterator = nodes.iterator()
        while (deviceInfoIterator.hasNext()) {
            val next = deviceInfoIterator.next()
            // Stops after the first matching node, so later duplicates stay in the list.
            if (Arrays.equals(deviceUUID, next.deviceUUID)) {
                deviceInfoIterator.remove()
                return true
            }
        }
        return false
    }

    //将对象写入文件保存
    fun saveOrUpdate(context: Context, fileName: String, any: Any): Boolean {
        // Locks on this instance so saves through the same object do not overlap. The written
        // object need not be this one.
        synchronized(this) {
            return FileSystem.writeAsObject(context, fileName, any)
        }
    }

    //得到一个Mesh对象的副本（浅拷贝）
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone copies fields only, so the copy shares nodes, appKeyList and the key arrays
        // with the original.
        return super.clone()
    }

    private fun getNodeAddressList(): String {
        if (nodes.isEmpty()) return ""
        var result = ""
        // Each address is preceded by a space. For example, nodes at addresses 2 and 3 give " 2
        // 3".
        for (nodeInfo in nodes) result += " ${nodeInfo.meshAddress}"
        return result
    }

    override fun toString(): String {
        return " networkKey=${ByteUtils.toHexString(networkKey)}" +
                " provisionerUUID=${provisionerUUID}" +
                " nodes=${nodes.size}" +
                " nodeAddressList=${getNodeAddressList()}"
    }
}
