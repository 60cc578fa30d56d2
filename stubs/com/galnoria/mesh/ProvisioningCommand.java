// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a request to provision a device.
package com.galnoria.mesh;

import com.telink.ble.mesh.entity.ProvisioningDevice;

public class ProvisioningCommand {
    public final ProvisioningDevice provisioningDevice;

    public ProvisioningCommand(ProvisioningDevice provisioningDevice) {
        this.provisioningDevice = provisioningDevice;
    }
}
