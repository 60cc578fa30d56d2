/*
 * Shows the light groups stored in the local database as a two-column grid, and lets the user
 * switch, open, rename, edit or delete each group. loadData refills the shared mData list on every
 * resume, keeping only groups that the mesh SDK still finds by mesh address. The adapter renders
 * that same list, so every action changes mData in place and then calls notifyDataSetChanged.
 * Rename and delete call the SDK first and touch the database and the stored preference strings
 * only when it returns true. The input, tip and progress popups are built once, bound to this
 * fragment's lifecycle and reused.
 */
package com.britezo.zeniko.ui.homepage

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.model.FDSGroupInfo
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.utils.Prefs
import com.britezo.lib.appContext
import com.britezo.ui.ext.getVmClazz
import com.britezo.ui.widget.recyclerview.itemdecoration.XXGridItemDecoration
import com.britezo.zeniko.R
import com.britezo.zeniko.data.BottomSheetPopupItemBean
import com.britezo.zeniko.databinding.FragmentHomeTabDeviceGroupsBinding
import com.britezo.zeniko.databinding.LayoutEmptyDeviceListBinding
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.devicegroups.EditGroupDevicesActivity
import com.britezo.zeniko.ui.remotecontrol.RemoteControlActivity
import com.britezo.zeniko.utils.ToolUtil
import com.britezo.zeniko.view.BottomSheetPopup
import com.britezo.zeniko.view.CancelDeviceSubscriptionForDeleteGroupPopup
import com.britezo.zeniko.view.CommonInputPopup
import com.britezo.zeniko.view.CommonTipPopup

class DeviceGroupsFragment : BaseAppFragment<HomeViewModel,FragmentHomeTabDeviceGroupsBinding>() {

    /**
     * Taken from the host activity's ViewModelProvider, so fragments of the same activity share
     * one instance. The cast requires the fragment to be attached to a ComponentActivity.
     */
    override fun createViewModel(): HomeViewModel {
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }
    /**
     * Null until initView builds it over mData.
     */
    var mAdapter: DeviceGroupsAdapter? = null
    override fun layoutId(): Int {
        return R.layout.fragment_home_tab_device_groups
    }

    private var inputPopup: CommonInputPopup? = null
    private var popup: BottomSheetPopup? = null
    //删除分组提示
    private var tipDeleteGroupPopup: CommonTipPopup? = null
    //删除分组时取消设备订阅的进度弹窗
    private var cancelDeviceSubscriptionForDeleteGroupPopup: CancelDeviceSubscriptionForDeleteGroupPopup? = null
    /**
     * The adapter keeps this exact list instance, so it is cleared and refilled or changed in
     * place, never reassigned.
     */
    private val mData: MutableList<LightGroupData> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {

        // Two columns per row.
        mViewBinding.rv.layoutManager = GridLayoutManager(appContext, 2)
        mAdapter = DeviceGroupsAdapter(mData)

        //  设置空状态
        LayoutEmptyDeviceListBinding.inflate(layoutInflater).root.let {

            // The adapter shows this view instead of the grid whenever mData is empty.
            it.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.nhmtjfz)
            mAdapter?.setEmptyView(it)//设置空状态

        }

        // getDimension returns pixels as a float, which toInt truncates, and the same spacing is
        // used both across and down the grid.
        mViewBinding.rv.addItemDecoration(
            XXGridItemDecoration(
                XXGridItemDecoration.Builder(appContext)
                    .horSize((resources.getDimension(com.britezo.common.R.dimen.size12)).toInt())
                    .verSize((resources.getDimension(com.britezo.common.R.dimen.size12)).toInt())
            )
        )
        mViewBinding.rv.adapter = mAdapter
        // Only ids registered here reach the child click listener below.
        mAdapter!!.addChildClickViewIds(R.id.iv_more,R.id.iv_switch)

        mAdapter!!.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when(view.id){
                R.id.iv_more -> {
                    //展示更多选项
                    showMorePopup(i)
                }
                // Works only for groups that have lights. It flips the group flag, repaints, sends
                // the new state through the view model to the group's mesh address, and then
                // persists the group.
                R.id.iv_switch -> {
                    //开关
                    if (mData[i].lights.isNotEmpty()){
                        mData[i].apply {
                            isOpenSwitch = !isOpenSwitch
                        }
                        mAdapter?.notifyDataSetChanged()
                        //发送给设备，修改状态
                        mViewModel.changeLightSwitch(
                            mData[i].meshAddress,
                            mData[i].isOpenSwitch
                        )
                        //修改数据库
                        DbManager.getInstance(appContext).getLightGroupDataDao().update(mData[i])

                        // Each member light gets the group's new state, so the all-on/all-off
                        // check in loadData later gives the group the same value.
                        mData[i].lights.forEach {
                            DbManager.getInstance(appContext).getLightDataDao().update(it.apply {
                                isOpenSwitch =  mData[i].isOpenSwitch
                            })

                        }

                    }

                }
            }
        }

        // Tapping a group opens remote control only when it has lights, passing the group and the
        // argument 1.
        mAdapter!!.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (mData[i].lights.isNotEmpty()) {
                RemoteControlActivity.start(requireContext(), mData[i],1)
            }
        }
    }


    /**
     * nodePos is the adapter position at the moment the popup opens. Every callback indexes mData
     * with it later, so the list must not change while the popup or its follow-up dialogs are
     * open.
     */
    private fun showMorePopup(nodePos: Int) {
        popup = BottomSheetPopup(
            requireContext(), mutableListOf(
                BottomSheetPopupItemBean(getString(R.string.rename)),
                BottomSheetPopupItemBean(getString(R.string.bjqz)),//编辑分组
                BottomSheetPopupItemBean(getString(R.string.scqz)),//删除分组
                BottomSheetPopupItemBean(getString(R.string.cancel))

            )
        ) { adapter, view, position ->
            when (position) {
                // Rename.
                0 -> {
                    popup?.dismiss()
                    // The hint is empty, the field is prefilled with the current name, and
                    // showInputPopup caps input at 10 characters.
                    showInputPopup(
                        getString(R.string.popup_title_xgmc),
                        "",
                        etDefaultText = mData[nodePos].groupName,
                        confirm = {
                            val currentUsedGroupNames =
                                Prefs.getInstance().getString("DEVICE_GROUP_NAMES")
                            //自定义分组名不能重复
                            if (currentUsedGroupNames.split(",")
                                    .contains(it)
                            ) {
                                // The stored names are one comma-separated string, and an exact
                                // entry match rejects the new name before the SDK is called. For
                                // example, with "Kitchen,Bed" stored, entering "Bed" lands here.
                                // Re-entering the group's own current name is rejected the same
                                // way.
                                ToolUtil.show(getString(R.string.mcybsy))
                                return@showInputPopup
                            }
                            LogUtils.e(it)

                            val result = FDSMeshApi.getInstance()
                                .renameGroup(
                                    FDSMeshApi.getInstance()
                                        .getGroupByAddress(mData[nodePos].getMeshAddress())!!,
                                    it
                                )

                            if (result) {
                                // Swaps the old name for the new one in place, e.g. "Kitchen,Bed"
                                // renamed from Bed to Den becomes "Kitchen,Den". This must run
                                // before groupName is overwritten below, because the match uses
                                // the old name.
                                Prefs.getInstance().saveString(
                                    "DEVICE_GROUP_NAMES",
                                    currentUsedGroupNames.split(",").joinToString(",") { name ->
                                        if (name == mData[nodePos].groupName) it else name
                                    }
                                )
                                mAdapter?.notifyDataSetChanged()
                                // The new name is written onto the in-memory group and then
                                // persisted.
                                DbManager.getInstance(appContext).getLightGroupDataDao().let { dao ->
                                    dao.update(mData[nodePos].apply {
                                        groupName = it
                                    })
                                }
                            } else {
                                ToolUtil.show(getString(R.string.czsb))
                            }

                        }
                    )
                }
                // Edit. If the SDK no longer has a group at this address, the popup just closes.
                1 -> {
                    //编辑分组
                    popup?.dismiss()
                    FDSMeshApi.getInstance().getGroupByAddress(mData[nodePos].getMeshAddress())?.let {
                        EditGroupDevicesActivity.start(requireContext(), mData[nodePos],it)
                    }

                }
                2 -> {
                    //删除分组
                    popup?.dismiss()
                    // The body runs only after the user confirms in the tip popup.
                    showDeleteGroupPopup (){
                        // The !! relies on the SDK still having a group at this address. loadData
                        // only keeps such groups.
                        val result = FDSMeshApi.getInstance()
                            .removeGroup(
                                FDSMeshApi.getInstance()
                                    .getGroupByAddress(mData[nodePos].getMeshAddress())!!
                            )

                        if (result) {
                            // Frees the name so a later group can use it.
                            forgetGroupName(mData[nodePos].groupName)

                            // Member lights are detached in the database by clearing their group
                            // id.
                            mData[nodePos].getLights().forEach { light ->
                                DbManager.getInstance(appContext).getLightDataDao().let {
                                    it.update(light.apply {
                                        lightDeviceGroupId = null
                                    })
                                }
                            }

                            DbManager.getInstance(appContext).getLightGroupDataDao().delete(mData[nodePos])

                            // Plain substring replace: every occurrence of this group's colour
                            // text is removed from the stored string.
                            Prefs.getInstance().saveString(
                                "GROUP_LABEL_COLOR",
                                Prefs.getInstance().getString("GROUP_LABEL_COLOR")
                                    .replace(
                                        mData[nodePos].groupLabelColor, ""
                                    )
                            )

                            // Removal by position comes last, because every earlier step reads
                            // mData[nodePos].
                            mData.removeAt(nodePos)
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            ToolUtil.show(getString(R.string.czsb))
                        }
                    }

                }
                // Cancel only closes the sheet.
                3 -> {
                    popup?.dismiss()
                }
            }
        }

        popup!!.bindLifecycleOwner(this)

        popup!!.setPopupGravity(Gravity.BOTTOM)
        popup?.showPopupWindow()
    }

    /**
     * One input popup is reused. Each call re-initialises its title, hint, default text and
     * confirm callback, replacing those of the previous call.
     */
    private fun showInputPopup(
        title: String, etHint: String,
        etDefaultText: String? = null,
        confirm: ((text: String) -> Unit) = {},
    ){
        if (inputPopup == null) {
            inputPopup = CommonInputPopup(requireContext())
            inputPopup!!.bindLifecycleOwner(this)
            inputPopup?.setPopupGravity(Gravity.CENTER)
        }

        inputPopup?.initData(
            title,
            etHint = etHint
            , etDefaultText = etDefaultText
            , confirm = confirm
            ,
            lengthFilter = InputFilter.LengthFilter(10)
        )
        inputPopup?.showPopupWindow()


    }

    //删除分组提示
    private fun showDeleteGroupPopup(ok:() -> Unit = {}){
        // Created on first use, then reused.
        if (tipDeleteGroupPopup == null) {
            tipDeleteGroupPopup = CommonTipPopup(requireActivity())
            tipDeleteGroupPopup!!.bindLifecycleOwner(this)
            tipDeleteGroupPopup?.setPopupGravity(Gravity.CENTER)
        }

        // The ok callback is handed to the tip popup along with the confirmation message.
        tipDeleteGroupPopup?.initData(
            //确定要删除此组吗？
            getString(R.string.qdscgzm)
            , ok = ok
        )
        tipDeleteGroupPopup?.showPopupWindow()
    }


    /**
     * Progress is reset to (0, 0) before showing, so a previous run's count is not displayed.
     */
    private fun showCancelDeviceSubscriptionForDeleteGroupPopup(){
        if (cancelDeviceSubscriptionForDeleteGroupPopup == null) {
            cancelDeviceSubscriptionForDeleteGroupPopup = CancelDeviceSubscriptionForDeleteGroupPopup(requireActivity())
            cancelDeviceSubscriptionForDeleteGroupPopup!!.bindLifecycleOwner(this)
            cancelDeviceSubscriptionForDeleteGroupPopup?.setPopupGravity(Gravity.CENTER)
        }

        cancelDeviceSubscriptionForDeleteGroupPopup?.updateProgress(0, 0)
        cancelDeviceSubscriptionForDeleteGroupPopup?.showPopupWindow()
    }



    /**
     * Unsubscribes the lights of data one at a time, starting at index, and moves to index + 1
     * only from the success callback. So the calls run in order, never in parallel. With three
     * lights, progress goes (3,1), (3,2), (3,3), and then the group itself is removed. data must
     * be non-empty and index in range, or data[index] throws.
     */
    private fun cancelSubscribeForDeleteGroup(
        lightGroupData: LightGroupData,
        fdsGroupData: FDSGroupInfo, data: List<LightData>, index: Int
    ) {
        val lightData = data[index]

        // The !! requires the SDK to know a node with this light's MAC address.
        FDSMeshApi.getInstance().configSubscribe(
            FDSMeshApi.getInstance().getFDSNodeInfoByMacAddress(lightData.macAddress)!!,
            fdsGroupData, false)
        {
            //订阅的回调
            LogUtils.e("cancel subscribe for delete group: $it")
            // On failure the chain stops. Lights already handled keep their cleared group id,
            // while the group and the remaining lights are left as they are.
            if (!it) {
                //取消订阅失败时，刷新当前界面数据
                DbManager.getInstance(appContext).updateSession()
                loadData()
                cancelDeviceSubscriptionForDeleteGroupPopup?.dismiss()
                Toast.makeText(
                    requireContext(),
                    String.format(
                        getString(R.string.sfqzsbts),//失败弹框错误提示
                        lightData.name
                    ), Toast.LENGTH_LONG
                )
                    .show()

            } else {

                // Arguments are the total count and how many lights are done so far.
                cancelDeviceSubscriptionForDeleteGroupPopup?.updateProgress(data.size, index + 1)
                //修改设备所属
                DbManager.getInstance(appContext).getLightDataDao()
                    .update(lightData.apply { lightDeviceGroupId = null })

                // Recurses from inside the callback, so the next light starts only after this one
                // has succeeded.
                if (index < data.size - 1) {
                    cancelSubscribeForDeleteGroup(lightGroupData,fdsGroupData, data, index + 1)
                }
                else {
                    //所有设备都操作完毕，然后再删除group
                    if( FDSMeshApi.getInstance().removeGroup(fdsGroupData)){
                        //修改数据库数据
                        DbManager.getInstance(appContext)
                            .getLightGroupDataDao().delete(lightGroupData)

                        forgetGroupName(lightGroupData.groupName)

                        Prefs.getInstance().saveString("GROUP_LABEL_COLOR",
                            Prefs.getInstance().getString("GROUP_LABEL_COLOR")
                                .replace(lightGroupData.groupLabelColor!!,""))

                        // Removed by reference, so no list position is needed here.
                        mData.remove(lightGroupData)
                        mAdapter?.notifyDataSetChanged()

                    }else{
                        ToolUtil.show(getString(R.string.czsb))
                    }


                    // Dismissed whether or not the group removal succeeded.
                    cancelDeviceSubscriptionForDeleteGroupPopup?.dismiss()

                }
            }
        }
    }
    
    /**
     * Reloads on every resume, so changes made in the edit and remote-control screens appear on
     * return.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }
    /**
     * Takes a deleted group's name out of the stored list of used names. Whole names are matched,
     * so a name that another one contains is left in place.
     */
    private fun forgetGroupName(groupName: String) {
        Prefs.getInstance().saveString(
            "DEVICE_GROUP_NAMES",
            Prefs.getInstance().getString("DEVICE_GROUP_NAMES")
                .split(",").joinToString(",") { name ->
                    if (name == groupName) "" else name
                }
        )
    }

    /**
     * Rebuilds mData from all stored groups and derives each group's switch state from its lights.
     */
    private fun loadData() {
        mData.clear()
        DbManager.getInstance(appContext).lightGroupDataDao.queryBuilder().list().forEach {
           // Groups the SDK cannot find are left out of the list, though they stay in the
           // database.
           if (  FDSMeshApi.getInstance().getGroupByAddress( it.getMeshAddress()) != null){
               //如果所属设备不为空，需要修改是否所属是全开全关状态
                if (it.lights != null) {
                    // An empty light list starts isAllOpen as false while isAllClose stays true,
                    // so the group reads as off. Lights [on, on] set the group on. Lights [on,
                    // off] clear both flags, so the stored group value is kept.
                    var isAllOpen = it.lights.isNotEmpty()
                    var isAllClose = true
                    it.lights.forEach {
                        if (it.isOpenSwitch) {
                            isAllClose = false
                        } else {
                            isAllOpen = false
                        }
                    }
                    if (isAllOpen) {
                        it.isOpenSwitch = true
                    } else if ( isAllClose) {
                        it.isOpenSwitch = false
                    }
                }

                mData.add(it)
            }
        }

        // One repaint after the whole list is rebuilt.
        mAdapter?.notifyDataSetChanged()
    }

}
