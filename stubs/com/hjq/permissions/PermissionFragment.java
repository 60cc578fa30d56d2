// Stand-in for the XXPermissions library (com.hjq.permissions, not served by any registry): runs one
// platform permission request for an activity and hands the outcome to the interceptor.
package com.hjq.permissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests through the activity's result registry (the platform's requestPermissions). Every
 * permission the platform grants goes to {@link IPermissionInterceptor#grantedPermissions}, every
 * other one to {@link IPermissionInterceptor#deniedPermissions}; "never" means one of the denied
 * permissions may no longer be asked for (no rationale is to be shown any more).
 */
public final class PermissionFragment {

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private PermissionFragment() {
    }

    public static void beginRequest(Activity activity, ArrayList<String> permissions,
                                    IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        String key = "com.hjq.permissions.PermissionFragment#" + sNextKey.getAndIncrement();
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    dispatch(activity, permissions, result, interceptor, callback);
                }));
        launcher.get(0).launch(permissions.toArray(new String[0]));
    }

    private static void dispatch(Activity activity, ArrayList<String> permissions, Map<String, Boolean> result,
                                 IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissions(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissions(activity, permissions, denied, never, callback);
        }
    }
}
