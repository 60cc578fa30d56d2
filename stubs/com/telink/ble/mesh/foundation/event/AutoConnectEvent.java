// Stand-in for the BLE-mesh SDK (not served by any registry): event for a proxy login reached by auto-connect.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class AutoConnectEvent extends Event<String> {
    public AutoConnectEvent(String type) {
        super(type);
    }
}
