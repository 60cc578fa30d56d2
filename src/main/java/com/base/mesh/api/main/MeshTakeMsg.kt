/*
 * Receives vendor status notifications from the mesh event system and hands each message's source
 * address and payload to a TakeMsgListener. The constructor passes each given opcode with
 * VendorMessage to o1.a, then subscribes this object under VendorMessage's class name. performed
 * filters events by that same name, logs the opcode as hex, and forwards the data. destroy
 * unsubscribes the object.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.TakeMsgListener
import com.base.mesh.api.utils.ByteUtils
import com.galnoria.mesh.c0
import com.galnoria.mesh.o1
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent
import com.telink.ble.mesh.util.LOGUtils
import java.util.Locale

/**
 * 处理设备数据回调监听。
 */
class MeshTakeMsg constructor(private val listener: TakeMsgListener, resOpcodes: IntArray) : c0<String> {

    init {
        if (resOpcodes.isNotEmpty()) {
            for (i in resOpcodes) o1.a(i, VendorMessage::class.java)
        }
        BaseMeshApp.getInstance().addEventListener(VendorMessage::class.java.name, this)
    }

    //解析收到的数据,获取操作码
    private fun getOpcode(opcode: Int): String {
        // Used only for logging. Each byte from ByteUtils.intToByteArray becomes two hex digits,
        // so a byte 0x0A is written as 0 plus a and then uppercased to "0A".
        val opcodes = StringBuilder()
        ByteUtils.intToByteArray(opcode).forEach {
            // Masking with 0xFF maps signed bytes to 0..255. Values below 16 get a leading zero so
            // every byte yields exactly two characters.
            if (it.toInt() and 0xFF < 16) opcodes.append("0")
            opcodes.append(Integer.toHexString(it.toInt() and 0xFF))
        }
        return opcodes.toString().uppercase(Locale.getDefault())
    }

    /**
     * Without this call the object stays registered with BaseMeshApp and keeps forwarding messages
     * to the listener.
     */
    fun destroy() {
        BaseMeshApp.getInstance().removeEventListener(this)
    }

    override fun performed(event: Event<String>) {
        LOGUtils.v("MeshTakeMsg performed =====> type: ${event.type}")
        // Only events typed with the name used at registration are handled. The cast assumes such
        // events are StatusNotificationEvent.
        if (event.type == VendorMessage::class.java.name) {
            val msg = (event as StatusNotificationEvent).notificationMessage
            val opcode = msg.opcode //操作码
            val src = msg.src       //源地址
            var params = msg.params //数据内容
            LOGUtils.i("MESH==> MSG: opcode:${getOpcode(opcode)} src:${msg.src}  dst:${msg.dst}  params:${ByteUtils.toHexString(params, ",")}")
            // The listener never receives an empty array. An empty payload arrives as the single
            // byte 0x00.
            if (params.isEmpty()) params = byteArrayOf(0x00) //空数据时传入单字节0
            listener.onTakeMsg(src, params)
        }
    }
}
