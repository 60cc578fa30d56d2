/*
 * Wraps runtime permission requests in popups built from the given title and content.
 * requestPermissions shows a centered popup first and starts the real request only when its button
 * is confirmed. It passes this interceptor along, so the outcome comes back through
 * grantedPermissions or deniedPermissions. Grants go straight to the caller's callback, while a
 * permanent denial opens a second popup that leads to the system permission page and reports the
 * result from there.
 */
package com.britezo.zeniko.helper

import android.app.Activity
import android.view.Gravity
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions
import com.britezo.zeniko.R
import com.britezo.zeniko.view.CommonTip4Popup

class AppPermissionInterceptor(val title: String, val content: String) : IPermissionInterceptor {
    override fun requestPermissions(activity: Activity, allPermissions: MutableList<String>, callback: OnPermissionCallback) {
        val popup = CommonTip4Popup(activity)
        popup.setPopupGravity(Gravity.CENTER)
        // The request passes this interceptor back in, so its result is routed through the
        // overrides below. The dismiss action is empty, so cancelling leaves callback uncalled.
        popup.initData(title, content, null,activity.getString(R.string.grant_permission_popup_ok_btn),
                { PermissionFragment.beginRequest(activity, ArrayList(allPermissions), this, callback) },
                {  })
        popup.showPopupWindow()
    }

    override fun grantedPermissions(activity: Activity?, allPermissions: MutableList<String>?, grantedPermissions: MutableList<String>?, all: Boolean, callback: OnPermissionCallback?) {
        callback?.onGranted(grantedPermissions, all)
    }

    override fun deniedPermissions(activity: Activity, allPermissions: MutableList<String>, deniedPermissions: MutableList<String>, never: Boolean, callback: OnPermissionCallback?) {
        // never means the denial is permanent and only the settings page can grant it, so onDenied
        // is called only after the settings prompt is cancelled or settings return without a grant.
        if (never) {
            showPermissionSettingPopup(activity, allPermissions, deniedPermissions, callback)
        } else {
            callback?.onDenied(deniedPermissions, never)
        }
    }

    /**
     * 显示权限设置弹窗
     */
    private fun showPermissionSettingPopup(activity: Activity, allPermissions: MutableList<String>, deniedPermissions: MutableList<String>, callback: OnPermissionCallback?) {
        val popup = CommonTip4Popup(activity)
        popup.setPopupGravity(Gravity.CENTER)
        // Both leaving settings without a grant and cancelling this popup end in onDenied with
        // never set to true.
        popup.initData(title, activity.getString(R.string.open_system_setting_permission_popup_content),null,
                activity.getString(R.string.open_system_setting_permission_popup_ok_btn),
                {
                    XXPermissions.startPermissionActivity(activity, deniedPermissions, object : OnPermissionPageCallback {
                        override fun onGranted() {
                            // A grant from the settings page is reported for allPermissions with
                            // all set to true, not just for the denied ones.
                            callback?.onGranted(allPermissions, true)
                        }

                        override fun onDenied() {
                            callback?.onDenied(deniedPermissions, true)
                        }
                    })
                },{ callback?.onDenied(deniedPermissions, true) })
        popup.showPopupWindow()
    }
}
