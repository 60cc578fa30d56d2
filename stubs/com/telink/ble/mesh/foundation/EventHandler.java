// Stand-in for the BLE-mesh SDK (not served by any registry): receives every event MeshService produces.
package com.telink.ble.mesh.foundation;

public interface EventHandler {
    void onEventHandle(Event<String> event);
}
