// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): Config Model Subscription Add (mode 0) / Delete (mode 1).
package com.galnoria.mesh;

public class SubscribeMessage extends ConfigMessage {
    public int mode;
    public int elementAddress;
    public int address;
    public int modelId;
    public boolean isSig;

    public SubscribeMessage(int destinationAddress) {
        super(destinationAddress);
    }

    public static SubscribeMessage getSimple(int destinationAddress, int mode, int elementAddress, int address, int modelId, boolean isSig) {
        SubscribeMessage message = new SubscribeMessage(destinationAddress);
        message.mode = mode;
        message.elementAddress = elementAddress;
        message.address = address;
        message.modelId = modelId;
        message.isSig = isSig;
        return message;
    }

    @Override
    public int getOpcode() {
        return mode == 0 ? Opcode.MODEL_SUB_ADD.value : Opcode.MODEL_SUB_DEL.value;
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.MODEL_SUB_STATUS.value;
    }
}
