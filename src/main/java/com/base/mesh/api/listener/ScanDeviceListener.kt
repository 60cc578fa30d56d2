/*
 * Receives each scanned advertising device, or a scan failure, or a scan timeout.
 */
package com.base.mesh.api.listener

import com.telink.ble.mesh.entity.AdvertisingDevice

/**
 * Scan devices
 */
interface ScanDeviceListener {
    fun onScanDevice(advertisingDevice: AdvertisingDevice)
    fun onScanFail()
    fun onScanTimeOut()
}
