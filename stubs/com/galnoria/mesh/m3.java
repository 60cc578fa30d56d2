// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): GATT UUIDs.
package com.galnoria.mesh;

import java.util.UUID;

public final class m3 {
    /** Client Characteristic Configuration descriptor (Bluetooth Core, assigned number 0x2902) */
    public static final UUID l = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private m3() {
    }
}
