// Stand-in for the BLE-mesh SDK (not served by any registry): which bearer carries extended (long) packets.
package com.telink.ble.mesh.core.networking;

public enum ExtendBearerMode {
    NONE,
    GATT,
    GATT_ADV
}
