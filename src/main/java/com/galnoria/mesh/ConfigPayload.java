/*
 * A four-byte payload with a fixed 0x03 header. toBytes writes the flag and counter, and fromBytes
 * parses them back, returning null if the length or header is wrong.
 */
package com.galnoria.mesh;

import com.telink.ble.mesh.core.MeshUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigPayload extends MeshPayload {
    private byte flag;
    private int counter;
    /**
     * The counter is cut to 16 bits, so 70000 becomes 4464.
     */
    @Override
    public byte[] toBytes() {
        // Four bytes are written: the 0x03 header, the flag and a big-endian counter.
        return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN)
                .put((byte) 0x03)
                .put(flag)
                .putShort((short) counter)
                .array();
    }

    public byte getFlag() {
        return flag;
    }

    public static ConfigPayload fromBytes(byte[] raw) {
        // A null array throws here, and any length other than 4 gives null.
        if (raw.length != 4) {
            return null;
        }

        ConfigPayload result = new ConfigPayload();
        if (raw[0] != 0x03) {
            return null;
        }

        result.flag = raw[1];
        result.counter = MeshUtils.bytes2Integer(raw, 2, 2, ByteOrder.BIG_ENDIAN);
        return result;
    }
}
