package com.telink.ble.mesh.foundation

/** Test access to a simulated light's state, which the SDK stand-in keeps package-private. */
object SimLightProbe {
    private fun light(mac: String) = MeshService.getInstance().lightByMac(mac)!!

    /** Composition data the light reports, as the app stores it after binding. */
    fun composition(mac: String): ByteArray = light(mac).compositionData()

    /** Whether the light's output is on (switched by FDS frame FE). */
    fun isOn(mac: String): Boolean = light(mac).lightOn

    /** The last FDS frame the light took for a command (0xF0 CCT, 0xF1 HSI, 0xF3 FX, ...), or null. */
    fun frame(mac: String, cmd: Int): ByteArray? = light(mac).frames[cmd]?.clone()
}
