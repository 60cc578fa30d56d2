/*
 * Reads the firmware version and device type from fixed byte offsets in a BLE scan record.
 */
package com.lorreto.sdk.tool

import com.base.mesh.api.utils.ByteUtils

object DevicesUtils {

    /**
     * 获取固件版本
     */
    fun getFirmwareVersion(scanRecord: ByteArray): Int {
        var firmwareVersion = 0
        // Bytes 55, 54 and 53 are passed in reverse order. Records of 55 bytes or fewer give 0.
        if (scanRecord.size > 55) {
            firmwareVersion = ByteUtils.byteArrayToInt(
                byteArrayOf(
                    scanRecord[55],
                    scanRecord[54],
                    scanRecord[53]
                )
            )
        }
        return firmwareVersion
    }

    /**
     * 获取灯类型
     */
    fun getDeviceType(scanRecord: ByteArray): String {
        val byteLights = ByteArray(2)
        // Byte 46 goes first and byte 45 second. Records shorter than 47 bytes give the hex of two
        // zero bytes.
        if (scanRecord.size >= 47) {
            byteLights[1] = scanRecord[45]
            byteLights[0] = scanRecord[46]
        }
        return ByteUtils.toHexString(byteLights)
    }
}
