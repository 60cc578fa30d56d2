// Stand-in for the BLE-mesh SDK (not served by any registry): which node a GATT action targets.
package com.telink.ble.mesh.entity;

public class ConnectionFilter {
    /** type 0: target is the node's mesh address (Integer) */
    public final int type;
    public final Object target;

    public ConnectionFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
