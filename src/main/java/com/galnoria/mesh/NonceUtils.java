/*
 * Builds 13-byte big-endian nonces: a leading type byte, one control byte, three data bytes, a
 * 16-bit source, two bytes of padding or destination, and a 32-bit IV index.
 */
package com.galnoria.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NonceUtils {

    private static final int PADDING = 0;

    /**
     * @param ttl
     * @param data                3 byte
     * @param sourceAddress
     * @param networkIvIndex
     * @return ApplicationData Nonce
     */
    public static byte[] buildNonce(byte ttl, byte[] data, int sourceAddress, int networkIvIndex) {
        // The buffer fills exactly 13 bytes only when data has 3 bytes. Longer data throws
        // BufferOverflowException, and shorter data leaves zero bytes at the end.
        ByteBuffer buffer = ByteBuffer.allocate(13).order(ByteOrder.BIG_ENDIAN);
        buffer.put((byte) 0x00);
        buffer.put(ttl);
        buffer.put(data);
        // Only the low 16 bits of the address are kept.
        buffer.putShort((short) sourceAddress);
        buffer.put(new byte[]{(byte) PADDING, (byte) PADDING});
        buffer.putInt(networkIvIndex);
        return buffer.array();
    }

    /**
     * Application Network Nonce
     *
     * @param ttl
     * @param data
     * @param sourceAddress
     * @param destinationAddress
     * @param networkIvIndex
     * @param keyType
     */
    public static byte[] buildNonceWithType(byte ttl, byte[] data, int sourceAddress, int destinationAddress, int networkIvIndex, KeyType keyType) {
        ByteBuffer buffer = ByteBuffer.allocate(13).order(ByteOrder.BIG_ENDIAN);
        buffer.put(keyType == KeyType.APPLICATION ? (byte) 0x01 : (byte) 0x02);
        byte ctl = 0;
        // After the byte cast, the shift leaves only the TTL's lowest bit, placed in the top bit:
        // a TTL of 5 gives 0x80, and a TTL of 4 gives 0x00.
        buffer.put((byte) ((ttl << 7) | ctl));
        buffer.put(data);
        buffer.putShort((short) sourceAddress);
        buffer.putShort((short) destinationAddress);
        buffer.putInt(networkIvIndex);
        return buffer.array();
    }

    /**
     * Proxy Nonce
     *
     * @param data
     * @param sourceAddress
     * @param networkIvIndex
     */
    public static byte[] buildProxyNonce(byte[] data, int sourceAddress, int networkIvIndex) {
        // No byte order is set, but a new ByteBuffer is big-endian by default, so the layout
        // matches the other builders.
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put((byte) 0x03);
        buffer.put((byte) 0x00);
        buffer.put(data);
        buffer.putShort((short) sourceAddress);
        buffer.put(new byte[]{(byte) PADDING, (byte) PADDING});
        buffer.putInt(networkIvIndex);
        return buffer.array();
    }
}
