// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a message to a node acting on another (remote) address.
package com.galnoria.mesh;

public abstract class ProxyMessage extends BaseMeshInfo {
    protected int remoteAddress;

    public ProxyMessage(int destinationAddress) {
        this.desAddress = destinationAddress;
        this.destinationAddress = destinationAddress;
        this.keyType = KeyType.DEVICE;
    }

    public void setRemoteAddress(int remoteAddress) {
        this.remoteAddress = remoteAddress;
    }
}
