/*
 * Upgrades a node's MCU firmware over a direct Bluetooth link instead of the mesh login
 * connection. startUpgrade drops the mesh connection and, after a configured delay, connects to
 * the node by MAC address under a 60 s start timeout. The overridden callbacks drive the rest.
 * Once the fff0/fff3 characteristic is found and notifications are set up, a start frame announces
 * the version, packet count and size. Each 0xBB 0x40 0x55 notification then releases the next
 * 64-byte packet, and each write re-arms a 6 s ack timeout. Success, failure and stopUpgrade all
 * end in clear, which releases the connection and the handler thread.
 */
package com.base.mesh.api.main

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.utils.ByteUtils
import com.galnoria.mesh.m3
import com.galnoria.mesh.r0
import com.galnoria.mesh.v0
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.util.Arrays
import com.telink.ble.mesh.util.LOGUtils

import java.util.UUID
import kotlin.math.ceil

class MeshGattMcuUpgrade private constructor() : r0.c {
    companion object {
        private const val MCU_UUID_SERVER = "0000fff0-0000-1000-8000-00805f9b34fb"

        private const val MCU_UUID_CHAR = "0000fff3-0000-1000-8000-00805f9b34fb"

        /**
         * Firmware bytes per packet. The last packet is padded to this length with 0xFF.
         */
        private const val MAX_PKG_DATA_SIZE = 64

        /**
         * Time allowed from the connect request until the characteristic is set up. All reconnect
         * attempts share this one window.
         */
        private const val START_TIME_OUT = 60 * 1000L

        /**
         * Maximum wait for the device's ack after a write. Every accepted write restarts it.
         */
        private const val SEND_DATA_TIME_OUT = 6000L

        /**
         * Reconnects allowed per upgrade. onConnected never resets the count, so it is a total,
         * not a limit per disconnect.
         */
        private const val CONNECT_RETRY_MAX = 3

        /**
         * Created on first access. LazyThreadSafetyMode.NONE does no locking.
         */
        val instance: MeshGattMcuUpgrade by lazy(mode = LazyThreadSafetyMode.NONE) {
            MeshGattMcuUpgrade()
        }
    }

    //Firmware version sent to the MCU
    private var version = 0
    /**
     * Main-looper handler. The delayed connect, the post-discovery steps, all timeouts and the
     * success report run on the main thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * Total packets, equal to ceil(firmware size / 64). Set by startSendUpgradeData.
     */
    private var pagCount = 0
    /**
     * Index of the next packet to send. It is also written into that packet's header.
     */
    private var sendIndex = 0
    /**
     * Fires with error 14 if setup does not finish within START_TIME_OUT.
     */
    private var startTimeOutRunnable = Runnable { failed(14) }
    /**
     * Fires with error 15 if no ack follows a write within SEND_DATA_TIME_OUT.
     */
    private var sendTimeOutRunnable = Runnable { failed(15) }
    /**
     * clear runs after the report, so no further packets can follow.
     */
    private var successRunnable = Runnable {
        mHandler.removeCallbacks(sendTimeOutRunnable)
        listener?.onSuccess()
        clear()
    }
    private var listener: MeshOtaListener? = null
    private var handlerThread: HandlerThread? = null
    private var gattConnection: r0? = null
    private var upgradeDevice: BluetoothDevice? = null
    /**
     * Starts at the maximum, so a disconnect outside an upgrade reports failure (11) instead of
     * reconnecting.
     */
    private var connectRetryIndex = CONNECT_RETRY_MAX


    fun startUpgrade(
        context: Context,
        version: Int,
        mFirmware: ByteArray,
        nodeInfo: NodeInfo,
        listener: MeshOtaListener
    ) {
        this.listener = listener
        this.version = version
        this.mFirmware = mFirmware
        // An empty image fails with 10 before any connection work.
        if (this.mFirmware.isEmpty()) {
            LOGUtils.e("MCU startUpgrade() error! mFirmware.isEmpty()。")
            failed(10)
            return
        }
        if (handlerThread == null) {
            handlerThread = HandlerThread("MeshGattMcuUpgrade").apply { start() }
        }
        if (gattConnection == null) {
            gattConnection = r0(context, handlerThread)
        }
        gattConnection?.a(this)

        // The mesh connection is dropped first. The block below waits provisionDisconnectDelayed
        // before dialing the node directly.
        MeshLogin.instance.disconnect()

        mHandler.postDelayed({
            val bluetoothDevice =
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(nodeInfo.macAddress)
            upgradeDevice = bluetoothDevice
            // Allows onDisconnected up to CONNECT_RETRY_MAX reconnects for this upgrade.
            connectRetryIndex = 0
            gattConnection?.a(bluetoothDevice)
            LOGUtils.i(
                "MCU startUpgrade() version:$version mFirmware.size:${mFirmware.size} nodeInfo:${nodeInfo.macAddress}"
            )
            // Removed first so that a repeated startUpgrade leaves only one start timeout pending.
            mHandler.removeCallbacks(startTimeOutRunnable)
            mHandler.postDelayed(startTimeOutRunnable, START_TIME_OUT)
        }, MeshService.getInstance().meshConfigure.provisionDisconnectDelayed)
    }

    /**
     * The listener is dropped before clear, so an aborted upgrade reports neither success nor
     * failure.
     */
    fun stopUpgrade() {
        listener = null
        clear()
    }

    /**
     * Shared end path for success, failure and stopUpgrade. It cancels every pending runnable and
     * resets the counters. The listener itself is kept; only stopUpgrade removes it.
     */
    private fun clear() {
        MeshNodeStatusChange.instance.resetNodeState(true)
        mHandler!!.removeCallbacks(startTimeOutRunnable)
        mHandler!!.removeCallbacks(sendTimeOutRunnable)
        mHandler.removeCallbacks(successRunnable)
        gattConnection?.a(null as r0.c?)
        version = 0
        pagCount = 0
        sendIndex = 0
        // Back at the maximum, so a late disconnect no longer triggers a reconnect.
        connectRetryIndex = CONNECT_RETRY_MAX
        upgradeDevice = null
        gattConnection?.e()
        // Both are released and nulled, so the next startUpgrade builds a fresh handler thread and
        // connection.
        handlerThread?.quitSafely()
        handlerThread = null
        gattConnection = null
    }

    override fun onConnected() {
    }

    /**
     * Reconnects the same device while retries remain. After the third reconnect, the next
     * disconnect fails with 11.
     */
    override fun onDisconnected() {
        if (connectRetryIndex < CONNECT_RETRY_MAX && upgradeDevice != null) {
            connectRetryIndex++
            gattConnection?.a(upgradeDevice)
        } else {
            failed(11)
        }
    }

    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        //因为存在连接上ota连接，但实际上无法ota 所以要判定ota服务是否加载成功
        mHandler.postDelayed({
            val characteristic = getMcuCharacteristic(services)
            if (characteristic != null) {
                enableNotification()
                writeNotifyDescriptorEn(characteristic)
                // If neither notify nor indicate is supported, writeNotifyDescriptorEn fails with
                // 13 and clear nulls gattConnection. Processing stops here in that case.
                if (gattConnection == null) return@postDelayed
            } else {
                failed(12)
                return@postDelayed
            }
            // Setup is done, so the start timeout is cancelled. From here only the per-write send
            // timeout guards the exchange.
            mHandler.removeCallbacks(startTimeOutRunnable)
            mHandler.postDelayed({
                startSendUpgradeData(version)
            }, 300)

        }, 500)

    }

    /**
     * Accepts only fff0/fff3 notifications of at least three bytes that start with 0xBB 0x40.
     * Anything else is ignored, and no timeout is touched.
     */
    override fun onNotify(serviceUUID: UUID, charUUID: UUID, data: ByteArray) {
        if (serviceUUID.toString() != MCU_UUID_SERVER) {
            return
        }
        if (charUUID.toString() != MCU_UUID_CHAR) {
            return
        }
        LOGUtils.v("MCU NOTY===>：UUID:${charUUID} data:${Arrays.bytesToHexString(data, " ")}")
        if (data.isEmpty() || data.size < 3) {
            return
        }
        if (ByteUtils.byteToInt(data[0]) != 0xBB || ByteUtils.byteToInt(data[1]) != 0x40) {
            return
        }

        val state = (ByteUtils.byteToInt(data[2]))
        if (state == 0x55) {
            sendFirmwareData()
        } else {
            // Any status other than 0x55 is passed to onFailed as the error code, next to the
            // local codes 10 to 16.
            failed(state)
        }

    }

    /**
     * Local codes: 10 empty image, 11 disconnected with no retries left, 12 characteristic
     * missing, 13 no notify/indicate property, 14 start timeout, 15 ack timeout, 16 write refused.
     */
    private fun failed(errorCode: Int) {
        listener?.onFailed(errorCode)
        clear()
    }

    /**
     * Returns the first fff3 characteristic inside an fff0 service, or null if there is none or
     * the list is empty.
     */
    private fun getMcuCharacteristic(gattServices: List<BluetoothGattService>): BluetoothGattCharacteristic? {
        if (!gattServices.isNullOrEmpty()) {
            gattServices.forEach { service ->
                if (service.uuid.toString() == MCU_UUID_SERVER) {
                    service.characteristics.forEach { characteristic ->
                        if (characteristic.uuid.toString() == MCU_UUID_CHAR) {
                            return characteristic
                        }
                    }
                }
            }
        }
        return null
    }


    //1.固件进入MCU升级模式
    //app->mcu：帧头帧类型+软件版本号+版本总包数+总字节数+升级校验字
    //          2字节          2字节    2字节   4字节    2字节


    //1.2开始发送升级包
    private fun startSendUpgradeData(version: Int) {
        sendIndex = 0
        // Example: a 1000-byte image gives 1000 / 64 = 15.625, which rounds up to 16 packets.
        pagCount = ceil((mFirmware.size / (MAX_PKG_DATA_SIZE.toFloat()))).toInt()
        val cmdBytes = byteArrayOf(0xcc.toByte(), 0x50.toByte())
        // Big-endian fields: version (2 bytes), packet count (2 bytes), image size (4 bytes). For
        // 1000 bytes and 16 packets, the last six bytes are 00 10 00 00 03 E8. Version and count
        // bits above 0xFFFF are dropped.
        val data = byteArrayOf(
            (version shr 8 and 0xFF).toByte(),
            (version and 0xFF).toByte(),
            (pagCount shr 8 and 0xFF).toByte(),
            (pagCount and 0xFF).toByte(),
            (mFirmware.size shr 24 and 0xFF).toByte(),
            (mFirmware.size shr 16 and 0xFF).toByte(),
            (mFirmware.size shr 8 and 0xFF).toByte(),
            (mFirmware.size and 0xFF).toByte()
        )
        // The checksum is computed only over these eight bytes, not over the cc 50 header.
        val sumCheckNum = ByteUtils.sumCheck(data, 2)
        sendData(cmdBytes, data, sumCheckNum)
    }


    /**
     * Writes the descriptor value that matches the characteristic's properties: notification if
     * notify is supported, otherwise indication.
     */
    private fun writeNotifyDescriptorEn(characteristic: BluetoothGattCharacteristic) {
        val writeParms = v0.b()
        writeParms.a =
            UUID.fromString(MCU_UUID_SERVER)
        writeParms.b = UUID.fromString(MCU_UUID_CHAR)
        writeParms.c = m3.l
        writeParms.e = byteArrayOf(0x01, 0x00)
        if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
            writeParms.e = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        } else if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0) {
            writeParms.e = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        } else {
            LOGUtils.e("MCU writeNotifyDescriptorEn() error")
            failed(13)
            return
        }
        writeParms.d = v0.b.WRITE_DESCRIPTOR
        gattConnection?.g(writeParms);
    }


    /**
     * Sends the packet for sendIndex. The device's ack after the start frame releases packet 0,
     * and each later ack releases the next packet.
     */
    private fun sendFirmwareData() {
        LOGUtils.d("MCU sendFirmwareData() pagCount:${pagCount}  sendIndex:${sendIndex}")
        // The ack that arrives after the last packet reports success; it cancels the pending send
        // timeout before reporting.
        if (sendIndex >= pagCount) {
            mHandler.removeCallbacks(successRunnable)
            mHandler.post(successRunnable)
            return
        }
        // Header is cc 40 followed by the big-endian packet index. Packet 15 starts cc 40 00 0F.
        val cmdBytes = ByteArray(4)
        cmdBytes[0] = 0xcc.toByte()
        cmdBytes[1] = 0x40.toByte()
        cmdBytes[2] = (sendIndex shr 8 and 0xFF).toByte()
        cmdBytes[3] = (sendIndex and 0xFF).toByte()

        var data = ByteArray(MAX_PKG_DATA_SIZE)
        for (i in 0 until MAX_PKG_DATA_SIZE) {
            // For packet 15 of a 1000-byte image, offsets 960 to 999 are copied and the remaining
            // 24 bytes are 0xFF.
            var index = sendIndex * MAX_PKG_DATA_SIZE + i
            if (index < mFirmware.size) {
                data[i] = (mFirmware[index])
            } else {
                data[i] = (0xFF.toByte())
            }
        }
        val sumCheckNum = ByteUtils.sumCheck(data, 2)
        sendData(cmdBytes, data, sumCheckNum)
        // Incremented after sending, so the ack for the last packet arrives with sendIndex equal
        // to pagCount. Progress example: after packet 0 of 16, 1/16 × 100 = 6.25 is truncated to
        // 6. The last packet gives 100.
        sendIndex++
        val progress = ((sendIndex.toFloat() / pagCount) * 100).toInt()
        listener?.onProgress(progress)
    }

    /**
     * Concatenates header, data and checksum. A start frame is 2 + 8 bytes plus the checksum; a
     * firmware packet is 4 + 64 bytes plus the checksum.
     */
    private fun sendData(cmdBytes: ByteArray, data: ByteArray, checksum: ByteArray) {
        val cmd = ByteArray(cmdBytes.size + data.size + checksum.size)
        System.arraycopy(cmdBytes, 0, cmd, 0, cmdBytes.size)
        System.arraycopy(data, 0, cmd, cmdBytes.size, data.size)
        System.arraycopy(checksum, 0, cmd, cmdBytes.size + data.size, checksum.size)
        val writeParms = v0.b()
        writeParms.a =
            UUID.fromString(MCU_UUID_SERVER)
        writeParms.b = UUID.fromString(MCU_UUID_CHAR)
        writeParms.e = cmd
        writeParms.d = v0.b.WRITE_NO_RESPONSE
        // A refused write, or a null gattConnection (the comparison to true is then false), fails
        // with 16. Otherwise the ack timeout restarts.
        if (gattConnection?.g(writeParms) == true) {
            mHandler!!.removeCallbacks(sendTimeOutRunnable)
            mHandler!!.postDelayed(sendTimeOutRunnable, SEND_DATA_TIME_OUT)
        } else {
            failed(16)
        }

    }

    /**
     * Requests ENABLE_NOTIFY on the fff0/fff3 characteristic. It is sent just before the
     * descriptor write.
     */
    private fun enableNotification() {
        val mcuUpgradeParams = v0.b()
        mcuUpgradeParams.a = UUID.fromString(MCU_UUID_SERVER)
        mcuUpgradeParams.b = UUID.fromString(MCU_UUID_CHAR)
        mcuUpgradeParams.d = v0.b.ENABLE_NOTIFY
        gattConnection?.g(mcuUpgradeParams);
    }


    /**
     * Replaced on every startUpgrade. clear does not reset it.
     */
    private var mFirmware: ByteArray = byteArrayOf(0)
}
