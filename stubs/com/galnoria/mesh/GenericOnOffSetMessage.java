// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): Generic OnOff Set / Set Unacknowledged (Mesh Model spec 3.2.1.2).
package com.galnoria.mesh;

public class GenericOnOffSetMessage extends BaseMeshInfo {
    public int onOff;
    public boolean ack;
    /** how many replies are expected (0: unknown) */
    public int responseMax;
    private static int tid;

    public static GenericOnOffSetMessage create(int destinationAddress, int appKeyIndex, int onOff, boolean ack, int responseMax) {
        GenericOnOffSetMessage message = new GenericOnOffSetMessage();
        message.desAddress = destinationAddress;
        message.onOff = onOff;
        message.ack = ack;
        message.responseMax = responseMax;
        message.opcode = ack ? Opcode.G_ONOFF_SET.value : Opcode.G_ONOFF_SET_NOACK.value;
        message.responseOpcode = ack ? Opcode.G_ONOFF_STATUS.value : -1;
        message.params = new byte[]{(byte) onOff, (byte) (tid++)};
        return message;
    }
}
