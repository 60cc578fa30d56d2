// Stand-in for the BLE-mesh SDK (not served by any registry): event for app-key binding and its result.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.entity.BindingDevice;
import com.telink.ble.mesh.foundation.Event;

public class BindingEvent extends Event<String> {
    private final BindingDevice bindingDevice;
    private final String desc;

    public BindingEvent(String type, BindingDevice bindingDevice, String desc) {
        super(type);
        this.bindingDevice = bindingDevice;
        this.desc = desc;
    }

    public BindingDevice getBindingDevice() {
        return bindingDevice;
    }

    public String getDesc() {
        return desc;
    }
}
