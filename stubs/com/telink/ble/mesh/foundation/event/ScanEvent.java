// Stand-in for the BLE-mesh SDK (not served by any registry): scan results, scan timeout and scan failure.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.entity.AdvertisingDevice;
import com.telink.ble.mesh.foundation.Event;

public class ScanEvent extends Event<String> {
    private final AdvertisingDevice advertisingDevice;

    public ScanEvent(String type, AdvertisingDevice advertisingDevice) {
        super(type);
        this.advertisingDevice = advertisingDevice;
    }

    public AdvertisingDevice getAdvertisingDevice() {
        return advertisingDevice;
    }
}
