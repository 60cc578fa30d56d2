package com.base.mesh.api.model

import com.telink.ble.mesh.entity.CompositionData
import java.io.Serializable

/**
 * $NodeInfo
 * 网络中的设备(节点)信息
 */
class NodeInfo : Serializable {

    companion object { private const val serialVersionUID = 1L }

    //设备Mesh地址(第一个元素的地址)
    var meshAddress: Int = 0

    //设备蓝牙MAC地址
    var macAddress: String = ""

    //设备UUID
    var deviceUUID: ByteArray = ByteArray(0)

    //设备密钥
    var deviceKey: ByteArray? = null

    //状态：0 配网中，1 已配网(绑定中)，2 已绑定，-1 配网失败，-2 绑定失败
    var state: Int = 0

    //失败原因
    var stateDesc: String? = null

    //元素数量
    var elementCnt: Int = 0

    //组成数据
    var compositionData: CompositionData? = null

    //是否默认绑定(私有设备)
    var isDefaultBind: Boolean = false

    //开关状态：-1 离线，0 关，1 开
    var onOff: Int = -1

    //亮度
    var lum: Int = 0

    //色温
    var temp: Int = 0

    //订阅的组地址
    var subList: MutableList<Int> = ArrayList()

    //发布配置
    var publishModel: PublishModel? = null

    /**
     * Address of the first element holding the SIG or vendor model modelId: the node address plus
     * the element's index. -1 when the composition is unknown or no element holds the model.
     */
    fun getTargetEleAdr(modelId: Int): Int {
        val elements = compositionData?.elements ?: return -1
        for ((index, element) in elements.withIndex()) {
            if (element.sigModels.contains(modelId) || element.vendorModels.contains(modelId)) {
                return meshAddress + index
            }
        }
        return -1
    }

    //是否订阅了该组地址
    fun isSubAddress(address: Int): Boolean = subList.contains(address)

    //移除订阅的组地址
    fun removeSubAddress(address: Int) {
        subList.remove(address)
    }
}
