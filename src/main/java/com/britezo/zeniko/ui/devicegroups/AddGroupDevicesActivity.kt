/*
 * Lets the user pick ungrouped light devices and put them into a new mesh group. loadData fills
 * mData, which the adapter shares, with devices that have no group id and whose mesh node state is
 * 1. Item taps and the title bar's select-all button flip isChecked, and an adapter observer calls
 * checkCheck to keep the confirm button and the select-all icon in step. Confirm runs
 * doNetworking, which creates the mesh group and its database row once per screen. doSubscribe
 * then subscribes the checked devices one after another, each started from the previous callback,
 * and ends on the home screen or a failure toast.
 */
package com.britezo.zeniko.ui.devicegroups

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
import com.britezo.common.utils.Prefs
import com.britezo.lib.getAppContext
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityAddGroupDevicesBinding
import com.britezo.zeniko.greendao.LightDataDao
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.homepage.HomeActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.utils.zeroPadding
import com.britezo.zeniko.view.ConfigureDevicesPopup
import com.qiang.todo.uilib.widget.recyclerview.itemdecoration.SpaceItemDecoration

class AddGroupDevicesActivity : BaseAppActivity<BaseViewModel, ActivityAddGroupDevicesBinding>() {
    override fun layoutId(): Int = R.layout.activity_add_group_devices

    private var mData: MutableList<LightData> = arrayListOf()
    /**
     * Whether every listed device is checked. Only setCheck writes it, and select-all inverts it.
     */
    private var isAllCheck: Boolean = false
    private var mAdapter: AddGroupDeviceAdapter? = null
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_main_bg_color)

        mViewBinding.titleBar
            .setTitle(getString(R.string.activity_add_group_devices_java_cjqz))
        mViewBinding.titleBar.titleView.typeface = Typeface.DEFAULT_BOLD
        mViewBinding.titleBar.rightView.setBackgroundColor(0)
        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            // On an empty list this does nothing. Otherwise it sets the opposite of the current
            // all-checked state, so a partly checked list becomes fully checked.
            override fun onRightClick(titleBar: TitleBar) {
                super.onRightClick(titleBar)
                if (mData.isNotEmpty()) {
                    val allSelectedCheck = !isAllCheck
                    setCheck(allSelectedCheck)
                    mAdapter?.allCheck(allSelectedCheck)
                }
            }

        })
        mViewBinding.titleBar
            .setRightIconPadding(resources.getDimension(com.britezo.common.R.dimen.size9).toInt())
        mViewBinding.titleBar
            .setRightTitle(getString(R.string.activity_add_devices_qx))
        mViewBinding.titleBar.rightView.textSize = 13f
        mViewBinding.titleBar
            .setRightIcon(R.drawable.ic_cb_bg_2_unselected)



        mViewBinding.rv.layoutManager = LinearLayoutManager(this)

        mViewBinding.rv.addItemDecoration(
            SpaceItemDecoration(
                0,
                resources.getDimension(com.britezo.common.R.dimen.size12).toInt(),
                0,
                0
            )
        )
        mAdapter = AddGroupDeviceAdapter(mData)
        mViewBinding.rv.adapter = mAdapter
        // Notifying the whole list lets the observer below recompute the button and icon state.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            mData[position].isChecked = !mData[position].isChecked
            mAdapter?.notifyDataSetChanged()
        }
        // Each full or range change notification reruns checkCheck, so a selection change from any
        // path updates the confirm button and the select-all icon.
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
        mViewBinding.shadowLayout.setOnClickListener(object : View.OnClickListener {
            // Time of the last accepted tap. A tap within 1000 ms of it is ignored, so a double
            // press cannot start two subscribe runs.
            var lastClick = 0L
            override fun onClick(v: View?) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return
                }
                lastClick = System.currentTimeMillis()
                doNetworking()
            }
        })

        loadData()
    }

    /**
     * Rebuilds mData from the database, newest id first. A device is kept only when the mesh SDK
     * returns info for its MAC with node state 1, and it starts unchecked.
     */
    private fun loadData() {
        mData.clear()
        val devices = DbManager.getInstance(getAppContext())
            .lightDataDao
            .queryBuilder()
            .where(LightDataDao.Properties.LightDeviceGroupId.isNull)
            .orderDesc(LightDataDao.Properties.Id)
            .list()
        for (device in devices) {
            val info = FDSMeshApi.getInstance()
                .getFDSNodeInfoByMacAddress(device.macAddress)
            if (device.lightDeviceGroupId != null) {
                continue
            }
            if (info != null) {
                if (info.fdsNodeState == 1) {
                    device.isChecked = false
                    mData.add(device)
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
    }


    private var fdsGroupData: FDSGroupInfo? = null
    /**
     * Builds the 15 candidate Group names and removes any already in the comma-separated
     * DEVICE_GROUP_NAMES list. It asks the SDK to create a group with the first name left, and
     * appends that name only if creation succeeds. For example, if the list holds the first two
     * candidates, the third is used.
     */
    private fun createNewGroup() {
        val groupNames = Prefs.getInstance().getString("DEVICE_GROUP_NAMES")
        val groupNamesList = groupNames.split(",")
        val groupName = arrayListOf<String>();
        for (i in 1..15) {
            groupName.add("Group${i.zeroPadding()}")
        }
        for (s in groupNamesList) {
            if (groupName.contains(s)) {
                groupName.remove(s)
            }
        }
        // Kept in fdsGroupData, so a later press on this screen reuses this mesh group instead of
        // creating another.
        fdsGroupData = FDSMeshApi.getInstance().createGroup(groupName[0])
        if (fdsGroupData != null) {
            Prefs.getInstance()
                .saveString("DEVICE_GROUP_NAMES", "$groupNames,${groupName[0]}")
        }
    }

    private var lightGroupData: LightGroupData? = null
    /**
     * Each entry joins two colours with a comma. A new group takes the first entry not yet
     * recorded under GROUP_LABEL_COLOR.
     */
    private val groupLabelColor = arrayListOf(
        "#FFFFD9F9,#FFFF00D8",
        "#FFDEDEFF,#FF0000FF",
        "#FFF6ECFF,#FFC180FF",
        "#FFDEF5F2,#FF1BB19E",
        "#FFFFF4F4,#FFFF9696",
        "#FFFDE2DD,#FFF03712",
        "#FFFEF0DE,#FFF59A23",
        "#FFE9E9E9,#FF555555",
        "#FFF1E3D1,#FFB8741A",
        "#FFFAF3EC,#FFF2B170",
        "#FFEBF5DB,#FF70B603",
        "#FFF0F0E7,#FF8C8E48",
        "#FFE5DFEF,#FF3C36E2",
        "#FFE0ECFB,#FF116FDB",
        "#FFDEF0F7,#FF008DC1",
    )
    /**
     * -1 means no group row has been inserted yet. After the insert it holds the new row's id, so
     * repeated presses add devices to that same row.
     */
    private var groupId: Long = -1L
    fun doNetworking() {
        val checkedDevices = mAdapter?.getCheckedDevices() ?: return
        val count = DbManager.getInstance(getAppContext())
            .lightGroupDataDao
            .queryBuilder()
            .list().size
        // Stops without a message once the group table holds 15 rows, matching the number of
        // candidate names.
        if (count >= 15) {
            return
        }
        if (fdsGroupData == null) {
            createNewGroup()
        }
        if (fdsGroupData == null) {
            ToolUtil.show(getString(R.string.activity_add_group_devices_java_cjqzsb))
            return
        }
        if (groupId == -1L) {
            val groupLabelColorStr =
                Prefs.getInstance().getString("GROUP_LABEL_COLOR", "")
            // Used entries are appended back to back into one string, so an entry counts as used
            // if it appears anywhere in it. For example, after two groups the first two entries
            // are filtered out and the third is chosen.
            val labelColor = groupLabelColor.filter { !groupLabelColorStr.contains(it) }
            if (labelColor.isEmpty()) {
                LogUtils.e("组颜色已被消耗完")
                return
            } else {
                LogUtils.e("组颜色- 剩余:$labelColor")
            }
            val data = LightGroupData()
            data.isOpenSwitch = true
            data.groupName = fdsGroupData!!.name
            data.meshAddress = fdsGroupData!!.address
            data.groupNum = 0
            data.groupLabelColor = labelColor[0]
            lightGroupData = data
            groupId = DbManager.getInstance(getAppContext())
                .lightGroupDataDao
                .insert(lightGroupData)
            Prefs.getInstance().saveString("GROUP_LABEL_COLOR", "$groupLabelColorStr${labelColor[0]}")
        }

        showConfigurePopup()
        // Reset before each run, so the outcome reflects only this run's subscriptions.
        hasSubscribeSuccess = false
        doSubscribe(groupId, lightGroupData!!, fdsGroupData!!, checkedDevices, 0)
    }

    private var hasSubscribeSuccess = false
    /**
     * Subscribes data[index] and recurses with index + 1 inside the SDK callback, so devices are
     * configured one at a time in list order. A failure is logged and skipped. A success writes
     * groupId to the device row and adds one to the group's groupNum.
     */
    private fun doSubscribe(
        groupId: Long,
        lightGroupData: LightGroupData,
        fdsGroupData: FDSGroupInfo,
        data: List<LightData>,
        index: Int
    ) {
        val item = data[index]

        FDSMeshApi.getInstance()
            .configSubscribe(
                FDSMeshApi.getInstance()
                    .getFDSNodeInfoByMacAddress(item.macAddress)!!,
                fdsGroupData,
                true
            ) { isSuccess ->
                LogUtils.e("subscribe: $isSuccess")
                if (isSuccess) {
                    hasSubscribeSuccess = true
                    DbManager.getInstance(getAppContext()).lightDataDao
                        .apply {
                            item.lightDeviceGroupId = groupId
                            update(item)
                        }
                    DbManager.getInstance(getAppContext()).lightGroupDataDao
                        .apply {
                            lightGroupData.groupNum += 1
                            update(lightGroupData)
                        }
                }

                // After the last device the popup closes. If at least one device joined, the home
                // screen opens with 1; otherwise a failure toast appears. For example, with three
                // devices where only the second succeeds, groupNum ends at 1 and the home screen
                // opens.
                if (index < data.size - 1) {
                    doSubscribe(groupId, lightGroupData, fdsGroupData, data, index + 1)
                } else {
                    LogUtils.e("订阅操作结束")
                    hideConfigurePopup()
                    if (hasSubscribeSuccess) {
                        HomeActivity.Instance.start(this, 1)
                    } else {
                        LogUtils.e("没有一个订阅成功")
                        ToolUtil.show(getString(R.string.czsb))
                    }
                }
            }
    }

    /**
     * Enables confirm and its shadow only when some item is checked. The select-all icon shows as
     * checked only when every item is. For example, with two of three checked, confirm is enabled
     * and the icon stays unchecked.
     */
    private fun checkCheck() {
        var isSelectedAll = true
        var isSelectedAny = false
        for (data in mData) {
            if (data.isChecked) {
                isSelectedAny = true
            } else {
                isSelectedAll = false
            }
        }
        if (!isSelectedAny || mData.isEmpty()) {
            mViewBinding.tvConfigure.isEnabled = false
            mViewBinding.shadowLayout.apply {
                isEnabled = false
                hideShadow()
            }
        } else {
            mViewBinding.tvConfigure.isEnabled = true
            mViewBinding.shadowLayout.apply {
                isEnabled = true
                showShadow()
            }
        }
        setCheck(isSelectedAll && mData.isNotEmpty())
    }

    private fun setCheck(isCheck: Boolean) {
        isAllCheck = isCheck
        if (isCheck) {
            mViewBinding.titleBar
                .setRightIcon(R.drawable.ic_cb_bg_2_selected)
        } else {
            mViewBinding.titleBar
                .setRightIcon(R.drawable.ic_cb_bg_2_unselected)
        }
    }


    private var configurePopup: ConfigureDevicesPopup? = null
    /**
     * Builds the centred popup once, bound to this activity's lifecycle, and reuses it on later
     * runs.
     */
    private fun showConfigurePopup() {
        if (configurePopup == null) {
            configurePopup = ConfigureDevicesPopup(this)
                .apply {
                    setPopupGravity(Gravity.CENTER)
                    bindLifecycleOwner(this@AddGroupDevicesActivity)
                }
        }
        configurePopup?.showPopupWindow()
    }

    private fun hideConfigurePopup() {
        configurePopup?.dismiss()
    }
}
