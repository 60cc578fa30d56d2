package com.lorreto

import com.base.mesh.api.listener.TakeMsgListener
import com.base.mesh.api.main.MeshSend
import com.base.mesh.api.main.MeshTakeMsg
import com.base.mesh.api.utils.ByteUtils
import com.lorreto.sdk.MeshApp
import com.lorreto.sdk.callbacks.FDSBatteryPowerCallBack
import com.lorreto.sdk.callbacks.FDSFirmwareCallBack
import com.lorreto.sdk.callbacks.FDSMCUCallBack
import com.lorreto.sdk.callbacks.FDSResponseCallBack

/**
 * Sends FDS frames as vendor messages and routes the nodes' replies: the FD 01 / 02 / 03 query
 * replies to the battery, firmware and MCU callbacks, every other reply to the response callback.
 */
class FDSCommandSender private constructor() {

    companion object {
        /** Vendor opcode of the FDS frames (FDSCommandApi) and of the nodes' replies. */
        const val FDS_OPCODE = 135664

        private val lazyInstance: Lazy<FDSCommandSender> = lazy(LazyThreadSafetyMode.NONE) { FDSCommandSender() }

        val instance: FDSCommandSender
            @JvmName("instance") get() = lazyInstance.value

        fun getInstance(): FDSCommandSender = instance
    }

    private val meshSend = MeshSend()

    val responseHandler = ResponseHandler()

    val takeMsgListener = FDSTakeMsgListener()

    val meshTakeMsg = MeshTakeMsg(takeMsgListener, intArrayOf(FDS_OPCODE))

    /** Sends data to address with opcode, the reply expected with the same opcode; no retries. */
    fun sendCommand(address: Int, data: ByteArray, opcode: Int): Boolean {
        return meshSend.sendData(address, data, opcode, opcode, 0)
    }

    class ResponseHandler {
        var responseCallBack: FDSResponseCallBack? = null
    }

    /**
     * Query replies answer the request frames FD 01 (battery), FD 02 (firmware), FD 03 (MCU):
     * FD 01 state hour minute option power; FD 02 and the 3-byte version, low byte first;
     * FD 03 and two bytes of product version then two of MCU version (as hex text). Replies from
     * a node without an FDS record are dropped.
     */
    inner class FDSTakeMsgListener : TakeMsgListener {
        var firmwareCallBack: FDSFirmwareCallBack? = null
        var mcuCallBack: FDSMCUCallBack? = null
        var batteryPowerCallBack: FDSBatteryPowerCallBack? = null

        override fun onTakeMsg(src: Int, bytes: ByteArray) {
            val node = MeshApp.instance.meshInfo.getFDSNodesByMeshAddress(src) ?: return
            if (bytes.size >= 2 && ByteUtils.byteToInt(bytes[0]) == 0xFD) {
                val u = { i: Int -> ByteUtils.byteToInt(bytes[i]) }
                when (u(1)) {
                    1 -> if (bytes.size >= 7) {
                        batteryPowerCallBack?.onSuccess(node, u(2), u(3), u(4), u(5), u(6))
                        return
                    }
                    2 -> if (bytes.size >= 5) {
                        firmwareCallBack?.onSuccess(node, ByteUtils.byteArrayToInt(byteArrayOf(bytes[4], bytes[3], bytes[2])))
                        return
                    }
                    3 -> if (bytes.size >= 6) {
                        mcuCallBack?.onSuccess(
                            node,
                            ByteUtils.toHexString(bytes.copyOfRange(2, 4)),
                            ByteUtils.toHexString(bytes.copyOfRange(4, 6))
                        )
                        return
                    }
                }
            }
            responseHandler.responseCallBack?.onResponse(node, bytes)
        }
    }
}
