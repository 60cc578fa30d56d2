// Stand-in for the XXPermissions library (com.hjq.permissions, not served by any registry): the result of a visit to the app's settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    /** Every permission asked for is granted on return. */
    void onGranted();

    /** At least one permission asked for is still denied on return. */
    default void onDenied() {
    }
}
