/*
 * Lists the mesh lights saved in the local database that the mesh SDK can also resolve by MAC
 * address, and lets the user switch, rename, disconnect or firmware-update each one. On every
 * resume, loadData rebuilds mData from the database and restarts the power polling task, whose
 * results go to the adapter. SDK node-status callbacks redraw the affected rows. All click
 * handlers and popup callbacks index mData by adapter position, so the list and the adapter must
 * stay in step. A firmware update starts from the menu, comes back through onSuccess, and then
 * arrives from the view model's LiveData, which opens a FirmwareUpdatePopup.
 */
package com.britezo.zeniko.ui.homepage

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.mesh.api.listener.NodeStatusChangeListener
import com.base.mesh.api.main.MeshLogin
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import com.lorreto.sdk.api.FDSAddOrRemoveDeviceApi
import com.lorreto.sdk.api.FDSCommandApi
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.callbacks.FDSFirmwareCallBack
import com.lorreto.sdk.callbacks.FDSRemoveNodeCallBack
import com.lorreto.sdk.model.FDSNodeInfo
import com.britezo.common.base.BaseAppFragment
import com.britezo.lib.appContext
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.data.BottomSheetPopupItemBean
import com.britezo.zeniko.databinding.FragmentHomeTabDevicesBinding
import com.britezo.zeniko.databinding.LayoutEmptyDeviceListBinding
import com.britezo.zeniko.helper.GetLightPowerQueueTimeTask
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.remotecontrol.RemoteControlActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.view.BottomSheetPopup
import com.britezo.zeniko.view.CommonInputPopup
import com.britezo.zeniko.view.CommonTip3Popup
import com.britezo.zeniko.view.CommonTip5Popup
import com.britezo.zeniko.view.CommonTipPopup
import com.britezo.zeniko.view.FirmwareUpdatePopup
import com.qiang.todo.uilib.widget.recyclerview.itemdecoration.SpaceItemDecoration
import com.telink.ble.mesh.util.LOGUtils
import java.io.File

/**
 * Acts as the SDK's node-status listener and firmware-version callback. It registers for node
 * status in initView and unregisters in onDestroy.
 */
class DevicesFragment :
    BaseAppFragment<HomeViewModel, FragmentHomeTabDevicesBinding>(),
    NodeStatusChangeListener, FDSFirmwareCallBack {
    override fun layoutId(): Int = R.layout.fragment_home_tab_devices

    override fun createViewModel(): HomeViewModel {
        // The provider is keyed on the hosting activity, so the view model outlives this fragment.
        // Any other caller that asks that activity for the same class gets the same instance.
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    /**
     * The adapter is built on this same list instance. Every mutation here must be followed by a
     * notify call, or the rows and positions go out of step.
     */
    val mData = mutableListOf<LightData>()
    var mAdapter: DevicesAdapter? = null

    /**
     * Lazy, so the activity is first needed when a disconnect runs or when onDestroy calls
     * destroy.
     */
    private val fdsAddOrRemoveDeviceApi by lazy {
        FDSAddOrRemoveDeviceApi(requireActivity())
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.rv.layoutManager = LinearLayoutManager(appContext)
        mAdapter = DevicesAdapter(mData)
        val binding = LayoutEmptyDeviceListBinding.inflate(layoutInflater)
        val emptyView = binding.root
        emptyView.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.nhmtjdgsb)
        mAdapter?.setEmptyView(emptyView)
        mViewBinding.rv.addItemDecoration(SpaceItemDecoration(0, resources.getDimension(com.britezo.common.R.dimen.size12).toInt()))
        mViewBinding.rv.adapter = mAdapter

        // A tap opens the remote control only when the SDK knows the MAC address and reports node
        // state 1. Otherwise the tap is silently ignored.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val fdsNodeInfo = FDSMeshApi.getInstance()
                .getFDSNodeInfoByMacAddress(mData[position].macAddress) ?: return@setOnItemClickListener
            if (fdsNodeInfo.fdsNodeState != 1) return@setOnItemClickListener
            RemoteControlActivity.Instance.start(requireContext(), mData[position], 0)
        }

        mAdapter?.addChildClickViewIds(R.id.iv_black_more, R.id.iv_switch)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.iv_black_more -> {
                    val fdsNodeInfo = FDSMeshApi.getInstance()
                        .getFDSNodeInfoByMacAddress(mData[position].macAddress)
                    // State 1 is what the menu treats as online. An unknown node (null) counts as
                    // offline.
                    showMorePopup(position, fdsNodeInfo?.fdsNodeState == 1)
                }
                R.id.iv_switch -> {
                    val fdsNodeInfo = FDSMeshApi.getInstance()
                        .getFDSNodeInfoByMacAddress(mData[position].macAddress) ?: return@setOnItemChildClickListener
                    if (fdsNodeInfo.fdsNodeState != 1) return@setOnItemChildClickListener
                    // The switch is flipped locally and redrawn first, then sent by mesh address
                    // and saved to the database. Nothing reverts the flip if the command does not
                    // take effect.
                    mData[position].isOpenSwitch = !mData[position].isOpenSwitch
                    mAdapter?.notifyItemChanged(position)
                    mViewModel.changeLightSwitch(mData[position].meshAddress.toInt(), mData[position].isOpenSwitch)
                    DbManager.getInstance(appContext).lightDataDao.update(mData[position])
                }
            }
        }

        // Stays registered until onDestroy, past onPause, so status changes keep reaching the
        // adapter while the fragment is in the background.
        FDSMeshApi.getInstance().addFDSNodeStatusChangeCallBack(this)
    }

    private var popup: BottomSheetPopup? = null

    /**
     * Menu positions depend on isOnline. Online gives rename 0, firmware 1, disconnect 2, cancel
     * 3. Offline drops the firmware entry, so disconnect becomes 1 and cancel 2. That is why two
     * separate listeners are built below.
     */
    private fun showMorePopup(nodePos: Int, isOnline: Boolean) {
        val itemBean = mutableListOf(
            BottomSheetPopupItemBean(getString(R.string.rename))
        )
        if (isOnline) {
            itemBean.add(BottomSheetPopupItemBean(getString(R.string.gjgx)))
        }
        itemBean.add(BottomSheetPopupItemBean(getString(R.string.dklj)))
        itemBean.add(BottomSheetPopupItemBean(getString(R.string.cancel)))
        if (isOnline) {
            popup = BottomSheetPopup(requireContext(), itemBean) listener@ { adapter, view, position ->
                when (position) {
                    0 -> { // 重命名
                        popup?.dismiss()
                        val fdsNodeInfo = FDSMeshApi.getInstance()
                            .getFDSNodeInfoByMacAddress(mData[nodePos].macAddress) ?: return@listener
                        showInputPopup(getString(R.string.popup_title_xgmc), "", mData[nodePos].name) {
                            // The SDK rename must return true before the local name is changed and
                            // saved. On false, only a failure toast is shown and mData is
                            // untouched.
                            if (FDSMeshApi.getInstance().renameFDSNodeInfo(fdsNodeInfo, it, "")) {
                                mAdapter?.notifyItemChanged(nodePos)
                                val lightData = mData[nodePos]
                                lightData.name = it
                                DbManager.getInstance(appContext).lightDataDao.update(lightData)
                            } else ToolUtil.show(getString(R.string.czsb))
                        }
                    }

                    1 -> { // 更新固件
                        popup?.dismiss()
                        // This fragment is passed as the FDSFirmwareCallBack, so the reported
                        // version arrives in onSuccess below.
                        FDSCommandApi.getInstance().getFirmwareVersion(mData[nodePos].meshAddress.toInt(), this)
                    }

                    2 -> { // 断开连接
                        popup?.dismiss()
                        showDisConnectPopup {
                            val fdsNodeInfo = FDSMeshApi.getInstance()
                                .getFDSNodeInfoByMacAddress(mData[nodePos].macAddress) ?: return@showDisConnectPopup
                            showLoading()
                            // The cleanup in onComplete runs whatever isAllSuccess is; the flag is
                            // only logged. Both removeLight and the DB delete read mData[nodePos]
                            // before removeAt, because after removal that index would point at the
                            // next light, or past the end if this light was last.
                            fdsAddOrRemoveDeviceApi.deviceRemoveNetWork(fdsNodeInfo, true, object: FDSRemoveNodeCallBack {
                                override fun onComplete(isAllSuccess: Boolean, fdsNodes: MutableList<FDSNodeInfo>) {
                                    LOGUtils.e("AddDeviceActivity isAllSuccess:$isAllSuccess size:${fdsNodes.size}")
                                    ToolUtil.show(getString(R.string.sbyjdk))
                                    getLightPowerQueueTimeTask.removeLight(mData[nodePos].macAddress)
                                    DbManager.getInstance(appContext).lightDataDao.delete(mData[nodePos])
                                    mData.removeAt(nodePos)
                                    DbManager.getInstance(appContext).updateSession()
                                    // A full refresh is used because every row after nodePos
                                    // shifts up one position.
                                    mAdapter?.notifyDataSetChanged()
                                    dismissLoading()
                                }
                            })
                        }
                    }

                    3 -> { // 取消
                        popup?.dismiss()
                    }
                }
            }
        } else {
            popup = BottomSheetPopup(requireContext(), itemBean) listener@ { adapter, view, position ->
                when (position) {
                    0 -> { // 重命名
                        popup?.dismiss()
                        val fdsNodeInfo = FDSMeshApi.getInstance()
                            .getFDSNodeInfoByMacAddress(mData[nodePos].macAddress) ?: return@listener
                        showInputPopup(getString(R.string.popup_title_xgmc), "", mData[nodePos].name) {
                            if (FDSMeshApi.getInstance().renameFDSNodeInfo(fdsNodeInfo, it, "")) {
                                mAdapter?.notifyItemChanged(nodePos)
                                val lightData = mData[nodePos]
                                lightData.name = it
                                DbManager.getInstance(appContext).lightDataDao.update(lightData)
                            } else ToolUtil.show(getString(R.string.czsb))
                        }
                    }

                    1 -> { // 断开连接
                        popup?.dismiss()
                        showDisConnectPopup {
                            val fdsNodeInfo = FDSMeshApi.getInstance()
                                .getFDSNodeInfoByMacAddress(mData[nodePos].macAddress) ?: return@showDisConnectPopup
                            showLoading()
                            fdsAddOrRemoveDeviceApi.deviceRemoveNetWork(fdsNodeInfo, true, object: FDSRemoveNodeCallBack {
                                override fun onComplete(isAllSuccess: Boolean, fdsNodes: MutableList<FDSNodeInfo>) {
                                    LOGUtils.e("AddDeviceActivity isAllSuccess:$isAllSuccess size:${fdsNodes.size}")
                                    ToolUtil.show(getString(R.string.sbyjdk))
                                    // Same order as the online branch: stop polling this MAC,
                                    // delete the DB row, and only then drop it from mData.
                                    getLightPowerQueueTimeTask.removeLight(mData[nodePos].macAddress)
                                    DbManager.getInstance(appContext).lightDataDao.delete(mData[nodePos])
                                    mData.removeAt(nodePos)
                                    DbManager.getInstance(appContext).updateSession()
                                    mAdapter?.notifyDataSetChanged()
                                    dismissLoading()
                                }
                            })
                        }
                    }

                    2 -> { // 取消
                        popup?.dismiss()
                    }
                }
            }
        }
        popup?.bindLifecycleOwner(this)
        popup?.setPopupGravity(Gravity.BOTTOM)
        popup?.showPopupWindow()
    }

    private var inputPopup: CommonInputPopup? = null

    private fun showInputPopup(
        title: String,
        etHint: String,
        etDefaultText: String? = null,
        confirm: (text: String) -> Unit = {}
    ) {
        // The input popup is built once and reused. initData on each call replaces the title,
        // hint, default text and confirm callback, so an old rename target is never kept.
        if (null == inputPopup) {
            inputPopup = CommonInputPopup(requireContext())
            inputPopup?.setPopupGravity(Gravity.CENTER)
            inputPopup?.bindLifecycleOwner(this)
        }
        inputPopup?.initData(title, etHint, etDefaultText, confirm = confirm)
        inputPopup?.showPopupWindow()
    }

    private var tipFirmwareUpToDatePopup: CommonTip3Popup? = null

    private fun showFirmwareUpToDatePopup() {
        if (null == tipFirmwareUpToDatePopup) {
            // Cached like the input popup; only the message is set again on each show.
            tipFirmwareUpToDatePopup = CommonTip3Popup(requireActivity())
            tipFirmwareUpToDatePopup?.bindLifecycleOwner(this)
            tipFirmwareUpToDatePopup?.setPopupGravity(Gravity.CENTER)
        }
        tipFirmwareUpToDatePopup?.initData(getString(R.string.home_tab_frag_devices_java_dqgjyszjxbb))
        tipFirmwareUpToDatePopup?.showPopupWindow()
    }

    private var tipDisConnectPopup: CommonTipPopup? = null
    /**
     * The ok callback is replaced on every call. Confirming runs only the disconnect for the light
     * chosen last.
     */
    private fun showDisConnectPopup(ok: () -> Unit = {}) {
        if (null == tipDisConnectPopup) {
            tipDisConnectPopup = CommonTipPopup(requireActivity())
            tipDisConnectPopup?.bindLifecycleOwner(this)
            tipDisConnectPopup?.setPopupGravity(Gravity.CENTER)
        }
        tipDisConnectPopup?.initData(getString(R.string.home_tab_frag_devices_java_qddkljm), null, getString(R.string.btn_text_confirm), ok, null)
        tipDisConnectPopup?.showPopupWindow()
    }

    fun showFirmwareUpdateSuccessPopup() {
        // Unlike the tips above, a new popup is built on every call and is not cached.
        val popup = CommonTip5Popup(requireActivity())
        popup.bindLifecycleOwner(this)
        popup.setPopupGravity(Gravity.CENTER)
        popup.initData(getString(R.string.popup_tip_gjsjcg_title), getString(R.string.popup_tip_gjsjcg_content))
        popup.showPopupWindow()
    }

    fun showFirmwareUpdateFailurePopup() {
        val popup = CommonTip5Popup(requireActivity())
        popup.bindLifecycleOwner(this)
        popup.setPopupGravity(Gravity.CENTER)
        // The failure variant passes an extra null and a red colour resource that the success
        // variant leaves out.
        popup.initData(getString(R.string.popup_tip_gjsjsb_title), getString(R.string.popup_tip_gjsjsb_content), null, R.color.color_EB1E26)
        popup.showPopupWindow()
    }

    override fun createObserver() {
        super.createObserver()
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // attached again when it is recreated.
        mViewModel.showFirmwareUpToDatePopup.observe(viewLifecycleOwner) {
            showFirmwareUpToDatePopup()
        }
        mViewModel.updateFirmwareLiveData.observe(viewLifecycleOwner) {
            // The firmware image is read whole from btf.bin in the app's external cache directory.
            // The !! throws if that directory is null.
            val bytes = FileIOUtils.readFile2BytesByStream(
                appContext.externalCacheDir?.absolutePath!! + File.separator + "btf.bin"
            )
            // Besides the bytes and it.dsNodeInfo, the popup gets four callbacks: stop and resume
            // for the polling task, then the failure and success popups.
            val popup = FirmwareUpdatePopup(
                requireActivity(),
                bytes,
                it.dsNodeInfo,
                { getLightPowerQueueTimeTask.stop() },
                { getLightPowerQueueTimeTask.resume() },
                { showFirmwareUpdateFailurePopup() },
                { showFirmwareUpdateSuccessPopup() }
            )
            popup.bindLifecycleOwner(this)
            popup.setPopupGravity(Gravity.CENTER)
            popup.showPopupWindow()
        }
    }

    override fun onResume() {
        super.onResume()

        // Asks the mesh to reconnect before the list is rebuilt, on every return to the
        // foreground.
        MeshLogin.getInstance().autoConnect()
        loadData()
    }

    override fun onPause() {
        super.onPause()
        // Polling runs only while the fragment is resumed. loadData starts it again in onResume.
        getLightPowerQueueTimeTask.stop()
    }

    private fun loadData() {
        // Rebuilt from scratch each time. Database rows whose MAC the SDK cannot resolve are
        // hidden from the list but are not deleted from the database.
        mData.clear()
        DbManager.getInstance(appContext).lightDataDao.queryBuilder().list().forEach {
            if (FDSMeshApi.getInstance().getFDSNodeInfoByMacAddress(it.macAddress) != null) {
                mData.add(it)
            }
        }
        // The task gets the rebuilt list. Each result it reports is handed to the adapter's
        // updatePower.
        getLightPowerQueueTimeTask.start(mData) {
            mAdapter?.updatePower(it)
        }

        // Called after the list is refilled, so an empty result shows the empty view set in
        // initView.
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * The SDK passes the mesh addresses whose state changed. The adapter maps them to rows; mData
     * is not touched here.
     */
    override fun onNodeStatusChange(meshAddressList: MutableList<Int>) {
        LogUtils.e("onNodeStatusChange==> ${meshAddressList}")
        mAdapter?.update(meshAddressList)
    }

    /**
     * Declared below its first use, but property initialisers run at construction, before any
     * lifecycle callback, so it exists by the time initView and onResume run.
     */
    val getLightPowerQueueTimeTask = GetLightPowerQueueTimeTask()

    override fun onDestroy() {
        super.onDestroy()
        // Touching the lazy API here creates it if no disconnect ever ran.
        fdsAddOrRemoveDeviceApi.destroy()
        FDSMeshApi.getInstance().removeFDSNodeStatusChangeCallBack(this)
        getLightPowerQueueTimeTask.destroy()
    }

    /**
     * The reported version only goes to the view model. This fragment reacts later through the two
     * LiveData observed in createObserver.
     */
    override fun onSuccess(fdsNodeInfo: FDSNodeInfo, version: Int) {
        mViewModel.firmware(fdsNodeInfo, version)
    }
}
