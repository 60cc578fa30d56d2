/*
 * Lets the user pick which mesh lights belong to one light group and then applies that choice to
 * the devices. initView reads the group records from the intent, fills the list from stored lights
 * that have no group or are already in this group and that the mesh API knows, and uses an adapter
 * observer to keep the configure button and the select-all icon in step with the checked items.
 * The configure button shows a popup, subscribes the devices the adapter reports as checked one at
 * a time through chained callbacks, and then unsubscribes grouped devices left unchecked. When the
 * chain ends it hides the popup, refreshes the database session and opens HomeActivity.
 */
package com.britezo.zeniko.ui.devicegroups

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.model.FDSGroupInfo
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.britezo.common.base.BaseAppActivity
import com.britezo.lib.getAppContext
import com.britezo.ui.utils.ActivityLauncher
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityEditGroupDevicesBinding
import com.britezo.zeniko.greendao.LightDataDao
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.view.ConfigureDevicesPopup
import com.qiang.todo.uilib.widget.recyclerview.itemdecoration.SpaceItemDecoration

class EditGroupDevicesActivity : BaseAppActivity<BaseViewModel, ActivityEditGroupDevicesBinding>() {

    companion object Instance {
        const val DATA = "data"
        const val FDS_DATA = "fds_data"

        /**
         * Puts both records into the intent under DATA and FDS_DATA, which initView needs before
         * it will build the screen.
         */
        fun start(context: Context, data: LightGroupData, fdsData: FDSGroupInfo) {
            ActivityLauncher.start(context, EditGroupDevicesActivity::class.java) {
                it.putExtra(DATA, data)
                it.putExtra(FDS_DATA, fdsData)
            }
        }
    }

    private var mAdapter: EditGroupDeviceAdapter? = null
    private var mLightGroupData: LightGroupData? = null
    private var mFDSGroupInfo: FDSGroupInfo? = null
    val mData = mutableListOf<LightData>()
    private var isAllCheck = false
    private var configurePopup: ConfigureDevicesPopup? = null

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_main_bg_color)
        // The literal keys match DATA and FDS_DATA, so changing a constant alone would leave these
        // reads empty and close the screen.
        mLightGroupData = intent?.getParcelableExtra("data")
        // The nullable cast passes a missing extra through as null but throws ClassCastException
        // if the extra has another type.
        mFDSGroupInfo = intent?.getSerializableExtra("fds_data") as FDSGroupInfo?
        if (mLightGroupData == null || mFDSGroupInfo == null) {
            finish()
            return
        }
        mViewBinding.titleBar.setTitle(getString(R.string.activity_edit_group_devices_java_bjqz))
        mViewBinding.titleBar.titleView.typeface = Typeface.DEFAULT_BOLD
        mViewBinding.titleBar.rightView.setBackgroundColor(Color.TRANSPARENT)
        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            // Select-all only acts on a non-empty list; it flips the flag and icon, then asks the
            // adapter to check or uncheck every row.
            override fun onRightClick(titleBar: TitleBar) {
                super.onRightClick(titleBar)
                if (mData.isNotEmpty()) {
                    val check = !isAllCheck
                    setCheck(check)
                    mAdapter?.allCheck(check)
                }
            }
        })
        mViewBinding.titleBar.setRightIconPadding(resources.getDimension(com.britezo.common.R.dimen.size9).toInt())
        mViewBinding.titleBar.setRightTitle(getString(R.string.activity_add_devices_qx))
        mViewBinding.titleBar.rightView.textSize = 13f
        mViewBinding.titleBar.setRightIcon(R.drawable.ic_cb_bg_2_unselected)
        mViewBinding.rv.layoutManager = LinearLayoutManager(this)
        mViewBinding.rv.addItemDecoration(
            SpaceItemDecoration(
                0,
                resources.getDimension(com.britezo.common.R.dimen.size12).toInt(),
                0,
                0
            )
        )
        mAdapter = EditGroupDeviceAdapter(mData)
        mViewBinding.rv.adapter = mAdapter
        // Only a node that the mesh API returns with fdsNodeState equal to 1 can be toggled; a
        // missing node or any other state shows a toast and leaves the row unchanged.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val fdsNetworkManager = FDSMeshApi.getInstance()
            val fdsNodeInfo = fdsNetworkManager.getFDSNodeInfoByMacAddress(mData[position].macAddress)
            if (fdsNodeInfo == null || fdsNodeInfo.fdsNodeState != 1) {
                ToolUtil.show(getString(R.string.sbylx))
            } else {
                mData[position].isChecked = !mData[position].isChecked
                // The full-data notification reaches the observer below, which recomputes the
                // button and select-all state.
                mAdapter?.notifyDataSetChanged()
            }
        }
        // Registered before loadData, so the notification at the end of the first load also sets
        // the initial button and icon state.
        mAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                checkCheck()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                checkCheck()
            }
        })
        // Ignores clicks that come within one second of the last handled one
        mViewBinding.shadowLayout.setOnClickListener(object : View.OnClickListener {
            // Starts at 0, so the first click always passes the one-second check.
            private var lastClick: Long = 0

            override fun onClick(v: View) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return
                }
                lastClick = System.currentTimeMillis()
                doNetworking()
            }
        })
        loadData()
    }

    fun doNetworking() {
        // The popup stays open across the whole callback chain and is dismissed only by its last
        // step.
        showConfigurePopup()
        val lightDeviceList: List<LightData> = mAdapter!!.getCheckedDevices()
        // Index 0 starts the chain; an empty checked list is allowed and skips straight to the
        // unsubscribe phase.
        doSubscribe(mLightGroupData!!.id!!,mLightGroupData!!, mFDSGroupInfo!!, lightDeviceList, 0)
    }

    /**
     * Subscribes the devices one after another to the group, then unsubscribes
     * the devices of the group that are no longer checked.
     */
    fun doSubscribe(
        groupId: Long,
        lightGroupData: LightGroupData,
        fdsGroupData: FDSGroupInfo,
        data: List<LightData>,
        index: Int
    ) {
        // With nothing to subscribe, unsubscribes the rows that still carry a group id but are
        // unchecked; if there are none, it finishes at once.
        if (data.isEmpty()) {
            val subed: MutableList<LightData> = mutableListOf<LightData>()
            for (datum in mData) {
                if (datum.lightDeviceGroupId != null && !datum.isChecked) {
                    subed.add(datum)
                }
            }
            if (subed.isNotEmpty()) {
                cancelSubscribe(groupId,lightGroupData, fdsGroupData, subed, 0)
            } else {
                hideConfigurePopup()
                DbManager.getInstance(getAppContext()).updateSession()
                HomeActivity.Instance.start(this, 1)
            }
            return
        }
        // index stays in range because callers start at 0 and the callback recurses only while
        // index is below size minus 1.
        val lightData = data[index]
        // The device must still be known to the mesh API here; otherwise !! throws before any
        // callback runs.
        FDSMeshApi.getInstance().configSubscribe(
            FDSMeshApi.getInstance()
                .getFDSNodeInfoByMacAddress(lightData.macAddress)!!,
            fdsGroupData,
            true) { isSuccess ->
                LogUtils.e("subscribe: $isSuccess")
                if (isSuccess) {
                    // apply changes the shared LightData object, so the matching row in mData also
                    // gets the new group id; a failed call leaves the row alone but the chain
                    // still goes on.
                    DbManager.getInstance(getAppContext()).lightDataDao.update(lightData.apply { lightDeviceGroupId = groupId })
                }
                // For three devices, indices 0 and 1 recurse, and index 2, which equals size minus
                // 1, moves on to the unsubscribe phase.
                if (index < data.size - 1) {
                    doSubscribe(groupId,lightGroupData, fdsGroupData, data, index + 1)
                } else {
                    LogUtils.e("订阅操作结束")
                    // Rows subscribed above are checked, so only rows that were in the group
                    // before and have been unchecked end up in this list.
                    val subed: MutableList<LightData> = mutableListOf<LightData>()
                    for (datum in mData) {
                        if (datum.lightDeviceGroupId != null && !datum.isChecked) {
                            subed.add(datum)
                        }
                    }
                    if (subed.isNotEmpty()) {
                        cancelSubscribe(groupId,lightGroupData, fdsGroupData, subed, 0)
                    } else {
                        hideConfigurePopup()
                        DbManager.getInstance(getAppContext()).updateSession()
                        HomeActivity.Instance.start(this@EditGroupDevicesActivity, 1)
                    }
                }
            }
    }

    /**
     * Receives only non-empty lists from doSubscribe, so data[0] exists; it walks them in order in
     * the same way as the subscribe chain.
     */
    fun cancelSubscribe(
        groupId: Long,
        lightGroupData: LightGroupData,
        fdsGroupData: FDSGroupInfo,
        data: List<LightData>,
        index: Int
    ) {
        val lightData = data[index]
        FDSMeshApi.getInstance().configSubscribe(
            FDSMeshApi.getInstance()
                .getFDSNodeInfoByMacAddress(lightData.macAddress)!!,
            fdsGroupData,
            false) { isSuccess ->
                LogUtils.e("cancel subscribe: $isSuccess")
                if (isSuccess) {
                    val lightDataDao = DbManager.getInstance(getAppContext()).lightDataDao
                    // Clearing the group id lets the device show up again as ungrouped when any
                    // group's list is loaded.
                    lightDataDao.update(lightData.apply { lightDeviceGroupId = null })
                }
                if (index < data.size - 1) {
                    cancelSubscribe(groupId,lightGroupData, fdsGroupData, data, index + 1)
                } else {
                    // The last callback ends the whole operation, whether or not that last call
                    // succeeded.
                    hideConfigurePopup()
                    DbManager.getInstance(getAppContext()).updateSession()
                    HomeActivity.Instance.start(this@EditGroupDevicesActivity, 1)
                }
            }
    }

    /**
     * Reloads mData in place, because the adapter holds this same list object.
     */
    private fun loadData() {
        mData.clear()
        val builder = DbManager.getInstance(getAppContext()).lightDataDao.queryBuilder()
        mData.addAll(builder
            .where(
            builder
                .or(
                    LightDataDao.Properties.LightDeviceGroupId.isNull(),
                    LightDataDao.Properties.LightDeviceGroupId.eq(mLightGroupData!!.id)
                ))
            .orderDesc(LightDataDao.Properties.Id).list().filter {
                FDSMeshApi.getInstance().getFDSNodeInfoByMacAddress(it.macAddress) != null
            }.map {
                // Marks rows that already belong to this group as checked, and apply keeps the
                // same objects rather than copies.
                it.apply { isChecked = lightDeviceGroupId != null  }
            })
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Example: three rows with two checked give anyChecked true and allChecked false, so the
     * button is enabled and the select-all icon shows unselected.
     */
    private fun checkCheck() {
        var anyChecked = false
        var allChecked = true
        for (datum in mData) {
            if (datum.isChecked) {
                anyChecked = true
            } else {
                allChecked = false
            }
        }
        // The isNotEmpty checks are needed because allChecked stays true over an empty list.
        if (anyChecked && mData.isNotEmpty()) {
            mViewBinding.tvConfigure.isEnabled = true
            mViewBinding.shadowLayout.isEnabled = true
            mViewBinding.shadowLayout.showShadow()
        } else {
            mViewBinding.tvConfigure.isEnabled = false
            mViewBinding.shadowLayout.isEnabled = false
            mViewBinding.shadowLayout.hideShadow()
        }
        setCheck(allChecked && mData.isNotEmpty())
    }

    /**
     * Changes only the flag and the title-bar icon, never the rows themselves.
     */
    private fun setCheck(isCheck: Boolean) {
        isAllCheck = isCheck
        if (isCheck) {
            mViewBinding.titleBar.setRightIcon(R.drawable.ic_cb_bg_2_selected)
        } else {
            mViewBinding.titleBar.setRightIcon(R.drawable.ic_cb_bg_2_unselected)
        }
    }

    override fun layoutId(): Int = R.layout.activity_edit_group_devices

    private fun showConfigurePopup() {
        // The popup is built once, bound to this activity's lifecycle and reused on each later
        // configure.
        if (configurePopup == null) {
            configurePopup = ConfigureDevicesPopup(this).apply {
                setPopupGravity(Gravity.CENTER)
                bindLifecycleOwner(this@EditGroupDevicesActivity)
            }
        }
        configurePopup?.showPopupWindow()
    }

    fun hideConfigurePopup() {
        // Does nothing if the popup was never created.
        configurePopup?.dismiss()
    }

}
