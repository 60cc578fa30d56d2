/*
 * Requests location permissions, plus Bluetooth scan, connect and advertise permissions on API 31
 * and above, through XXPermissions with one shared callback. On a grant, the callback turns
 * Bluetooth on and prompts for location services when needed. On a denial, it uses a stored flag
 * to decide whether to send the user to the settings page. The two popup helpers are also public,
 * and each builds, centers, lifecycle-binds and shows its own popup.
 */
package com.britezo.zeniko.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.britezo.common.utils.Prefs
import com.britezo.zeniko.R
import com.britezo.zeniko.helper.PermissionPageManagement
import com.britezo.zeniko.view.CommonTip4Popup
import com.britezo.zeniko.view.CommonTip5Popup

object PermissionsUtils {
    fun blePermissions(
        activity: FragmentActivity,
        openLocationBlock: (Activity) -> Unit = {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        },
        callback: OnPermissionCallback? = null,
    ) {
        // Nothing is requested, and the caller's callback is not invoked, when hasBleOpen reports
        // false.
        if (!BleUtils.getInstance().hasBleOpen()) return

        val permissionCallback: OnPermissionCallback = object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // On a grant, Bluetooth is opened if it is off and the location service popup is
                // shown if the GPS check fails; the caller's onGranted runs after both, whether or
                // not either step happened.
                if (!BleUtils.getInstance().isBleOpen()) {
                    BleUtils.getInstance().openBLE()
                }

                if (!BleUtils.getInstance().checkGPSIsOpen(activity)) {
                    showTipOpenLocationServicePopup(activity,openLocationBlock)
                }

                callback?.onGranted(permissions, all)
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                // The caller is told about the denial before the stored flag is read or changed.
                callback?.onDenied(permissions, never)
                LogUtils.e("onDenied,never:${never},$permissions")
                val neverTip =
                    Prefs.getInstance().getBoolean("REJECT_PERMISSION_AND_NEVER_TIP", false)

                // A first permanent denial only sets the flag, and a second permanent denial in a
                // row shows the settings popup. Because the flag then stays true, each later
                // permanent denial shows it again. Any non-permanent denial clears the flag, so
                // the count starts over.
                if (never) {
                    if (neverTip) {
                        showTipOpenLocationPermissionPopup(activity)
                    } else {
                        Prefs.getInstance().saveBoolean("REJECT_PERMISSION_AND_NEVER_TIP", true)
                    }
                } else {
                    if (neverTip) {
                        Prefs.getInstance().saveBoolean("REJECT_PERMISSION_AND_NEVER_TIP", false)
                    }
                }
            }
        }
        // API 31 (S) and above also needs the runtime Bluetooth permissions, so the same callback
        // serves a five-permission request there and a two-permission location request below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XXPermissions.with(activity).unchecked()
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.BLUETOOTH_SCAN")
                .permission("android.permission.BLUETOOTH_CONNECT")
                .permission("android.permission.BLUETOOTH_ADVERTISE")
                .request(permissionCallback)
        } else {
            XXPermissions.with(activity)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .request(permissionCallback)
        }
    }


    //开启定位服务的提示弹窗
    fun showTipOpenLocationServicePopup(activity: FragmentActivity, block: (Activity) -> Unit) {
        // Confirming the popup runs the caller-supplied block, which by default opens the system
        // location source settings.
        val tipPopup = CommonTip5Popup(activity)
        tipPopup.bindLifecycleOwner(activity)
        tipPopup.setPopupGravity(Gravity.CENTER)

        val title = activity.getString(R.string.popup_tip_dksjdw_title)
        val content = activity.getString(R.string.popup_tip_dksjdw_content)
        tipPopup.initData(title, content) {
            block(activity)
        }
        tipPopup.showPopupWindow()
    }


    //开启定位权限,打开到设置界面
    fun showTipOpenLocationPermissionPopup(activity: FragmentActivity) {
        // Confirming this popup hands off to PermissionPageManagement.goToSetting; no cancel text
        // is passed to initData.
        val tipPopup = CommonTip4Popup(activity)
        tipPopup.bindLifecycleOwner(activity)
        tipPopup.setPopupGravity(Gravity.CENTER)

        val title = activity.getString(R.string.popup_tip_sydwqx_title)
        val content = activity.getString(R.string.popup_tip_sydwqx_content)
        val sure = activity.getString(R.string.btn_text_confirm)
        tipPopup.initData(title, content, null, sure, {
            PermissionPageManagement.goToSetting(activity)
        })
        tipPopup.showPopupWindow()
    }

}
