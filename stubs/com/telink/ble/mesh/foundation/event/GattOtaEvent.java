// Stand-in for the BLE-mesh SDK (not served by any registry): GATT OTA progress and result.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class GattOtaEvent extends Event<String> {
    private final int progress;

    public GattOtaEvent(String type, int progress) {
        super(type);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
