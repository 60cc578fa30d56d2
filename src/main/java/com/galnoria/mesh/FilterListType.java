/*
 * Filter list kinds, each carrying its one-byte wire value, 0 or 1.
 */
package com.galnoria.mesh;

public enum FilterListType {
    WhiteList((byte) 0x00),
    BlackList((byte) 0x01);
    public final byte value;

    FilterListType(byte value) {
        this.value = value;
    }
}
