// Stand-in for the BLE-mesh SDK (not served by any registry): the base of every event the SDK hands to the app's EventHandler.
package com.telink.ble.mesh.foundation;

public class Event<T> {
    protected T type;

    public Event(T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }
}
