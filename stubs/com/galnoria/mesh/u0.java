// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a GATT OTA job: the node to update and the firmware image.
package com.galnoria.mesh;

import com.telink.ble.mesh.entity.ConnectionFilter;

public class u0 {
    public final ConnectionFilter filter;
    public final byte[] firmware;

    public u0(ConnectionFilter filter, byte[] firmware) {
        this.filter = filter;
        this.firmware = firmware;
    }
}
