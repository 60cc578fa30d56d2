/*
 * Wraps MeshService scanning. startScan builds ScanParameters from the given timeout and the
 * manufacturer filter stored earlier, then keeps the ScanDeviceListener. performed relays
 * scan-timeout and scan-fail events. It forwards a found device only when the advertising device,
 * its Bluetooth device and a non-empty scan record are all present. stopScan clears the listener
 * before stopping, so later events reach no one. destroy stops scanning and unregisters from
 * BaseMeshApp.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.ScanDeviceListener
import com.galnoria.mesh.EventListener
import com.galnoria.mesh.ScanParameters
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.ScanEvent
import com.telink.ble.mesh.util.LOGUtils

class MeshScanDevice : EventListener<String> {
    /**
     * Filter defaults are start index 0 and an empty id. They are used unless
     * setManufacturerFilter is called before startScan.
     */
    private var manufacturerIdStartIndex=0
    private var manufacturerId=byteArrayOf()
    private var scanDeviceListener: ScanDeviceListener? = null

    init {
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT", this)
        BaseMeshApp.instance.addEventListener("com.telink.ble.mesh.EVENT_TYPE_SCAN_FAIL", this)
    }

    fun destroy() {
        stopScan()
        BaseMeshApp.instance.removeEventListener(this)
    }

    override fun performed(event: Event<String>?) {
        when (event?.type) {
            "com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT" -> {
                LOGUtils.d("===> ScanEvent.EVENT_TYPE_SCAN_TIMEOUT")
                scanDeviceListener?.onScanTimeOut()
            }
            "com.telink.ble.mesh.EVENT_TYPE_SCAN_FAIL" -> {
                LOGUtils.d("===> ScanEvent.EVENT_TYPE_SCAN_FAIL")
                scanDeviceListener?.onScanFail()
            }
            "com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND" -> {
                LOGUtils.d("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND")
                // Found-device events are cast to ScanEvent to read the advertising device.
                val scanEvent = event as ScanEvent
                val advertisingDevice = scanEvent.advertisingDevice ?: return
                // Devices without a Bluetooth device or scan record are dropped after logging, and
                // the listener is not told.
                if (advertisingDevice.device == null) {
                    LOGUtils.e("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND advertisingDevice.device == null")
                    return
                }
                if (advertisingDevice.scanRecord == null) {
                    LOGUtils.e("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND advertisingDevice.scanRecord == null")
                    return
                }
                if (advertisingDevice.scanRecord.isEmpty()) {
                    LOGUtils.e("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND advertisingDevice.scanRecord.isEmpty()")
                    return
                }
                scanDeviceListener?.onScanDevice(advertisingDevice)
            }
        }
    }

    /**
     * Only scans started after this call use the new filter. manufacturerId must not be null.
     */
    fun setManufacturerFilter(manufacturerIdStartIndex: Int, manufacturerId: ByteArray?){
        this.manufacturerIdStartIndex=manufacturerIdStartIndex
        this.manufacturerId=manufacturerId!!
    }
    fun startScan(scanOutTime:Long,scanDeviceListener: ScanDeviceListener){
        // Replaces any earlier listener, so only the latest caller receives results.
        this.scanDeviceListener=scanDeviceListener
        val scanParameters = ScanParameters.create(false, false)
        scanParameters.setScanTimeout(scanOutTime)
        // The filter values are read here, at scan start.
        scanParameters.setManufacturerFilter(manufacturerIdStartIndex,manufacturerId)
        MeshService.getInstance().startScan(scanParameters)
    }
    fun stopScan(){
        scanDeviceListener=null
        MeshService.getInstance().stopScan()
    }

}
