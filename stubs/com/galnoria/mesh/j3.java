// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): a Time Set message (TAI seconds and zone offset).
package com.galnoria.mesh;

public class j3 extends BaseMeshInfo {
    public long taiSeconds;
    public int zoneOffset;
    public int responseMax;

    public static j3 a(int destinationAddress, int appKeyIndex, long taiSeconds, int zoneOffset, int responseMax) {
        j3 message = new j3();
        message.desAddress = destinationAddress;
        message.taiSeconds = taiSeconds;
        message.zoneOffset = zoneOffset;
        message.responseMax = responseMax;
        message.opcode = Opcode.TIME_SET.value;
        message.responseOpcode = Opcode.TIME_STATUS.value;
        return message;
    }

    /** Whether a Time Status reply is wanted. */
    public void b(boolean b) {
        this.responseOpcode = b ? Opcode.TIME_STATUS.value : -1;
    }
}
