// Stand-in for the BLE-mesh SDK (not served by any registry): byte-array helpers.
package com.telink.ble.mesh.util;

public final class Arrays {
    private Arrays() {
    }

    public static boolean equals(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }

    /** Upper-case hex, bytes joined by separator ("" for none); "" for null. */
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) sb.append(separator);
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
