// Stand-in for the BLE-mesh SDK (not served by any registry): the phone's Bluetooth adapter changed state.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class BluetoothEvent extends Event<String> {
    /** BluetoothAdapter.STATE_* */
    private final int state;

    public BluetoothEvent(String type, int state) {
        super(type);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
