/*
 * A reset message with reset opcodes and no parameters. toBytes returns null rather than an empty
 * array, so callers must handle null.
 */
package com.galnoria.mesh;

public class NodeResetMessage extends ConfigMessage{
    public NodeResetMessage(int targetAddr) {
        super(targetAddr);
    }

    @Override
    public int getOpcode() {
        return Opcode.NODE_RESET.value;
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.NODE_RESET_STATUS.value;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }
}
