// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): status codes of configuration replies (Bluetooth Mesh Profile 4.3.5).
package com.galnoria.mesh;

public enum ResultCode {
    SUCCESS(0x00),
    INVALID_ADDRESS(0x01),
    INVALID_MODEL(0x02),
    INVALID_APPKEY_INDEX(0x03);

    public final int code;

    ResultCode(int code) {
        this.code = code;
    }
}
