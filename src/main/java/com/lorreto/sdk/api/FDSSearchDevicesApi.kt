/*
 * Runs a Bluetooth LE scan through MeshScanDevice and hands matching devices, each tagged with a
 * type read from its scan record, to an FDSBleDevCallBack. startScanDevice stores the name filter
 * and the callback that onScanDevice, onScanFail and onScanTimeOut read later. It must therefore
 * run before any results can reach the caller. This object registers itself as the scan listener,
 * so results flow back into its own overrides.
 */
package com.lorreto.sdk.api

import android.content.Context
import android.text.TextUtils
import com.base.mesh.api.listener.ScanDeviceListener
import com.base.mesh.api.main.MeshScanDevice
import com.base.mesh.api.utils.ByteUtils
import com.lorreto.AppIdVerifier
import com.lorreto.sdk.callbacks.FDSBleDevCallBack
import com.lorreto.sdk.tool.DevicesUtils
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.util.LOGUtils
import com.telink.ble.mesh.util.PermissionUtils

/*
 *  参光设备蓝牙搜索工具类
 */

class FDSSearchDevicesApi : ScanDeviceListener {

    private val meshScanDevice: MeshScanDevice = MeshScanDevice()

    private var callBack: FDSBleDevCallBack? = null

    /**
     * An empty filter lets through every device that has a name.
     */
    private var filterName: String = ""

    override fun onScanDevice(advertisingDevice: AdvertisingDevice) {
        // Adverts missing either the device or its scan record are dropped silently.
        val device = advertisingDevice.device ?: return
        val scanRecord = advertisingDevice.scanRecord ?: return
        val devName = device.name
        // Unnamed devices are skipped even when no filter is set.
        if (TextUtils.isEmpty(devName))
            return
        // For example, with filterName "A", a device advertising as "B" is ignored, while "A" is
        // passed on.
        if (!TextUtils.isEmpty(filterName) && devName != filterName) {
            return
        }
        val type = DevicesUtils.getDeviceType(scanRecord)
        LOGUtils.i(
            "FDSSearchDevicesApi  " + advertisingDevice.device.address
                    + "   devName:" + devName + "  type:" + type + "  rssi:" + advertisingDevice.rssi
                    + "    scanRecord:" + ByteUtils.toHexString(scanRecord, ",")
        )
        callBack?.onDeviceSearch(advertisingDevice, type)
    }

    override fun onScanFail() {
        callBack?.onScanFail()
    }

    override fun onScanTimeOut() {
        callBack?.onScanTimeOut()
    }

    /**
     * 开始扫描设备
     *
     * @param context Context
     * @param filterName String
     * @param scanOutTime Long
     * @param callBack FDSBleDevCallBack
     */
    fun startScanDevice(
        context: Context,
        filterName: String,
        scanOutTime: Long,
        callBack: FDSBleDevCallBack,
    ) {
        // The filter and callback are stored before the checks below, so a start that stops on
        // verification still replaces the previous callback.
        this.filterName = filterName
        this.callBack = callBack
        // An unverified app returns here without any callback being called.
        if(!AppIdVerifier.instance.checkVerified()){
            return
        }
        if (!PermissionUtils.checkPermissionBle()) {
            LOGUtils.e("FDSSearchDevicesApi Error! FDSSearchDevices startScanDevice 缺少蓝牙相关权限！")
            // A missing permission is reported through onScanFail, just like a scan failure.
            callBack.onScanFail()
            return
        }
        LOGUtils.d("FDSSearchDevicesApi startScanDevice() filterName:$filterName")
        // Passing this routes scan results back to onScanDevice, onScanFail and onScanTimeOut.
        meshScanDevice.startScan(scanOutTime, this)
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        LOGUtils.d("FDSSearchDevicesApi stopScan()")
        meshScanDevice.stopScan()
    }

    fun destroy() {
        LOGUtils.d("FDSSearchDevicesApi destroy()")
        meshScanDevice.destroy()
    }

}
