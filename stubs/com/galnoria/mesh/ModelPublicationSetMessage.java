// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): Config Model Publication Set.
package com.galnoria.mesh;

import com.telink.ble.mesh.entity.ModelPublication;

public class ModelPublicationSetMessage extends ConfigMessage {
    public final ModelPublication publication;

    public ModelPublicationSetMessage(int destinationAddress, ModelPublication publication) {
        super(destinationAddress);
        this.publication = publication;
    }

    @Override
    public int getOpcode() {
        return Opcode.MODEL_PUB_SET.value;
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.MODEL_PUB_STATUS.value;
    }
}
