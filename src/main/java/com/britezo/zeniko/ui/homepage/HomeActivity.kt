/*
 * Home screen that hosts the device list and group list fragments in a pager. The pager changes
 * only through the two tab titles, and both go through initTab. The activity also manages the mesh
 * connection: autoConnect runs on each onResume and, during view setup, after BLE permissions are
 * granted when the local database holds a light; disconnect runs in onDestroy. EventBus login and
 * avatar events reload the avatar on the main thread. start re-enters the activity with a tab
 * index that onNewIntent applies.
 */
package com.britezo.zeniko.ui.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.base.mesh.api.main.MeshLogin
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lorreto.sdk.api.FDSMeshApi
import com.hjq.permissions.OnPermissionCallback
import com.britezo.common.base.BaseAppActivity
import com.britezo.common.utils.Prefs
import com.britezo.lib.appContext
import com.britezo.ui.utils.ActivityLauncher
import com.britezo.zeniko.R
import com.britezo.zeniko.data.BottomSheetPopupItemBean
import com.britezo.zeniko.data.LoginStatusChangeEvent
import com.britezo.zeniko.data.UpdateUserImgEvent
import com.britezo.zeniko.databinding.ActivityHomeBinding
import com.britezo.zeniko.helper.ContentPagerAdapter
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.ui.devicegroups.AddGroupDevicesActivity
import com.britezo.zeniko.ui.devices.AddDevicesActivity
import com.britezo.zeniko.ui.my.MyActivity
import com.britezo.zeniko.utils.PermissionsUtils
import com.britezo.zeniko.view.BottomSheetPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : BaseAppActivity<HomeViewModel, ActivityHomeBinding>() {

    /**
     * Kept as a field so the item callback, which runs only after this is assigned, can dismiss
     * the popup it belongs to.
     */
    private var popup: BottomSheetPopup? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            // If the extra is missing, the index falls back to tab 0.
            initTab(intent.getIntExtra(FRAGINDEX,0))
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_main_bg_color)
        loadAvatar()
        val listFragment = mutableListOf<Fragment>()
        listFragment.add(DevicesFragment())
        listFragment.add(DeviceGroupsFragment())
        val homePageAdapter = ContentPagerAdapter(this, listFragment)
        // Swiping is turned off, so the tab titles are the only way to change pages.
        mViewBinding.viewPager.isUserInputEnabled = false
        mViewBinding.viewPager.adapter = homePageAdapter
        // isFirst is needed here. The pager already sits at item 0, so without it initTab would
        // return before styling the tab titles.
        initTab(0,true)

        mViewBinding.tvTitle.setOnClickListener {

        }

        // 头像
        mViewBinding.ivAvatar.setOnClickListener {
            ActivityLauncher.start(appContext, MyActivity::class.java)
        }

        // 弹窗
        mViewBinding.flAdd.setOnClickListener {
            showAddPopup()
        }

        mViewBinding.tvTabDevices.setOnClickListener {
            initTab(0)
        }
        mViewBinding.tvTabDeviceGroups.setOnClickListener {
            initTab(1)
        }
        mViewModel.getProduct("")
        mViewModel.getColorChipsList()

        // The permission request and auto-connect happen only if at least one LightData row is
        // stored.
        if (DbManager.getInstance(appContext).lightDataDao.queryBuilder().list().size > 0) {
            PermissionsUtils.blePermissions(this, callback = object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    MeshLogin.getInstance().autoConnect()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                }
            })
        }

    }

    private fun initTab(index:Int,isFirst: Boolean = false) {
        // Tapping the tab that is already selected does nothing.
        if (mViewBinding.viewPager.currentItem == index && !isFirst) {
            return
        }
        // The page change is posted to the pager's queue and applied without smooth scrolling,
        // while the title styling below applies at once.
        mViewBinding.viewPager.post {
            mViewBinding.viewPager.setCurrentItem(index,false)
        }

        // The selected title gets black 18sp text and the other gets dark 15sp text. Any index
        // other than 0 styles the group tab as selected.
        if (index == 0) {
            mViewBinding.tvTabDevices.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_black
                )
            )
            mViewBinding.tvTabDevices.textSize = 18f
            mViewBinding.tvTabDeviceGroups.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_text_dark
                )
            )
            mViewBinding.tvTabDeviceGroups.textSize = 15f
        } else {
            mViewBinding.tvTabDevices.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_text_dark
                )
            )
            mViewBinding.tvTabDevices.textSize = 15f
            mViewBinding.tvTabDeviceGroups.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_black
                )
            )
            mViewBinding.tvTabDeviceGroups.textSize = 18f
        }
    }


    // 弹窗
    private fun showAddPopup() {
        val list = mutableListOf<BottomSheetPopupItemBean>()
        list.add(BottomSheetPopupItemBean(getString(R.string.activity_add_devies_java_tjsb)))
        list.add(BottomSheetPopupItemBean(getString(R.string.cancel)))

        // The create-group entry is inserted at position 1 only when some nodes sit outside every
        // group and fewer than 15 groups exist. That gives three items; otherwise the list is
        // add-devices, then cancel.
        val fdsNodeWhitOutGroupNodeList = FDSMeshApi.getInstance().fdsNodeWhitOutGroup
        if (fdsNodeWhitOutGroupNodeList.isNotEmpty()
            && FDSMeshApi.getInstance().getGroups().size <15) {
            list.add(1, BottomSheetPopupItemBean(getString(R.string.activity_add_devies_java_cjqz)))
        }
        popup = BottomSheetPopup(this, list) { _, _, i ->
            when (i) {
                // 添加设备
                0 -> {
                    popup?.dismiss()
                    ActivityLauncher.start(this@HomeActivity, AddDevicesActivity::class.java)
                }

                // 创建群组
                1 -> {
                    popup?.dismiss()
                    // Without the create-group entry, position 1 is cancel, so this size check
                    // stops a tap on cancel from opening group creation.
                    if (list.size >= 3) {
                        ActivityLauncher.start(this@HomeActivity, AddGroupDevicesActivity::class.java)
                    }
                }

                // 取消
                2 -> {
                    popup?.dismiss()
                }
            }
        }
        // popup cannot be null here, since it was assigned just above.
        popup!!.bindLifecycleOwner(this)
        popup!!.popupGravity = Gravity.BOTTOM
        popup?.showPopupWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginMessageEvent(event: LoginStatusChangeEvent) {
        if (event.isLogout) {
        } else if (event.isRegister) {
        }
        // Every login status event ends in an avatar reload, whatever its flags say.
        loadAvatar()
    }

    // 更改头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UpdateUserImgEvent) {
        loadAvatar()
    }

    // 加载头像
    private fun loadAvatar() {
        // Memory and disk caching are both skipped, so the picture is fetched fresh each time even
        // when the saved "userimg" value has not changed. The result is circle-cropped, with
        // ic_iv_avatar shown on error.
        Glide.with(appContext)
            .load(Prefs.getInstance().getString("userimg", ""))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(
                RequestOptions.bitmapTransform(CircleCrop())
                    .error(R.drawable.ic_iv_avatar))
            .into(mViewBinding.ivAvatar)
    }


    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the first, in addition to the permission-gated call
        // in initView.
        MeshLogin.getInstance().autoConnect()
    }


    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the autoConnect calls, closing the mesh connection when the activity goes
        // away.
        MeshLogin.getInstance().disconnect()
    }

    override fun isRegisterEventBus(): Boolean {
        // The two @Subscribe handlers depend on EventBus registration, which this override asks
        // for by returning true.
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_home
    }


    companion object Instance {

        const val FRAGINDEX = "fragIndex"

        fun start(context: Context,fragIndex:Int) {
            val intent = Intent(context,HomeActivity::class.java)
            intent.putExtra(FRAGINDEX,fragIndex)
            // 销毁其上面的一切 启动
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
