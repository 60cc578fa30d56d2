// Stand-in for the BLE-mesh SDK (not served by any registry): byte and time helpers the app calls.
package com.telink.ble.mesh.core;

import java.nio.ByteOrder;
import java.security.SecureRandom;

public final class MeshUtils {
    /** 16-bit service UUIDs of the mesh provisioning and mesh proxy services */
    public static final int MESH_PROVISIONING_SERVICE_UUID = 0x1827;
    public static final int MESH_PROXY_SERVICE_UUID = 0x1828;

    /** TAI epoch (2000-01-01T00:00:00 TAI) in Unix seconds, and TAI-UTC at that epoch plus leap seconds since */
    private static final long TAI_EPOCH_UNIX_SECONDS = 946684800L;
    private static final long TAI_UTC_DELTA_SECONDS = 32 + 5;

    private static final SecureRandom RANDOM = new SecureRandom();

    private MeshUtils() {
    }

    public static byte[] generateRandom(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * The service data of the mesh provisioning service (provisioningService true) or the mesh
     * proxy service (false) in an advertising record, without its 2 UUID bytes; null if absent.
     */
    public static byte[] getMeshServiceData(byte[] scanRecord, boolean provisioningService) {
        if (scanRecord == null) return null;
        int uuid = provisioningService ? MESH_PROVISIONING_SERVICE_UUID : MESH_PROXY_SERVICE_UUID;
        int i = 0;
        while (i < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            if (len == 0 || i + len >= scanRecord.length) break;
            int adType = scanRecord[i + 1] & 0xFF;
            // AD type 0x16: service data with a 16-bit UUID, little-endian
            if (adType == 0x16 && len >= 3
                    && ((scanRecord[i + 2] & 0xFF) | ((scanRecord[i + 3] & 0xFF) << 8)) == uuid) {
                byte[] data = new byte[len - 3];
                System.arraycopy(scanRecord, i + 4, data, 0, data.length);
                return data;
            }
            i += len + 1;
        }
        return null;
    }

    /** Seconds since the TAI epoch, now. */
    public static long getTaiTime() {
        return System.currentTimeMillis() / 1000 - TAI_EPOCH_UNIX_SECONDS + TAI_UTC_DELTA_SECONDS;
    }

    public static int hexString2Int(String hex, ByteOrder order) {
        return bytes2Integer(hexToBytes(hex), order);
    }

    public static int bytes2Integer(byte[] bytes, ByteOrder order) {
        return bytes2Integer(bytes, 0, bytes.length, order);
    }

    public static int bytes2Integer(byte[] bytes, int offset, int size, ByteOrder order) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            int b = bytes[offset + i] & 0xFF;
            value |= order == ByteOrder.BIG_ENDIAN ? b << (8 * (size - 1 - i)) : b << (8 * i);
        }
        return value;
    }

    public static byte[] integer2Bytes(int value, int size, ByteOrder order) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            int shift = order == ByteOrder.BIG_ENDIAN ? 8 * (size - 1 - i) : 8 * i;
            bytes[i] = (byte) (value >> shift);
        }
        return bytes;
    }

    static byte[] hexToBytes(String hex) {
        if (hex == null) return new byte[0];
        String s = hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
