// Stand-in for the BLE-mesh SDK (not served by any registry): a provisioned node whose app key is to be bound.
package com.telink.ble.mesh.entity;

import com.galnoria.mesh.BearerType;

public class BindingDevice {
    private final int meshAddress;
    private final byte[] deviceUUID;
    private final int appKeyIndex;
    /** true: the composition is already known and no key binding messages are needed */
    public boolean isDefaultBound;
    public BearerType bearer;
    /** the node's composition data, read from it during binding */
    public CompositionData compositionData;

    public BindingDevice(int meshAddress, byte[] deviceUUID, int appKeyIndex) {
        this.meshAddress = meshAddress;
        this.deviceUUID = deviceUUID;
        this.appKeyIndex = appKeyIndex;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public int getAppKeyIndex() {
        return appKeyIndex;
    }
}
