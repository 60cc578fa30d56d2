// Stand-in for the XXPermissions library (com.hjq.permissions, not served by any registry): the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: whether every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: whether one of them can now be granted only in the app's settings. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
