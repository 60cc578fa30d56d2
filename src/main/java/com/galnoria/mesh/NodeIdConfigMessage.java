/*
 * A node-ID set message whose three-byte payload holds a 12-bit address and a flags byte. A
 * node-ID status opcode answers it.
 */
package com.galnoria.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NodeIdConfigMessage extends ConfigMessage {
    public byte flags;
    public int address;

    public NodeIdConfigMessage(int targetAddr){
        super(targetAddr);
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    @Override
    public int getOpcode() {
        return Opcode.NODE_ID_SET.value;
    }

    @Override
    public byte[] toBytes() {
        // The buffer is little-endian, so address 0x1234 masks to 0x234 and becomes the bytes
        // 0x34, 0x02, followed by the flags byte.
        ByteBuffer buffer = ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) (address & 0xFFF));
        buffer.put(flags);
        return buffer.array();
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.NODE_ID_STATUS.value;
    }
}
