/*
 * Implements the public mesh SDK surface as a singleton that forwards calls to the shared mesh
 * model, the command sender and the node-status, subscription and OTA helpers. Most operations
 * first pass through AppIdVerifier and return false, null, an empty list or an empty string while
 * verification has not passed. setWithAppId therefore has to run before gated calls are made, and
 * it needs context to be set first. Changes to nodes and groups are made on the in-memory MeshInfo
 * and then persisted through MeshApp.saveOrUpdate. JSON import and export convert between MeshInfo
 * and MeshStorage through MeshStorageService.
 */
package com.lorreto

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.base.mesh.api.bean.MeshJsonInfo
import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.listener.NodeStatusChangeListener
import com.base.mesh.api.main.MeshConfigure
import com.base.mesh.api.main.MeshGattMcuUpgrade
import com.base.mesh.api.main.MeshGattOta
import com.base.mesh.api.main.MeshNodeStatusChange
import com.base.mesh.api.main.MeshNodeSubscribeVendor
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.sp.BaseMeshSp
import com.lorreto.sdk.MeshApp
import com.lorreto.sdk.api.interfaces.FDSMeshInterface
import com.lorreto.sdk.callbacks.FDSResponseCallBack
import com.lorreto.sdk.json.MeshStorage
import com.lorreto.sdk.json.MeshStorageService
import com.lorreto.sdk.model.FDSGroupInfo
import com.lorreto.sdk.model.FDSNodeInfo
import com.lorreto.sdk.model.MeshInfo
import com.lorreto.sdk.tool.HttpUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.telink.ble.mesh.core.MeshUtils
import com.telink.ble.mesh.core.networking.ExtendBearerMode
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.util.LOGUtils
import org.json.JSONObject
import java.nio.ByteOrder

internal class FdsMeshApi private constructor() : FDSMeshInterface {
  companion object {
    private val lazyInstance: Lazy<FdsMeshApi> = lazy(LazyThreadSafetyMode.NONE) { FdsMeshApi() }
    val instance by lazyInstance
  }

  /**
   * Must be assigned by the caller; createGroup, getInitMeshJson, initSdkLog, setWithAppId and
   * startMcuOTAWithOtaData bail out while it is null.
   */
  var context: Context? = null
  private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

  /**
   * Re-read from MeshApp on every access rather than cached, so all calls work on whatever mesh
   * MeshApp currently holds.
   */
  private val meshInfo: MeshInfo
    get() = MeshApp.instance.meshInfo

  private val dataSender: FDSCommandSender = FDSCommandSender.instance
  private val nodeStatusChange = MeshNodeStatusChange.instance
  private val nodeSubscribeVendor = MeshNodeSubscribeVendor.instance
  private val gattOta = MeshGattOta.instance
  private val gattMcuUpgrade: MeshGattMcuUpgrade = MeshGattMcuUpgrade.instance


  override fun addFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener: NodeStatusChangeListener) {
    nodeStatusChange.addNodeStatusChangeListener(fdsNodeStatusChangeListener)
  }

  override fun configFDSNodePublishState(publish: Boolean, fdsNodeInfo: FDSNodeInfo): Boolean {
    // An unknown mesh address yields false without asking the status helper.
    if (!AppIdVerifier.instance.checkVerified()) return false
    val node = meshInfo.getDeviceByMeshAddress(fdsNodeInfo.meshAddress)
    return node?.let { nodeStatusChange.configNodePublishState(publish, it) } ?: false
  }

  override fun configSubscribe(fdsNodeInfo: FDSNodeInfo, groupInfo: FDSGroupInfo, subscribe: Boolean, subscribeListener: (Boolean) -> Unit) {
    if (!AppIdVerifier.instance.checkVerified()) return
    val address = fdsNodeInfo.meshAddress
    val node = meshInfo.getDeviceByMeshAddress(address)
    if (node != null) {
      // The listener is registered before the request so that the subscription result can reach
      // it.
      nodeSubscribeVendor.setSubscribeListener(subscribeListener)
      nodeSubscribeVendor.nodeSubscribeGroup(node, groupInfo.address, subscribe)
    } else {
      LOGUtils.e("configSubscribe() 不存在的设备地址 $address")
      // The failure is reported synchronously through the same listener, so callers always get
      // exactly one answer in the shown paths.
      subscribeListener.invoke(false)
    }
  }

  override fun createGroup(name: String): FDSGroupInfo? {
    if (!AppIdVerifier.instance.checkVerified()) return null
    // The context is required here even though createGroup does not pass it on.
    if (context == null) return null
    val groupInfo = meshInfo.createGroup(name)
    MeshApp.instance.saveOrUpdate()
    return groupInfo
  }

  /**
   * Not gated by verification, so teardown works even when setWithAppId failed.
   */
  override fun destroy() {
    dataSender.meshTakeMsg.destroy()
    nodeSubscribeVendor.destroy()
    nodeStatusChange.destroy()
    gattOta.stopOta()
  }

  override fun getAppLocalUUID(): String {
    return BaseMeshSp.instance.localUUID
  }

  override fun getConnectedFDSNodeInfo(): FDSNodeInfo? {
    if (!AppIdVerifier.instance.checkVerified()) return null
    val nodeInfo = meshInfo.connectedNodeInfo
    // Returns null both when no node is connected and when the connected node has no FDS entry.
    return nodeInfo?.let { meshInfo.getFDSNodesByMeshAddress(it.meshAddress) }
  }

  override fun getCurrentMeshInfo(): MeshInfo {
    return MeshApp.instance.meshInfo
  }

  override fun getCurrentMeshJson(): String {
    if (!AppIdVerifier.instance.checkVerified()) return ""
    val info: MeshInfo = meshInfo
    val meshStorage: MeshStorage = MeshStorageService.instance.meshInfoToMeshStorage(info)
    return gson.toJson(meshStorage)
  }

  override fun getFDSNodeInfoByMacAddress(macAddress: String): FDSNodeInfo? {
    if (!AppIdVerifier.instance.checkVerified()) return null
    // The first node whose MAC string is exactly equal wins; the comparison is case-sensitive.
    for (nodeInfo in meshInfo.nodes) {
      if (nodeInfo.macAddress == macAddress) {
        return meshInfo.getFDSNodesByMeshAddress(nodeInfo.meshAddress)
      }
    }
    return null
  }

  override fun getFDSNodeInfoByMeshAddress(meshAddress: Int): FDSNodeInfo? {
    if (!AppIdVerifier.instance.checkVerified()) return null
    // The loop only confirms that a node with this address exists before fetching its FDS entry by
    // the same address.
    for (nodeInfo in meshInfo.nodes) {
      if (nodeInfo.meshAddress == meshAddress) {
        return meshInfo.getFDSNodesByMeshAddress(nodeInfo.meshAddress)
      }
    }
    return null
  }

  override fun getFDSNodeWhitOutGroup(): List<FDSNodeInfo> {
    if (!AppIdVerifier.instance.checkVerified()) return ArrayList()
    val nodes: MutableList<FDSNodeInfo> = ArrayList<FDSNodeInfo>()
    if (meshInfo.nodes.isEmpty()) {
      return nodes
    }
    for (nodeInfo in meshInfo.nodes) {
      if (nodeInfo.subList.isEmpty()) {
        val fdsNodeInfo: FDSNodeInfo? = meshInfo.getFDSNodesByMeshAddress(nodeInfo.meshAddress)
        if (fdsNodeInfo != null) {
          nodes.add(fdsNodeInfo)
        }
      } else {
        // A node counts as ungrouped only if none of its subscribed addresses is an existing group
        for ((i, address) in nodeInfo.subList.withIndex()) {
          // getGroupByAddress repeats the verification check for each subscribed address. For
          // example, with subList [A, B] where neither is a group, the node is added at i = 1; if
          // A is a group, the loop breaks and the node is skipped.
          if (this.getGroupByAddress(address) != null) {
            break
          }
          if (i == nodeInfo.subList.size - 1) {
            val fdsNodeInfo: FDSNodeInfo? = meshInfo.getFDSNodesByMeshAddress(nodeInfo.meshAddress)
            if (fdsNodeInfo != null) {
              nodes.add(fdsNodeInfo)
            }
          }
        }
      }
    }
    return nodes
  }

  override fun getFDSNodes(): List<FDSNodeInfo> {
    if (!AppIdVerifier.instance.checkVerified()) return ArrayList()
    return meshInfo.fdsNodes
  }

  override fun getGroupByAddress(address: Int): FDSGroupInfo? {
    if (!AppIdVerifier.instance.checkVerified()) return null
    for (group in meshInfo.groups) {
      if (address == group.address) {
        return group
      }
    }
    return null
  }

  /**
   * Never returns null in the shown paths; even the unverified case returns an empty list.
   */
  override fun getGroupFDSNodes(address: Int): List<FDSNodeInfo>? {
    if (!AppIdVerifier.instance.checkVerified()) return ArrayList()
    val nodes: MutableList<FDSNodeInfo> = ArrayList<FDSNodeInfo>()
    for (node in meshInfo.nodes) {
      if (node.isSubAddress(address)) {
        val fdsNodeInfo: FDSNodeInfo? = meshInfo.getFDSNodesByMeshAddress(node.meshAddress)
        if (fdsNodeInfo != null) {
          nodes.add(fdsNodeInfo)
        }
      }
    }
    return nodes
  }

  override fun getGroups(): List<FDSGroupInfo> {
    if (!AppIdVerifier.instance.checkVerified()) return ArrayList()
    return meshInfo.groups
  }

  override fun getInitMeshJson(): String {
    if (!AppIdVerifier.instance.checkVerified()) return ""
    val context = context
    if (context == null) {
      LOGUtils.e("Error! getInitMeshJson() context == null")
      return ""
    }
    // Builds a brand-new mesh only for export; the current mesh held by MeshApp is left untouched.
    val info: MeshInfo = MeshInfo().createNewMesh()
    val meshStorage: MeshStorage = MeshStorageService.instance.meshInfoToMeshStorage(info)
    return gson.toJson(meshStorage)
  }

  /**
   * Not gated by verification, so it can inspect a JSON before the SDK is verified. Returns an
   * empty MeshJsonInfo when the JSON cannot be parsed.
   */
  override fun getMeshInfoByJson(meshJson: String): MeshJsonInfo {
    val jsonInfo = MeshJsonInfo()
    val storage = MeshStorageService.instance.meshJsonToMeshStorage(meshJson)
    storage ?: return jsonInfo
    val netKeys: List<MeshStorage.NetworkKey> = storage.netKeys
    // Only the first network key is reported; an empty key list gives an empty string.
    jsonInfo.netWorkKey = if (netKeys.isNotEmpty()) netKeys[0].key else ""
    val provisionerList: List<MeshStorage.Provisioner> = storage.provisioners
    // Stays -1 when no provisioner has any unicast range.
    var address = -1
    for (provisioner in provisionerList) {
      val rangeList: List<MeshStorage.Provisioner.AddressRange> = provisioner.allocatedUnicastRange
      for (range in rangeList) {
        // highAddress is a hex string read big-endian. For example, ranges ending at "0400" and
        // "7FFF" leave address as 0x7FFF, the largest high end across all provisioners.
        val addressT: Int = MeshUtils.hexString2Int(range.highAddress, ByteOrder.BIG_ENDIAN)
        if (address == -1 || address < addressT) {
          address = addressT
        }
      }
    }
    jsonInfo.provisionerAddress = address
    return jsonInfo
  }

  @Throws(CloneNotSupportedException::class)
  override fun importMeshJson(meshJson: String): Boolean {
    val oldMeshInfo: MeshInfo = meshInfo
    // The current mesh is passed as the base for the conversion. A null result means the JSON was
    // not accepted, and the current mesh stays in place.
    val newMeshInfo: MeshInfo? = MeshStorageService.instance.meshStorageToMeshInfo(meshJson, oldMeshInfo)
    newMeshInfo ?: return false
    LOGUtils.v("importMeshJson() meshInfo:$newMeshInfo")
    MeshApp.instance.setupMesh(newMeshInfo)
    return true
  }

  /**
   * initSdkLog needs context to have been assigned; otherwise only an Android log error is
   * written.
   */
  override fun initSdkLog(enableLog: Boolean, saveLog: Boolean) {
    val context = context
    if (context != null) {
      LOGUtils.initSaveLog(context, enableLog, saveLog)
    } else {
      Log.e("FDSMeshApi", "initSdkLog() 初始化失败! context == null")
    }
  }

  override fun refreshFDSNodeInfoState(): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false
    return nodeStatusChange.refreshNodeInfoState()
  }

  override fun removeFDSNodeStatusChangeCallBack(fdsNodeStatusChangeListener: NodeStatusChangeListener) {
    nodeStatusChange.removeNodeStatusChangeListener(fdsNodeStatusChangeListener)
  }

  override fun removeGroup(groupInfo: FDSGroupInfo): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false

    // Only the stored model is edited here; every node drops the group address from its
    // subscription list before the group itself is removed.
    for (node in meshInfo.nodes) {
      node.removeSubAddress(groupInfo.address)
    }
    val iterator = meshInfo.groups.iterator()
    while (iterator.hasNext()) {
      val nextGroup: FDSGroupInfo = iterator.next()
      // Every group with a matching address is removed, including any duplicates.
      if (nextGroup.address == groupInfo.address) {
        iterator.remove()
      }
    }
    return MeshApp.instance.saveOrUpdate()
  }

  override fun renameFDSNodeInfo(fdsNodeInfo: FDSNodeInfo, name: String, symbol: String): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false
    for (node in meshInfo.fdsNodes) {
      if (node.meshAddress == fdsNodeInfo.meshAddress) {
        node.name = name
        // An empty symbol keeps the node's existing type.
        if (!TextUtils.isEmpty(symbol)) {
          node.type = symbol
        }
        // Only the first node with a matching address is renamed and saved.
        return MeshApp.instance.saveOrUpdate()
      }
    }
    return false
  }

  override fun renameGroup(groupInfo: FDSGroupInfo, name: String): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false
    // The stored group is looked up by address, so the rename lands on the model's instance even
    // if groupInfo is a separate object.
    val group = getGroupByAddress(groupInfo.address)
    if (group != null) {
      group.name = name
      return MeshApp.instance.saveOrUpdate()
    }
    return false
  }

  override fun resetExtendBearerMode(extendBearerMode: ExtendBearerMode) {
    MeshService.getInstance().resetExtendBearerMode(extendBearerMode)
  }

  override fun sendData(cmdType: Int, fixData: ByteArray, bleAddress: Int): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false
    return dataSender.sendCommand(cmdType, fixData, bleAddress)
  }

  override fun setMeshConfigure(meshConfigure: MeshConfigure) {
    MeshService.getInstance().setMeshConfigure(meshConfigure)
  }

  override fun setResponseDataCallBack(fdsResponseCallBack: FDSResponseCallBack) {
    if (!AppIdVerifier.instance.checkVerified()) return
    // Replaces any previously set response callback; there is only one at a time.
    dataSender.responseHandler.responseCallBack = fdsResponseCallBack
  }

  override fun setWithAppId(appId: String) {
    val context = context
    if (context != null) {
      AppIdVerifier.instance.run {
        // The appId decrypts to the package name it was issued for
        val localEncryptId = CipherUtil.desDecrypt(CipherUtil.md5Hash(), appId)
        // The local result is stored immediately, so gated calls work with it until the HTTP
        // reply, if any, arrives.
        verified = localEncryptId == context.packageName
        LOGUtils.i("AppIDVerification LOCAL==> appId:$appId isVerificationPassed:$verified ")
        if (verified) {
          val verifyUrl = "http://sdk.example/api/sdk/queryValid/$appId"
          // The online check runs only after the local check passes, and its callback overwrites
          // verified.
          HttpUtils().httpRequest(context, "GET", verifyUrl) {
            // An empty reply keeps the SDK verified. A body such as {"code":0} gives true, while
            // {"code":1}, a missing code or unparsable JSON gives false.
            verified = if (TextUtils.isEmpty(it)) {
              true
            } else {
              try {
                JSONObject(it).run {
                  has("code") && getInt("code") == 0
                }
              } catch (e: Exception) {
                e.printStackTrace()
                false
              }
            }
            LOGUtils.i("AppIDVerification HTTP==> isVerificationPassed:$verified")
          }
        }
      }
    } else {
      LOGUtils.e("Error! setWithAppId() context == null")
    }
  }

  /**
   * Returns false when the context is missing or the mesh address matches no device; true means
   * only that the upgrade was started.
   */
  override fun startMcuOTAWithOtaData(otaData: ByteArray, upgradeType: Int, fdsNodeInfo: FDSNodeInfo, listener: MeshOtaListener): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false
    val context = context
    if (context != null) {
      val address = fdsNodeInfo.meshAddress
      val device = meshInfo.getDeviceByMeshAddress(address)
      device?.run {
        gattMcuUpgrade.startUpgrade(context, upgradeType, otaData, device, listener)
        return true
      }
    } else {
      LOGUtils.e("Error! setWithAppId() context == null")
    }
    return false
  }

  override fun startOTAWithOtaData(otaData: ByteArray, fdsNodeInfo: FDSNodeInfo, listener: MeshOtaListener): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false
    val address = fdsNodeInfo.meshAddress
    val device = meshInfo.getDeviceByMeshAddress(address)
    device?.run {
      // The listener is set before startOta so progress from the start is delivered to it.
      gattOta.setMeshOtaListener(listener)
      gattOta.startOta(otaData, device)
      return true
    }
    return false
  }

  override fun stopMcuOTA() {
    gattMcuUpgrade.stopUpgrade()
  }

  override fun stopOTA() {
    gattOta.stopOta()
  }

  @Throws(CloneNotSupportedException::class)
  override fun updateAndImportMeshJson(meshJson: String, provisionerAddress: Int): Boolean {
    if (!AppIdVerifier.instance.checkVerified()) return false
    return importMeshJson(updateMeshJsonProvisionerAddress(meshJson, provisionerAddress))
  }

  @Throws(CloneNotSupportedException::class)
  override fun updateMeshJsonProvisionerAddress(meshJson: String, address: Int): String {
    val meshInfo = this.meshInfo
    val newMesh = MeshStorageService
      .instance
      .meshStorageToMeshInfo(meshJson, meshInfo, address)
    // Returns an empty string when the JSON could not be converted with the given provisioner
    // address.
    return if (newMesh != null) gson.toJson(MeshStorageService.instance.meshInfoToMeshStorage(newMesh)) else ""
  }

  override fun getVersion(): String {
    // A fixed string; it is not read from build data.
    return "1.1.5"
  }
}
