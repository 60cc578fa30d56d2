/*
 * Scans for nearby BLE mesh devices, lists them with checkboxes, and adds the checked ones to the
 * mesh network. initView sets up the title-bar select-all toggle, the list and its observer, the
 * permission request and the configure button, then starts the first scan. Scan results go to the
 * adapter, and a failed or timed-out scan posts a delayed handler message whose callBack scans
 * again, so scanning repeats until doNetworking or teardown clears the handler. doNetworking stops
 * scanning, shows a popup and calls deviceAddNetWork; its node callbacks configure publishing once
 * per mesh address, and its completion callback renames and saves the nodes, opens HomeActivity
 * and finishes. finish and onDestroy both clear pending messages and the scan and release the
 * add/remove API.
 */
package com.britezo.zeniko.ui.devices

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.lorreto.sdk.api.FDSAddOrRemoveDeviceApi
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.api.FDSSearchDevicesApi
import com.lorreto.sdk.callbacks.FDSAddNetWorkCallBack
import com.lorreto.sdk.callbacks.FDSBleDevCallBack
import com.lorreto.sdk.model.FDSNodeInfo
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.britezo.common.base.BaseAppActivity
import com.britezo.lib.getAppContext
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityAddDevicesBinding
import com.britezo.zeniko.helper.BaseHandlerCallBack
import com.britezo.zeniko.helper.NoLeakHandler
import com.britezo.zeniko.helper.OpenLocationSource
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.utils.BleUtils
import com.britezo.zeniko.utils.PermissionsUtils
import com.britezo.zeniko.view.ConfigureDevicesPopup
import com.qiang.todo.uilib.widget.recyclerview.itemdecoration.SpaceItemDecoration
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.util.LOGUtils

/**
 * The activity is its own BaseHandlerCallBack, so the NoLeakHandler built from it reports back
 * through callBack, which restarts the scan.
 */
class AddDevicesActivity : BaseAppActivity<BaseViewModel, ActivityAddDevicesBinding>(),
    BaseHandlerCallBack {
    /**
     * The same list object is handed to AddDeviceAdapter, so checkCheck and doNetworking read each
     * item's isChecked from the list the adapter was built with.
     */
    private var mData = mutableListOf<LightData>()
    /**
     * Mirrors the title-bar icon and is written only through setCheck; the right-click toggle
     * inverts it.
     */
    private var isAllCheck = false
    private var mAdapter: AddDeviceAdapter? = null

    private var configurePopup: ConfigureDevicesPopup? = null


    private val searchDevices: FDSSearchDevicesApi = FDSSearchDevicesApi()

    /**
     * Created on first use; it turns ivLoading through 360 degrees each second at constant speed
     * and repeats until cancelled.
     */
    private val searchDevicesAnim by lazy {
        ValueAnimator.ofFloat(0f, 360f).setDuration(1000).apply {
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                mViewBinding.ivLoading.rotation = it.animatedValue as Float
            }
        }
    }

    private val fdsAddOrRemoveDeviceApi: FDSAddOrRemoveDeviceApi = FDSAddOrRemoveDeviceApi(this)

    /**
     * Holds the nodes whose publish configuration succeeded; isFDSNodeConfigPublish matches
     * against it by meshAddress so a node is configured only once.
     */
    private var publishFdsNodeInfoList = mutableListOf<FDSNodeInfo>()

    /**
     * 打开定位请求执行Callback
     */
    private val openLocationSourceLauncher = registerForActivityResult(OpenLocationSource()) {
        // Runs only once GPS is on, and clears any running scan and pending rescan message first
        // so that no earlier retry starts a second scan afterwards.
        if (BleUtils.instance.checkGPSIsOpen(this)) {
            searchDevices.stopScan()
            mHandler.removeCallbacksAndMessages(null)
            scanDevices()
        }
    }

    /**
     * Built with this activity as its BaseHandlerCallBack, whose callBack restarts the scan.
     */
    private val mHandler: NoLeakHandler by lazy {
        NoLeakHandler(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_main_bg_color)
        mViewBinding.titleBar.setTitle(getString(R.string.activity_add_devies_java_tjsb))
        mViewBinding.titleBar.titleView.typeface = Typeface.DEFAULT_BOLD
        mViewBinding.titleBar.rightView.setBackgroundColor(0)

        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                // Does nothing on an empty list; otherwise it flips the current state, so with
                // isAllCheck false every item becomes checked and the icon shows selected.
                if (mData.isNotEmpty()) {
                    val isCheck = !isAllCheck
                    setCheck(isCheck)
                    mAdapter?.allCheck(isCheck)
                }
            }
        })
        mViewBinding.titleBar.setRightIconPadding(
            resources.getDimension(com.britezo.common.R.dimen.size9).toInt()
        )
        mViewBinding.titleBar.setRightTitle(getString(R.string.activity_add_devices_qx))
        mViewBinding.titleBar.rightView.textSize = 13f
        mViewBinding.titleBar.setRightIcon(R.drawable.ic_cb_bg_2_unselected)

        mViewBinding.rv.run {
            layoutManager = LinearLayoutManager(this@AddDevicesActivity)
            addItemDecoration(
                SpaceItemDecoration(
                    spaceBottom = resources.getDimension(com.britezo.common.R.dimen.size12)
                        .toInt()
                )
            )
        }

        mAdapter = AddDeviceAdapter(mData)
        mViewBinding.rv.adapter = mAdapter
        // Change and insert notifications recompute the configure button and the all-select icon from mData.
        mAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                checkCheck()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                checkCheck()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                checkCheck()
            }
        })
        // When location is required, the launcher opens the location source, and its result
        // callback starts a new scan if GPS is now on.
        PermissionsUtils.blePermissions(this, openLocationBlock = {
            openLocationSourceLauncher.launch(Unit)
        })
        mViewBinding.shadowLayout.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Drops clicks less than 1000 ms after the last accepted one, so with accepted
                // clicks at 1500 ms and 2200 ms only the first runs; because lastClickTime starts
                // at 0, the first click always passes.
                if (System.currentTimeMillis() - lastClickTime < 1000L) return
                lastClickTime = System.currentTimeMillis()

                doNetworking()
            }

        })
        scanDevices()
    }

    /**
     * One pass sets isCheck if any item is checked and clears the local isAllCheck if any item is
     * unchecked. With three items and one checked, the button is enabled and the icon unselected.
     * An empty list disables the button but leaves isAllCheck true. The local variable shadows the
     * field, which only setCheck writes.
     */
    private fun checkCheck() {
        var isCheck = false
        var isAllCheck = true
        mData.forEach {
            if (it.isChecked) {
                isCheck = true
            } else {
                isAllCheck = false
            }
        }
        if (isCheck) {

            mViewBinding.tvConfigure.isEnabled = true
            mViewBinding.shadowLayout.run {
                isEnabled = true
                showShadow()
            }
        } else {
            mViewBinding.tvConfigure.isEnabled = false
            mViewBinding.shadowLayout.run {
                isEnabled = false
                hideShadow()
            }
        }
        setCheck(isAllCheck)
    }

    /**
     * Updates only the field and the icon; the right-click handler calls mAdapter.allCheck
     * separately to change the items.
     */
    private fun setCheck(isCheck: Boolean) {
        isAllCheck = isCheck
        if (isCheck) {
            mViewBinding.titleBar.setRightIcon(R.drawable.ic_cb_bg_2_selected)
        } else {
            mViewBinding.titleBar.setRightIcon(R.drawable.ic_cb_bg_2_unselected)
        }
    }

    /**
     * Scans with the "GD_LED" filter for 20 seconds. On failure or timeout it posts message 0
     * after 3 seconds, and callBack rescans, so scans repeat on a cycle of about 23 seconds until
     * the messages are removed.
     */
    private fun scanDevices() {
        startSearchDevicesAnim()
        searchDevices.startScanDevice(this, "GD_LED", 20 * 1000L, object : FDSBleDevCallBack {
            override fun onDeviceSearch(advertisingDevice: AdvertisingDevice, type: String) {
                mAdapter?.addDevices(advertisingDevice, type)
            }

            override fun onScanFail() {
                mHandler.sendEmptyMessageDelayed(0, 3000)
            }

            override fun onScanTimeOut() {
                mHandler.sendEmptyMessageDelayed(0, 3000)
            }
        })
    }

    /**
     * The isRunning check keeps a rescan from restarting the rotation at 0 degrees.
     */
    private fun startSearchDevicesAnim() {
        if (!searchDevicesAnim.isRunning) {
            searchDevicesAnim.start()
        }
    }

    private fun stopSearchDevicesAnim() {
        searchDevicesAnim.cancel()
    }

    internal fun doNetworking() {
        // The LightData items are kept so that nodes can be matched back to their names by MAC
        // address; only their advertising devices are passed on. With nothing checked, the method
        // returns before anything changes.
        val list = mData.filter { it.isChecked }
        val list2 = list.map { it.advertisingDevice }.toMutableList()
        if (list2.isEmpty()) return

        // Animation, pending rescans and the scan are all stopped before provisioning, so no retry
        // message can restart scanning during it.
        stopSearchDevicesAnim()
        mHandler.removeCallbacksAndMessages(null)

        //搜索
        searchDevices.stopScan()

        //弹出弹窗 添加设备中
        showConfigurePopup()

        fdsAddOrRemoveDeviceApi.deviceAddNetWork(
            list2,
            object : FDSAddNetWorkCallBack {
                //添加设备进网成功，获得节点分配的地址，返回以下结果
                override fun onComplete(
                    isAllSuccess: Boolean,
                    fdsNodes: List<FDSNodeInfo>
                ) {
                    LOGUtils.e("AddDeviceActivity isAllSuccess:$isAllSuccess size:${fdsNodes.size}")
                    // Each returned node is matched to the first selected item with the same MAC.
                    // The node is renamed to that item's name, and the item gets the node's
                    // meshAddress and isOpenSwitch true before it is written to the database.
                    // Nodes with no matching item are skipped.
                    for (node in fdsNodes) {

                        LogUtils.e("节点设置默认名称： " + node.macAddress + ", " + node.type)
                        for (lightData in list.iterator()) {
                            if (lightData.macAddress == node.macAddress) {
                                FDSMeshApi.getInstance()
                                    .renameFDSNodeInfo(node, lightData.name, "")

                                //保存数据库
                                val dao =
                                    DbManager.getInstance(getAppContext())
                                        .lightDataDao

                                lightData.meshAddress = node.meshAddress
                                lightData.isOpenSwitch = true
                                dao.insertOrReplace(lightData)
                                break
                            }
                        }
                    }
                    // This runs whether or not isAllSuccess is true: matched nodes are removed
                    // from the list, the popup closes, HomeActivity opens and the activity
                    // finishes.
                    mAdapter?.removeItemAtInNetWork(fdsNodes)
                    hideConfigurePopup()
                    HomeActivity.Instance.start(this@AddDevicesActivity, 0)
                    finish()
                }

                //节点FDS节点连接成功回调
                override fun onFDSNodeSuccess(fdsNodeInfo: FDSNodeInfo) {
                    super.onFDSNodeSuccess(fdsNodeInfo)
                    // Only successful configurations are added to publishFdsNodeInfoList, so a
                    // node whose configuration failed is tried again if it is reported once more.
                    val isFDSNodePublish = isFDSNodeConfigPublish(fdsNodeInfo)
                    LogUtils.e(
                        "onFDSNodeSuccess() =========> " + "FDSNodeState:" + fdsNodeInfo.fdsNodeState
                                + "  macAddress:" + fdsNodeInfo.macAddress
                                + " isFDSNodeConfigPublish:$isFDSNodePublish"
                    )
                    if (isFDSNodePublish) {
                        return
                    }
                    val isOk = FDSMeshApi.getInstance()
                        .configFDSNodePublishState(true, fdsNodeInfo)
                    if (isOk) {
                        publishFdsNodeInfoList.add(fdsNodeInfo)
                    }
                    LogUtils.e("configFDSNodePublishState() =====> isOk:$isOk")
                }
            })
    }

    /**
     * Linear search by meshAddress; the empty check only returns false early.
     */
    private fun isFDSNodeConfigPublish(fdsNodeInfo: FDSNodeInfo): Boolean {
        if (publishFdsNodeInfoList.isEmpty()) {
            return false
        }
        for (publishFdsNodeInfo in publishFdsNodeInfoList) {
            if (publishFdsNodeInfo.meshAddress == fdsNodeInfo.meshAddress) {
                return true
            }
        }
        return false
    }

    private fun showConfigurePopup() {
        stopSearchDevicesAnim()
        // The popup is created once, bound to this activity's lifecycle, and reused for later
        // shows.
        if (null == configurePopup) {
            configurePopup = ConfigureDevicesPopup(this@AddDevicesActivity).apply {
                setPopupGravity(Gravity.CENTER)
                bindLifecycleOwner(this@AddDevicesActivity)
            }
        }
        configurePopup?.run {
            showPopupWindow()
        }
    }

    private fun hideConfigurePopup() {
        configurePopup?.dismiss()

    }

    /**
     * Releases the handler messages, the scan and the add/remove API as soon as finish is called,
     * which is earlier than onDestroy.
     */
    override fun finish() {
        super.finish()
        mHandler.removeCallbacksAndMessages(null)
        searchDevices.stopScan()
        fdsAddOrRemoveDeviceApi.destroy()
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        searchDevices.stopScan()
        stopSearchDevicesAnim()
        // isFinishing is true here after finish, which has already destroyed the API, so destroy
        // runs here only when the activity ends without finish.
        if (!isFinishing) {
            fdsAddOrRemoveDeviceApi.destroy()
        }
        super.onDestroy()
    }

    /**
     * Every message restarts the scan, whatever its contents.
     */
    override fun callBack(msg: Message) {
        scanDevices()
    }

    override fun layoutId(): Int {
        return R.layout.activity_add_devices
    }
}
