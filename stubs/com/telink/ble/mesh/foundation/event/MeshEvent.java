// Stand-in for the BLE-mesh SDK (not served by any registry): link-level events (disconnected, mesh empty).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class MeshEvent extends Event<String> {
    public MeshEvent(String type) {
        super(type);
    }
}
