// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): GATT operations on a direct link (r0).
package com.galnoria.mesh;

import java.util.UUID;

public class v0 {
    /** one GATT operation: a service, b characteristic, c descriptor, d kind, e value */
    public static class b {
        public static final int WRITE_NO_RESPONSE = 1;
        public static final int WRITE_DESCRIPTOR = 2;
        public static final int ENABLE_NOTIFY = 3;

        public UUID a;
        public UUID b;
        public UUID c;
        public int d;
        public byte[] e;
    }
}
