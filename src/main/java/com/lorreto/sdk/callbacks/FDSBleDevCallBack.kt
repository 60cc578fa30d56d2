/*
 * Receives BLE scan events: each found device with a type string, a timeout, or a failure.
 */
package com.lorreto.sdk.callbacks

import com.telink.ble.mesh.entity.AdvertisingDevice

interface FDSBleDevCallBack {

    fun onDeviceSearch(advertisingDevice: AdvertisingDevice,type:String)

    fun onScanTimeOut()

    fun onScanFail()

}
