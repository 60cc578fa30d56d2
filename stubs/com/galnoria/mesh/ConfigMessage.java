// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a Foundation (configuration) message, sent with the node's device key.
package com.galnoria.mesh;

public abstract class ConfigMessage extends BaseMeshInfo {
    public ConfigMessage(int destinationAddress) {
        this.desAddress = destinationAddress;
        this.destinationAddress = destinationAddress;
        this.keyType = KeyType.DEVICE;
    }
}
