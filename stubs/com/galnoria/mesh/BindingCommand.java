// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a request to bind the app key to a provisioned node.
package com.galnoria.mesh;

import com.telink.ble.mesh.entity.BindingDevice;

public class BindingCommand {
    public final BindingDevice bindingDevice;

    public BindingCommand(BindingDevice bindingDevice) {
        this.bindingDevice = bindingDevice;
    }
}
