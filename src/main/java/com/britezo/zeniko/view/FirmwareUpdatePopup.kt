/*
 * Runs an over-the-air firmware update on one mesh node while this popup is open, and shows its
 * progress. Showing the popup starts the transfer with the popup itself as the listener. Progress
 * callbacks move the bar and the percent text, and success or failure dismisses the popup. Every
 * dismissal stops the transfer, asks the mesh login to reconnect and calls onComplete, so
 * onComplete runs before onOk or onFailure, and also when no transfer was started.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.widget.TextView
import com.base.mesh.api.listener.MeshOtaListener
import com.base.mesh.api.main.MeshLogin
import com.blankj.utilcode.util.LogUtils
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.model.FDSNodeInfo
import com.britezo.zeniko.R
import razerdp.basepopup.BasePopupWindow

class FirmwareUpdatePopup(
    context: Context,
    private val firmware: ByteArray,
    private val fdsNodeInfo: FDSNodeInfo?,
    private val onStart: () -> Unit = {},
    private val onComplete: () -> Unit = {},
    private val onFailure: () -> Unit = {},
    private val onOk: () -> Unit = {}
) :
    BasePopupWindow(context), MeshOtaListener {

    private var progressView: DragProgressView? = null
    private var tvProgress: TextView? = null

    init {
        setContentView(createPopupById(R.layout.popup_firmware_update))
        progressView = contentView.findViewById(R.id.drag_progress_view)
        tvProgress = contentView.findViewById(R.id.tv_progress)
        // Outside taps and back presses are disabled, so the user cannot close the popup while the
        // transfer runs.
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onShowing() {
        super.onShowing()
        // With empty firmware or no node, the popup closes at once: onStart is skipped, but
        // dismiss still calls onComplete.
        if (firmware.isNotEmpty() && fdsNodeInfo != null) {
            onStart()
            FDSMeshApi.getInstance()
                .startOTAWithOtaData(firmware, fdsNodeInfo, this)
        } else {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        FDSMeshApi.getInstance().stopOTA()
        MeshLogin.getInstance().autoConnect()
        onComplete()
    }

    override fun onFailed(errorCode: Int) {
        LogUtils.e("固件升级失败:$errorCode")
        dismiss()
        onFailure()
    }

    override fun onProgress(progress: Int) {
        progressView?.setProgress(progress)
        tvProgress?.text = "$progress%"
    }

    override fun onSuccess() {
        LogUtils.e("固件升级成功")
        dismiss()
        onOk()
    }
}
