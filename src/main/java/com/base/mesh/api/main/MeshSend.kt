/*
 * Sends messages to mesh nodes through MeshService. These are raw vendor commands with optional
 * retries, a publication setting for a node's generic on/off server model, and an online-status
 * query. Each public sending method returns whether MeshService accepted the message. getPubModel
 * supplies the publication target for configNodePublishState. refreshNodeInfoState also copies
 * MeshService's online-status flag into AppSettings, which MeshOnOff reads when building its ack
 * flag.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.model.AppSettings
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.PublishModel
import com.base.mesh.api.utils.ByteUtils
import com.galnoria.mesh.BaseMeshInfo
import com.galnoria.mesh.ModelPublicationSetMessage
import com.galnoria.mesh.OnlineStatusGetMessage
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.entity.ModelPublication
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.util.LOGUtils
import com.telink.ble.mesh.util.MeshLogger

class MeshSend  {

    private fun createVendorMessage(dtsAdr: Int, params: ByteArray, opcode: Int, responseOpcode: Int, retryCount: Int): BaseMeshInfo {
        val msgInf = BaseMeshInfo()
        msgInf.desAddress = dtsAdr
        msgInf.params = params
        msgInf.opcode = opcode
        msgInf.responseOpcode = responseOpcode

        // Any positive count turns retries on with that count, e.g. 3 gives flag 1 and count 3.
        // Zero or a negative count gives 0 for both.
        if (retryCount > 0) {
            msgInf.retryFlag = 1
            msgInf.retryCnt = retryCount
        } else {
            msgInf.retryFlag = 0
            msgInf.retryCnt = 0
        }
        return msgInf
    }

    /**
     * Returns false without sending if the node has no generic on/off server element. isOn false
     * publishes to address 0 to cancel publication. isOn true uses the model's address, which
     * getPubModel sets to 0xffff.
     */
    fun configNodePublishState(isOn: Boolean,nodeInfo:NodeInfo): Boolean {
        val publishModel = getPubModel(nodeInfo)?:return false
        var address: Int
        if (!isOn) {
            address = 0x00
            MeshLogger.log("cancel publication")
        } else {
            address = publishModel.address
            MeshLogger.log("set publication")
        }
        val meshInfo = BaseMeshApp.instance.meshInfoImp
        val appKeyIndex = meshInfo.defaultAppKeyIndex
        val publicationDefault = ModelPublication.createDefault(nodeInfo.getTargetEleAdr(publishModel.modelId), address, appKeyIndex, publishModel.period, publishModel.modelId, true)
        val set = ModelPublicationSetMessage(nodeInfo.meshAddress, publicationDefault)
        return MeshService.getInstance().sendMeshMessage(set)
    }

    fun getPubModel(nodeInfo: NodeInfo): PublishModel? {
        val pubModelId = MeshSigModel.SIG_MD_G_ONOFF_S.modelId
        // -1 means the node has no element with this model, so null is returned.
        val targetEleAdr = nodeInfo.getTargetEleAdr(pubModelId)
        if (targetEleAdr != -1){
            // The publish period is fixed at 15000 and the publish address at 0xffff.
            val period = 15000L
            return PublishModel(targetEleAdr, pubModelId, 0xffff, period)
        }
        return null
    }


    fun refreshNodeInfoState():Boolean{
        AppSettings.ONLINE_STATUS_ENABLE =  MeshService.getInstance().onlineStatus
        // The status query is broadcast to 0xffff only when online status is off. When it is on,
        // nothing is sent and false is returned.
        if (!AppSettings.ONLINE_STATUS_ENABLE) {

            val meshInfo = BaseMeshApp.instance.meshInfoImp
            val defaultAppKeyIndex = meshInfo.defaultAppKeyIndex
            val statusGetMessage = OnlineStatusGetMessage.create(0xffff, defaultAppKeyIndex, 0x00)
           return MeshService.getInstance().sendMeshMessage(statusGetMessage)
        }
        return false
    }

    fun sendData(dtsAdr: Int, params: ByteArray, opcode: Int, responseOpcode: Int, retryCount: Int):Boolean {
        val msgSend = createVendorMessage(dtsAdr, params, opcode, responseOpcode, retryCount)
       val isSend = MeshService.getInstance().sendMeshMessage(msgSend)
        // The response opcode and params are rendered in hex only for the log line. They are
        // logged whether or not sending succeeded.
        val responseOpByte = ByteUtils.intToByteArray(responseOpcode)
        val responseOpS = ByteUtils.toHexString(responseOpByte)
        val paramS = ByteUtils.toHexString(params,",")
        LOGUtils.e("MESH==> SEN: dtsAdr:$dtsAdr responseOpcode: $responseOpS  params:$paramS  isSend:$isSend")
        return isSend
    }

}
