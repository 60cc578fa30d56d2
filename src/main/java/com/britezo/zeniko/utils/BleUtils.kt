package com.britezo.zeniko.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import com.britezo.lib.appContext

class BleUtils private constructor() {

    private val adapter: BluetoothAdapter?
        get() = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    /** Whether the device has a Bluetooth adapter at all. */
    fun hasBleOpen(): Boolean = adapter != null

    /** Whether Bluetooth is switched on. */
    fun isBleOpen(): Boolean = adapter?.isEnabled == true

    /** Asks the adapter to switch Bluetooth on. */
    @SuppressLint("MissingPermission")
    fun openBLE() {
        adapter?.enable()
    }

    /** Whether the location service (GPS or network) is on. */
    fun checkGPSIsOpen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    companion object {
        @get:JvmName("instance")
        val instance: BleUtils by lazy { BleUtils() }

        fun getInstance(): BleUtils = instance
    }
}
