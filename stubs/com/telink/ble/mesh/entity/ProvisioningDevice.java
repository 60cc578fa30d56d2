// Stand-in for the BLE-mesh SDK (not served by any registry): a device to provision and, once done,
// what provisioning learned (device key, capabilities).
package com.telink.ble.mesh.entity;

import android.bluetooth.BluetoothDevice;

public class ProvisioningDevice {
    /** Capabilities the device reported during provisioning; b is its element count. */
    public static class DeviceCapability {
        public int b;
    }

    private final BluetoothDevice bluetoothDevice;
    private final byte[] deviceUUID;
    private final int unicastAddress;
    private byte[] authValue;
    public boolean autoUseNoOOB;
    byte[] deviceKey;
    DeviceCapability deviceCapability;

    public ProvisioningDevice(BluetoothDevice bluetoothDevice, byte[] deviceUUID, int unicastAddress) {
        this.bluetoothDevice = bluetoothDevice;
        this.deviceUUID = deviceUUID;
        this.unicastAddress = unicastAddress;
    }

    public void setAuthValue(byte[] authValue) {
        this.authValue = authValue;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public DeviceCapability getDeviceCapability() {
        return deviceCapability;
    }

    /** Set by the SDK when provisioning completes. */
    public void setResult(byte[] deviceKey, int elementCount) {
        this.deviceKey = deviceKey;
        this.deviceCapability = new DeviceCapability();
        this.deviceCapability.b = elementCount;
    }
}
