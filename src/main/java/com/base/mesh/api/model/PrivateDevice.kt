package com.base.mesh.api.model

/**
 * Devices whose composition data is known in advance, so that in private mode binding can skip
 * reading it from the device. A device matches when its UUID starts with uuidPrefix. No such
 * device is known for this app yet.
 */
enum class PrivateDevice(private val uuidPrefix: ByteArray, val cpsData: ByteArray) {
    ;

    companion object {
        fun filter(deviceUUID: ByteArray): PrivateDevice? = values().firstOrNull {
            deviceUUID.size >= it.uuidPrefix.size &&
                deviceUUID.copyOf(it.uuidPrefix.size).contentEquals(it.uuidPrefix)
        }
    }
}
