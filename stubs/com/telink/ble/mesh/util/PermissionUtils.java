// Stand-in for the BLE-mesh SDK (not served by any registry): whether the app holds the runtime
// permissions a BLE scan needs (context from MeshService.init).
package com.telink.ble.mesh.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telink.ble.mesh.foundation.MeshService;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermissionBle() {
        Context context = MeshService.getInstance().getContext();
        if (context == null) return false;
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
