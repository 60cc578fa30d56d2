// Stand-in for the BLE-mesh SDK (not served by any registry): the SDK's log.
package com.telink.ble.mesh.util;

import android.util.Log;

public final class MeshLogger {
    private static final String TAG = "MeshSDK";

    private MeshLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
