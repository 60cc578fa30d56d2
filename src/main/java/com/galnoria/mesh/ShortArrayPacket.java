/*
 * A payload of the type byte 0x01 followed by each value as a big-endian 16-bit number.
 */
package com.galnoria.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortArrayPacket extends MeshPayload {
    private int[] values;

    public ShortArrayPacket(int[] value) {
        values = value;
    }

    @Override
    public byte[] toBytes() {
        // For [1, 258] the output is 01 00 01 01 02. Values above 16 bits lose their high bits.
        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 2 * values.length).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put(getMessageType());
        for (int v : values) {
            byteBuffer.putShort((short) v);
        }
        return byteBuffer.array();
    }

    public byte getMessageType() {
        return 0x01;
    }
}
