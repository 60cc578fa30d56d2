package com.lorreto.sdk.api.interfaces

import com.base.mesh.api.bean.MeshJsonInfo
import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.listener.NodeStatusChangeListener
import com.base.mesh.api.main.MeshConfigure
import com.lorreto.sdk.callbacks.FDSResponseCallBack
import com.lorreto.sdk.model.FDSGroupInfo
import com.lorreto.sdk.model.FDSNodeInfo
import com.lorreto.sdk.model.MeshInfo
import com.telink.ble.mesh.core.networking.ExtendBearerMode

interface FDSMeshInterface {


    /**
     * 初始化日志
     * @param isOpen Boolean
     * @param isSave Boolean
     */
    fun initSdkLog(isOpen: Boolean, isSave: Boolean)

    /**
     * 获取SDK版本
     */
    fun getVersion(): String


    /**
     *设置GodoxMesh加密种子 uuid | system_id
     * @param appId(String) : appId
     */
    fun setWithAppId(appId: String)

    /**
     * 根据meshJson获取MeshConfig信息
     * @param [meshJson] String
     * @return MeshJsonInfo?
     */
    fun getMeshInfoByJson(meshJson: String): MeshJsonInfo


    /**
     * 导入MeshJson
     * @param [meshJson] String : root Json
     * @return Boolean
     */
    @Throws(CloneNotSupportedException::class)
    fun importMeshJson(meshJson: String): Boolean

    /**
     * 更新provisioner地址并导入MeshJson
     * @param [meshJson] String : root Json
     * @param [newProvisionerAddress] Int
     * @return Boolean
     */
    @Throws(CloneNotSupportedException::class)
    fun updateAndImportMeshJson(meshJson: String,newProvisionerAddress: Int): Boolean

    /**
     * 获取初始化的MeshJson
     * @return String
     */
    fun getInitMeshJson(): String



    /**
     * 获取当前的MeshJson
     * @return String?
     */
    fun getCurrentMeshJson(): String


    /**
     * 获取当前的MeshInfo
     * @return MeshInfo?
     */
    fun getCurrentMeshInfo(): MeshInfo

    /**
     * 设置 网络信息
     */
    fun setMeshConfigure(meshConfigure: MeshConfigure)

    /**
     * 设置数据透传代理
     */
    fun setResponseDataCallBack(fdsResponseCallBack: FDSResponseCallBack)

    /**
     * Listeners are held until removeFDSNodeStatusChangeCallBack is called with the same listener
     * object.
     */
    fun addFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener: NodeStatusChangeListener)

    /**
     * Pass the same instance that was given to addFDSNodeStatusChangeCallBack.
     */
    fun removeFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener: NodeStatusChangeListener)

    /**
     * 重置传输模式
     */
    fun resetExtendBearerMode(extendBearerMode: ExtendBearerMode)

    // =========================== 组相关
    /**
     * 创建组
     * @param [name] String
     * @return FDSGroupInfo?
     */

    fun createGroup(name: String): FDSGroupInfo?


    /**
     * 获取组
     * @return List<FDSGroupInfo>
     */
    fun getGroups(): List<FDSGroupInfo>

    /**
     * 获取对应address的组
     * @param [address] Int
     * @return FDSGroupInfo?
     */
    fun getGroupByAddress(address: Int): FDSGroupInfo?

    /**
     * 删除组
     * @param [groupInfo] FDSGroupInfo
     * @return Boolean
     */
    fun removeGroup(groupInfo: FDSGroupInfo): Boolean

    /**
     * 重命名组
     * @param [groupInfo] FDSGroupInfo
     * @param [name] String
     * @return Boolean
     */
    fun renameGroup(groupInfo: FDSGroupInfo, name: String): Boolean



    // =========================== 灯具相关记
    /**
     * 获取组件列表
     * @return List<FDSNodeInfo>
     */
    fun getFDSNodes(): List<FDSNodeInfo>

    /**
     * Unlike getGroupFDSNodes, this returns a non-null list, so empty is the only no-result case.
     */
    fun getFDSNodeWhitOutGroup(): List<FDSNodeInfo>

    /**
     * 获取当前连接的灯具信息
     * @return FDSNodeInfo?
     */
    fun getConnectedFDSNodeInfo(): FDSNodeInfo?

    /**
     * 根据组address获取组内灯具列表
     * @param [address] Int
     * @return List<FDSNodeInfo>?
     */
    fun getGroupFDSNodes(address: Int): List<FDSNodeInfo>?

    /**
     * 根据mac地址获取设备
     * @param [macAddress] String
     * @return FDSNodeInfo?
     */
    fun getFDSNodeInfoByMacAddress(macAddress: String): FDSNodeInfo?

    /**
     * 根据网络地址获取设备
     * @param [meshAddress] Int
     * @return FDSNodeInfo?
     */
    fun getFDSNodeInfoByMeshAddress(meshAddress: Int): FDSNodeInfo?

    /**
     * 重命名灯具
     * @param [fdsNodeInfo] FDSNodeInfo
     * @param [name] String
     * @param [symbol] String
     * @return Boolean
     */
    fun renameFDSNodeInfo(fdsNodeInfo: FDSNodeInfo, name: String, symbol: String): Boolean

    /**
     * 刷新设备状态信息
     * @return Boolean
     */
    fun refreshFDSNodeInfoState(): Boolean

    /**
     * 获取本地UUID
     */
    fun getAppLocalUUID(): String

    /**
     * 配置订阅
     */
    fun configSubscribe(
        fdsNodeInfo: FDSNodeInfo,
        groupInfo: FDSGroupInfo,
        isSubscribe: Boolean,
        subscribeListener: (Boolean) -> Unit
    )

    /**
     * This reports its result directly as a Boolean. configSubscribe instead reports through its
     * listener, so the two need different handling.
     */
    fun configFDSNodePublishState(isOn: Boolean, fdsNodeInfo: FDSNodeInfo): Boolean


    // =========================== 发送数据相关记录

    fun sendData(address: Int, data: ByteArray,responseOpcode: Int ): Boolean

    /**
     * 开始更新app固件
     * @param otaData 升级固件数据
     * @param fdsNodeInfo 升级的灯具
     * @param listener 升级回调
     * @return Boolean 开始升级成功还是失败
     */
    fun startOTAWithOtaData(
        otaData: ByteArray,
        fdsNodeInfo: FDSNodeInfo,
        listener: MeshOtaListener
    ): Boolean


    /**
     * 开始更新mcu固件
     * @param otaData 升级固件数据
     * @param version mcu固件版本
     * @param fdsNodeInfo 升级的灯具
     * @param listener 升级回调
     * @return Boolean 开始升级成功还是失败
     */
    fun startMcuOTAWithOtaData(
        otaData: ByteArray,
        version: Int,
        fdsNodeInfo: FDSNodeInfo,
        listener: MeshOtaListener
    ): Boolean

    /**
     * 停止固件升级
     */
    fun stopOTA()

    /**
     * 停止mcu固件升级
     */
    fun stopMcuOTA()

    /**
     * 更新MeshJson的 provisioner的地址
     * @param meshJson String
     * @param newProvisionerAddress Int
     * @return String
     */
    @Throws(CloneNotSupportedException::class)
    fun updateMeshJsonProvisionerAddress(meshJson: String, newProvisionerAddress: Int): String

    /**
     * 销毁mesh相关资源
     */
    fun destroy()
}
