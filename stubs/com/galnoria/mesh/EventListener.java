// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): an SDK event listener.
package com.galnoria.mesh;

import com.telink.ble.mesh.foundation.Event;

public interface EventListener<T> {
    void performed(Event<T> event);
}
