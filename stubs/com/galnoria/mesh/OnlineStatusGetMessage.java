// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): asks nodes for their on/off state; each reachable node answers with its Generic OnOff Status.
package com.galnoria.mesh;

public class OnlineStatusGetMessage extends BaseMeshInfo {
    public int responseMax;

    public static OnlineStatusGetMessage create(int destinationAddress, int appKeyIndex, int responseMax) {
        OnlineStatusGetMessage message = new OnlineStatusGetMessage();
        message.desAddress = destinationAddress;
        message.responseMax = responseMax;
        message.opcode = Opcode.G_ONOFF_GET.value;
        message.responseOpcode = Opcode.G_ONOFF_STATUS.value;
        message.params = new byte[0];
        return message;
    }
}
