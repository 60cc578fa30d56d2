/*
 * Shows four permission status rows, for Bluetooth, camera, location and storage, each marked
 * granted or not through PermissionUtils checks. The rows are rebuilt in onResume, so the statuses
 * update after the user returns from the settings page. Tapping any row opens that page through
 * PermissionPageManagement. The data list is shared with the adapter: it is cleared and refilled
 * in place, then the adapter is notified.
 */
package com.britezo.zeniko.ui.my

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.zeniko.R
import com.britezo.zeniko.data.ActivityMyInfoItemBean
import com.britezo.zeniko.databinding.FragmentAuthSettingActMyBinding
import com.britezo.zeniko.helper.PermissionPageManagement

class AuthSettingFragment : BaseAppFragment<MyActivityViewModel, FragmentAuthSettingActMyBinding>() {

    /**
     * The adapter holds this same list instance. onResume changes it in place, so replacing the
     * list would leave the adapter showing stale rows.
     */
    private val data = ArrayList<ActivityMyInfoItemBean>()
    private val adapter = MyFragmentAdapter(data)

    override fun layoutId(): Int {
        return R.layout.fragment_auth_setting_act_my
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.rv.layoutManager = LinearLayoutManager(requireContext())
        // pos is ignored, so every row opens the same settings page.
        adapter.setOnItemClickListener { adapter, view, pos ->
            PermissionPageManagement.goToSetting(requireActivity())
        }
        mViewBinding.rv.adapter = adapter
    }

    /**
     * Resume fires again after returning from settings, which is why the statuses are recomputed
     * here and not in initView.
     */
    override fun onResume() {
        super.onResume()
        // Without this clear, each resume would append four more rows to the previous ones.
        data.clear()
        var str = "${getString(R.string.fragment_auth_setting_yxfwly)}"
        // Each row's content is the ykq string when its check passes and the qsz string otherwise.
        var str2 = if(isGrantBlueTooth())  "${getString(R.string.fragment_auth_setting_ykq)}"
        else "${getString(R.string.fragment_auth_setting_qsz)}"
        data.add(ActivityMyInfoItemBean(
          "${str}",
          isShowRightView = 2,
          content = "${str2}"))

        str = "${getString(R.string.fragment_auth_setting_yxfwxj)}"
        str2 = if(isGrantCamera())  "${getString(R.string.fragment_auth_setting_ykq)}"
        else "${getString(R.string.fragment_auth_setting_qsz)}"
        data.add(ActivityMyInfoItemBean(
          "${str}",
          isShowRightView = 2,
          content = "${str2}"))
        str = "${getString(R.string.fragment_auth_setting_yxfwwz)}"
        str2 = if(isGrantLocation())  "${getString(R.string.fragment_auth_setting_ykq)}"
        else "${getString(R.string.fragment_auth_setting_qsz)}"
        data.add(ActivityMyInfoItemBean(
          "${str}",
          isShowRightView = 2,
          content = "${str2}"))
        str = "${getString(R.string.fragment_auth_setting_yxsywjcchfwgn)}"
        str2 = if(isGrantReadAndWriteStorage())  "${getString(R.string.fragment_auth_setting_ykq)}"
        else "${getString(R.string.fragment_auth_setting_qsz)}"
        // Only this last row uses isShowRightView = 1, matching the last row in
        // AccountAndSecurityFragment.
        data.add(ActivityMyInfoItemBean(
          "${str}",
          isShowRightView = 1,
          content = "${str2}"))
        // A full refresh fits here because every row has been replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * 是否允许位置权限
     */
    private fun isGrantLocation() : Boolean {
        // With several permissions, PermissionUtils.isGranted returns true only when all are
        // granted, so both fine and coarse location are required.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun isGrantBlueTooth() : Boolean {
        // On Android 12 (S) and above, the check needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT plus
        // both location permissions. Below that, it needs the BLUETOOTH and BLUETOOTH_ADMIN
        // permissions plus both location permissions. In either case, all four must be granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.isGranted(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            PermissionUtils.isGranted(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    private fun isGrantReadAndWriteStorage() : Boolean {
        return PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun isGrantCamera() : Boolean {
        return PermissionUtils.isGranted(Manifest.permission.CAMERA)
    }
}
