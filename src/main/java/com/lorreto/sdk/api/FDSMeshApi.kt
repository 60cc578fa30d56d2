/*
 * Exposes a single app-wide entry point for mesh work: node status listeners, publish and
 * subscribe setup, groups, mesh JSON import and export, raw data sending, and firmware updates.
 * All network, node and group state lives in the shared FdsMeshApi.instance behind it. Results
 * come back as return values, nullable lookups or callbacks, exactly as the delegate produces
 * them. Any ordering between calls is set by that delegate, since this class adds no checks of its
 * own.
 */
package com.lorreto.sdk.api

import com.base.mesh.api.bean.MeshJsonInfo
import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.listener.NodeStatusChangeListener
import com.base.mesh.api.main.MeshConfigure
import com.lorreto.FdsMeshApi
import com.lorreto.sdk.api.interfaces.FDSMeshInterface
import com.lorreto.sdk.callbacks.FDSResponseCallBack
import com.lorreto.sdk.model.FDSGroupInfo
import com.lorreto.sdk.model.FDSNodeInfo
import com.lorreto.sdk.model.MeshInfo
import com.telink.ble.mesh.core.networking.ExtendBearerMode

/**
 * Thin facade: every method forwards straight to the FDSMeshInterface taken from
 * FdsMeshApi.instance and keeps no state of its own. The private constructor leaves
 * getInstance as the only way to get one.
 */
class FDSMeshApi private constructor(private val meshInterface: FDSMeshInterface) {

    companion object {

        /**
         * The JVM name "instance" keeps this delegated property's generated getter from clashing
         * with getInstance() below. LazyThreadSafetyMode.NONE builds the wrapper without any
         * locking around the first access.
         */
        @get:JvmName("instance") private val instance by lazy(LazyThreadSafetyMode.NONE) { FDSMeshApi(FdsMeshApi.instance) }
        /**
         * The first call wraps whatever FdsMeshApi.instance returns at that moment, and later
         * calls reuse the same wrapper.
         */
        fun getInstance(): FDSMeshApi {
            return instance
        }

    }


    fun addFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener: NodeStatusChangeListener) {
        meshInterface.addFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener)
    }

    /**
     * The Boolean is the delegate's own result, passed back unchanged.
     */
    fun configFDSNodePublishState(isOn: Boolean, fdsNodeInfo: FDSNodeInfo): Boolean {
        return meshInterface.configFDSNodePublishState(isOn, fdsNodeInfo)
    }

    /**
     * The outcome goes to subscribeListener rather than being returned, and isSubscribe picks
     * between adding and removing the group subscription.
     */
    fun configSubscribe(
        fdsNodeInfo: FDSNodeInfo,
        groupInfo: FDSGroupInfo,
        isSubscribe: Boolean,
        subscribeListener: (Boolean) -> Unit
    ) {
        meshInterface.configSubscribe(
            fdsNodeInfo,
            groupInfo,
            isSubscribe,
            subscribeListener
        )
    }

    /**
     * Returns null when the delegate creates no group.
     */
    fun createGroup(name: String): FDSGroupInfo? {
        return meshInterface.createGroup(name)
    }

    fun destroy() {
        meshInterface.destroy()
    }

    fun getAppLocalUUID(): String {
        return meshInterface.getAppLocalUUID()
    }

    fun getConnectedFDSNodeInfo(): FDSNodeInfo? {
        return meshInterface.getConnectedFDSNodeInfo()
    }


    fun getCurrentMeshInfo(): MeshInfo {
        return meshInterface.getCurrentMeshInfo()
    }

    fun getCurrentMeshJson(): String {
        return meshInterface.getCurrentMeshJson()
    }

    fun getFDSNodeInfoByMacAddress(macAddress: String): FDSNodeInfo? {
        return meshInterface.getFDSNodeInfoByMacAddress(macAddress)
    }

    fun getFDSNodeInfoByMeshAddress(meshAddress: Int): FDSNodeInfo? {
        return meshInterface.getFDSNodeInfoByMeshAddress(meshAddress)
    }

    /**
     * Kept under its existing spelling, because callers and the property below depend on it.
     */
    fun getFDSNodeWhitOutGroup(): List<FDSNodeInfo> {
        return meshInterface.getFDSNodeWhitOutGroup()
    }

    /**
     * Property form for Kotlin callers. Each read calls the delegate again, with nothing cached.
     */
    val fdsNodeWhitOutGroup: List<FDSNodeInfo> get() = getFDSNodeWhitOutGroup()

    fun getFDSNodes(): List<FDSNodeInfo> {
        return meshInterface.getFDSNodes()
    }

    fun getGroupByAddress(address: Int): FDSGroupInfo? {
        return meshInterface.getGroupByAddress(address)
    }

    fun getGroupFDSNodes(address: Int): List<FDSNodeInfo>? {
        return meshInterface.getGroupFDSNodes(address)
    }

    fun getGroups(): List<FDSGroupInfo> {
        return meshInterface.getGroups()
    }

    fun getInitMeshJson(): String {
        return meshInterface.getInitMeshJson()
    }

    fun getMeshInfoByJson(meshJson: String): MeshJsonInfo {
        return meshInterface.getMeshInfoByJson(meshJson)
    }

    fun getVersion(): String {
        return meshInterface.getVersion()
    }

    @Throws(CloneNotSupportedException::class)
    fun importMeshJson(meshJson: String): Boolean {
        return meshInterface.importMeshJson(meshJson)
    }

    fun initSdkLog(isOpen: Boolean, isSave: Boolean) {
        meshInterface.initSdkLog(isOpen, isSave)
    }

    fun refreshFDSNodeInfoState(): Boolean {
        return meshInterface.refreshFDSNodeInfoState()
    }

    fun removeFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener: NodeStatusChangeListener) {
        meshInterface.removeFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener)
    }

    fun removeGroup(groupInfo: FDSGroupInfo): Boolean {
        return meshInterface.removeGroup(groupInfo)
    }

    fun renameFDSNodeInfo(fdsNodeInfo: FDSNodeInfo, name: String, symbol: String): Boolean {
        return meshInterface.renameFDSNodeInfo(fdsNodeInfo, name, symbol)
    }

    fun renameGroup(groupInfo: FDSGroupInfo, name: String): Boolean {
        return meshInterface.renameGroup(groupInfo, name)
    }

    fun resetExtendBearerMode(extendBearerMode: ExtendBearerMode) {
        meshInterface.resetExtendBearerMode(extendBearerMode)
    }

    fun sendData(address: Int, data: ByteArray, responseOpcode: Int): Boolean {
        return meshInterface.sendData(address, data, responseOpcode)
    }

    fun setMeshConfigure(meshConfigure: MeshConfigure) {
        meshInterface.setMeshConfigure(meshConfigure)
    }

    /**
     * Registers the receiver for response data through the delegate.
     */
    fun setResponseDataCallBack(fdsResponseCallBack: FDSResponseCallBack) {
        meshInterface.setResponseDataCallBack(fdsResponseCallBack)
    }

    fun setWithAppId(appId: String) {
        meshInterface.setWithAppId(appId)
    }

    /**
     * MCU update; unlike startOTAWithOtaData, it also carries a version number. stopMcuOTA stops
     * this one and stopOTA stops the other.
     */
    fun startMcuOTAWithOtaData(otaData: ByteArray, version: Int, fdsNodeInfo: FDSNodeInfo, listener: MeshOtaListener): Boolean {
        return meshInterface.startMcuOTAWithOtaData(otaData, version, fdsNodeInfo, listener)
    }

    fun startOTAWithOtaData(otaData: ByteArray, fdsNodeInfo: FDSNodeInfo, listener: MeshOtaListener): Boolean {
        return meshInterface.startOTAWithOtaData(otaData, fdsNodeInfo, listener)
    }

    fun stopMcuOTA() {
        meshInterface.stopMcuOTA()
    }

    fun stopOTA() {
        meshInterface.stopOTA()
    }

    /**
     * Takes a provisioner address and imports in the same call, returning the delegate's success
     * flag.
     */
    @Throws(CloneNotSupportedException::class)
    fun updateAndImportMeshJson(meshJson: String, newProvisionerAddress: Int): Boolean {
        return meshInterface.updateAndImportMeshJson(meshJson, newProvisionerAddress)
    }

    /**
     * Returns the rewritten JSON string instead of importing it.
     */
    @Throws(CloneNotSupportedException::class)
    fun updateMeshJsonProvisionerAddress(meshJson: String, newProvisionerAddress: Int): String {
        return meshInterface.updateMeshJsonProvisionerAddress(meshJson, newProvisionerAddress)
    }

}
