/*
 * Shows a remote-control screen for either one light or a light group, passed in as a Parcelable
 * extra together with an int type flag. initView reads the extras and wires the title-bar power
 * toggle to the shared view model. It also sets up a horizontal tab list kept in step with a
 * ViewPager2 whose swiping is disabled, then calls openRemoteControl, which branches on the type
 * flag. Each branch loads light-type parameters and an operation record from greenDAO, hands CCT
 * ranges, the record and effect data to the view model, and appends one tab and one fragment per
 * supported scene-mode code. It ends by jumping to the tab that matches the record's stored model.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.britezo.common.base.BaseAppActivity
import com.britezo.common.data.ProductResponseEffectTypeItem
import com.britezo.lib.appContext
import com.britezo.ui.utils.ActivityLauncher
import com.britezo.ui.widget.recyclerview.itemdecoration.DividerItemDecoration
import com.britezo.zeniko.R
import com.britezo.zeniko.data.LightCCTDynamicData
import com.britezo.zeniko.data.TabRemoteControlBean
import com.britezo.zeniko.databinding.ActivityRemoteControlBinding
import com.britezo.zeniko.greendao.LightOptRecordDataDao
import com.britezo.zeniko.greendao.LightTypeParamDataDao
import com.britezo.zeniko.helper.ContentPagerAdapter
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.model.LightOptRecordData
import com.britezo.zeniko.model.LightTypeParamData
import com.britezo.zeniko.model.manager.DbManager
import com.telink.ble.mesh.util.LOGUtils
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class RemoteControlActivity : BaseAppActivity<RemoteControlViewModel, ActivityRemoteControlBinding>() {
    companion object Instance {
        const val light = "light"
        const val optUserType = "optUserType"

        /**
         * The type must be 0 when data is a LightData and any other value when it is a
         * LightGroupData, because openRemoteControl casts the extra on that basis.
         */
        fun start(context: Context, data: Parcelable, type: Int) {
            ActivityLauncher.start(context, RemoteControlActivity::class.java) {
                it.putExtra(light, data)
                it.putExtra(optUserType, type)
            }
        }
    }

    /**
     * tabData and pagerData are filled in the same order, so the tab at index i always selects
     * page i.
     */
    private val tabData = mutableListOf<TabRemoteControlBean>()
    private val tabAdapter = TabRemoteControlAdapter(tabData)

    private val pagerData = mutableListOf<Fragment>()
    private val pagerAdapter = ContentPagerAdapter(this, pagerData)

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_main_bg_color)

        val light = intent?.getParcelableExtra<Parcelable>(RemoteControlActivity.light)
        // The flag defaults to 0, meaning a single light, when the extra is missing. The intent is
        // nullable, so the value is an Int? that is asserted non-null where it is used.
        val optUserType = intent?.getIntExtra(RemoteControlActivity.optUserType, 0)
        if (light == null) {
            finish()
            return
        }

        mViewBinding.titleBar.rightView.setBackgroundColor(Color.TRANSPARENT)
        // Seeds the switch state from whichever model was passed. Any other Parcelable leaves
        // isLightOpen at the view model's current value.
        if (light is LightGroupData) {
            mViewModel.isLightOpen = light.isOpenSwitch
        } else if (light is LightData) {
            mViewModel.isLightOpen = light.isOpenSwitch
        }
        if (mViewModel.isLightOpen) {
            mViewBinding.titleBar.setRightIcon(R.drawable.ic_switch_open)
        } else {
            mViewBinding.titleBar.setRightIcon(R.drawable.ic_switch_close)
        }

        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: TitleBar) {
                finish()
            }
        })
        // Captured by the click lambda, so the one-second guard lasts as long as this activity
        // instance.
        var lastClickTime = 0L
        mViewBinding.titleBar.rightView.setOnClickListener {
            // Ignore repeated clicks within one second
            if (System.currentTimeMillis() - lastClickTime < 1000L) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            // The state is flipped and the icon updated first, so changeLightSwitch receives the
            // new on/off value.
            mViewModel.isLightOpen = !mViewModel.isLightOpen
            if (mViewModel.isLightOpen) {
                mViewBinding.titleBar.setRightIcon(R.drawable.ic_switch_open)
                mViewModel.changeLightSwitch(true, light, optUserType!!)
            } else {
                mViewBinding.titleBar.setRightIcon(R.drawable.ic_switch_close)
                mViewModel.changeLightSwitch(false, light, optUserType!!)
            }
        }

        mViewBinding.rvTab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.rvTab.addItemDecoration(
            DividerItemDecoration(
                resources.getDimension(com.britezo.common.R.dimen.size10).toInt(),
                DividerItemDecoration.Gravity.RIGHT,
                0f,
                0f,
                0f,
                0f,
                ContextCompat.getColor(this, R.color.color_dividing_white_line)
            )
        )
        // Clicking the tab that is already selected does nothing. Otherwise the pager jumps
        // without animation and only the clicked tab stays marked as selected.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabData[position].isSelect) {
                return@setOnItemClickListener
            }

            mViewBinding.viewPager.setCurrentItem(position, false)
            tabData.forEachIndexed { index, tab ->
                tab.isSelect = index == position
            }
            tabAdapter.notifyDataSetChanged()
        }
        mViewBinding.rvTab.adapter = tabAdapter

        // With swiping off, pages change only through tab clicks, switchFragmentLiveData or
        // setCurrentItem.
        mViewBinding.viewPager.isUserInputEnabled = false
        mViewBinding.viewPager.adapter = pagerAdapter
        // Keeps the tab highlight in step with page changes made in code, such as the jump to the
        // stored model, not only with tab clicks.
        mViewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabData.forEachIndexed { index, tab ->
                    tab.isSelect = index == position
                }
                tabAdapter.notifyDataSetChanged()
            }
        })

        // Runs after both adapters are attached, so the notifyDataSetChanged calls inside the
        // builders refresh visible views.
        openRemoteControl(light, optUserType!!)
    }

    override fun createObserver() {
        super.createObserver()
        // Lets the view model switch pages by posting an index into pagerData.
        mViewModel.switchFragmentLiveData.observeSticky(this) {
            mViewBinding.viewPager.setCurrentItem(it, false)
        }
    }

    /**
     * Uses the first parameter row whose Symbol equals the light's lightType. If there is no row,
     * it returns before setting the title or adding any tab.
     */
    private fun singleLightControl(lightData: LightData) {
        val lightTypeParamList = DbManager.getInstance(appContext).lightTypeParamDataDao.queryBuilder()
            .where(LightTypeParamDataDao.Properties.Symbol.eq(lightData.lightType))
            .list()
        if (lightTypeParamList.isNullOrEmpty()) return
        val lightTypeParam = lightTypeParamList[0]

        // 0 marks a single-light record, the same value as the type flag read in initView.
        val optUserType = 0
        // greenDAO's unique() returns null when no record matches and throws if more than one
        // matches, so there is at most one record per id and type.
        var lightOptRecordData = DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.queryBuilder().apply {
            where(
                and(
                    LightOptRecordDataDao.Properties.OptUserId.eq(lightData.id),
                    LightOptRecordDataDao.Properties.OptUserType.eq(optUserType)
                )
            )
        }.unique()

        mViewBinding.titleBar.setTitle(lightData.name)
        // On the first visit a record is created with isFirstCreate set and then inserted, so
        // later visits find it and restore its model.
        if (lightOptRecordData == null) {
            lightOptRecordData = LightOptRecordData().apply {
                isFirstCreate = true
                this.optUserId = lightData.id
                this.optUserType = optUserType
                this.meshAddress = lightData.meshAddress
            }
            DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.insert(lightOptRecordData)
        }

        mViewModel.lightCCTDynamicData = LightCCTDynamicData(
            lightTypeParam.beginTemperature, lightTypeParam.endTemperature,
            lightTypeParam.beginGM, lightTypeParam.endGM
        )
        mViewModel.lightOptRecordData = lightOptRecordData

        // sceneMode is a comma-separated list of codes, and its order sets the tab order. Unknown
        // codes are skipped. For example, "1,2,9" gives CCT, HSI and Effect tabs, with only CCT
        // built as selected.
        lightTypeParam.sceneMode.split(",").forEach {
            when (it) {
                "1" -> {
                    val title = getString(R.string.act_remote_control_tab_cct)
                    tabData.add(TabRemoteControlBean(title, "1", true))
                    pagerData.add(CCT2Fragment())
                }

                "2" -> {
                    val title = getString(R.string.act_remote_control_tab_hsi)
                    tabData.add(TabRemoteControlBean(title, "2", false))
                    pagerData.add(HSI2Fragment())
                }

                "7" -> {
                    val title = getString(R.string.act_remote_control_tab_filter)
                    tabData.add(TabRemoteControlBean(title, "7", false))
                    pagerData.add(ColorChipsFragment2())
                }

                "8" -> {
                    val title = getString(R.string.act_remote_control_tab_picker)
                    tabData.add(TabRemoteControlBean(title, "8", false))
                    pagerData.add(CameraColorPickerFragment())
                }

                "9" -> {
                    // The Effect tab is added only when fx is non-blank and parses to a non-empty
                    // list, which also becomes the view model's tfxData.
                    parseSingleFxData(lightTypeParam)?.let { fxData ->
                        if (fxData.isNotEmpty()) {
                            mViewModel.tfxData = fxData
                            val title = getString(R.string.act_remote_control_tab_effect)
                            tabData.add(TabRemoteControlBean(title, "9", false))
                            pagerData.add(SpecialEffectsFragment())
                        }
                    }
                }
            }
        }
        // Both adapters are refreshed once, after all tabs and pages have been appended.
        tabAdapter.notifyDataSetChanged()
        pagerAdapter.notifyDataSetChanged()
        // Restores the last-used mode. A null model or one that is not among the built tabs leaves
        // the pager where it is.
        when (lightOptRecordData.model) {
            "1" -> {
                setCurrentItem("1")
            }

            "2" -> {
                setCurrentItem("2")
            }

            "7" -> {
                setCurrentItem("7")
            }

            "8" -> {
                setCurrentItem("8")
            }

            "9" -> {
                setCurrentItem("9")
            }
        }
    }

    /**
     * A group offers only what every member's light type supports. Its scene codes are intersected
     * and its CCT/GM ranges narrowed across all matching parameter rows.
     */
    private fun multipleLightControl(lightData: LightGroupData) {
        // Builds one Symbol condition per member, joined with OR. Members that share a type still
        // match a single row. The helper reads the first condition, so the group needs at least
        // one light.
        val lightTypeParamList = DbManager.getInstance(appContext).lightTypeParamDataDao.queryBuilder()
            .whereOr(*lightData.lights.map { LightTypeParamDataDao.Properties.Symbol.eq(it.lightType) }.toTypedArray())
            .list()
        lightTypeParamList ?: return
        if (lightTypeParamList.isEmpty()) return

        // setOf and intersect keep insertion order, so group tabs always follow the order 1, 2, 7,
        // 8, 9. For example, types with "1,2,9" and "1,7,9" leave {"1","9"}.
        var supportScence = setOf("1", "2", "7", "8", "9")
        // Keeps the narrowest common range: the highest begin and the lowest end. For example,
        // 2700–6500 and 3200–5600 give 3200–5600.
        var beginTemperatureMax = -Int.MAX_VALUE
        var endTemperatureMin = Int.MAX_VALUE
        var beginGMMax = -Int.MAX_VALUE
        var endGMMin = Int.MAX_VALUE
        lightTypeParamList.forEach {
            supportScence = supportScence.intersect(it.sceneMode.split(",").toSet())
            if (beginTemperatureMax < it.beginTemperature) beginTemperatureMax = it.beginTemperature
            if (endTemperatureMin > it.endTemperature) endTemperatureMin = it.endTemperature
            if (beginGMMax < it.beginGM) beginGMMax = it.beginGM
            if (endGMMin > it.endGM) endGMMin = it.endGM
        }

        // 1 marks a group record, matching any non-zero type flag that routes here.
        val optUserType = 1
        var lightOptRecordData = DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.queryBuilder().apply {
            where(
                and(
                    LightOptRecordDataDao.Properties.OptUserId.eq(lightData.id),
                    LightOptRecordDataDao.Properties.OptUserType.eq(optUserType),
                )
            )
        }.unique()

        mViewBinding.titleBar.setTitle(lightData.groupName)
        if (lightOptRecordData == null) {
            lightOptRecordData = LightOptRecordData().apply {
                isFirstCreate = true
                this.optUserId = lightData.id
                this.optUserType = optUserType
                this.meshAddress = lightData.meshAddress
            }
            DbManager.getInstance(appContext).daoSession.lightOptRecordDataDao.insert(lightOptRecordData)
        }

        mViewModel.lightCCTDynamicData = LightCCTDynamicData(beginTemperatureMax, endTemperatureMin, beginGMMax, endGMMin)
        mViewModel.lightOptRecordData = lightOptRecordData
        LOGUtils.e("scence: $supportScence")
        supportScence.forEach {
            when (it) {
                "1" -> {
                    val title = getString(R.string.act_remote_control_tab_cct)
                    tabData.add(TabRemoteControlBean(title, "1", true))
                    pagerData.add(CCT2Fragment())
                }

                "2" -> {
                    val title = getString(R.string.act_remote_control_tab_hsi)
                    tabData.add(TabRemoteControlBean(title, "2", false))
                    pagerData.add(HSI2Fragment())
                }

                "7" -> {
                    val title = getString(R.string.act_remote_control_tab_filter)
                    tabData.add(TabRemoteControlBean(title, "7", false))
                    pagerData.add(ColorChipsFragment2())
                }

                "8" -> {
                    val title = getString(R.string.act_remote_control_tab_picker)
                    tabData.add(TabRemoteControlBean(title, "8", false))
                    pagerData.add(CameraColorPickerFragment())
                }

                "9" -> {
                    // Effects are intersected by name across all member types, and the tab appears
                    // only when at least one common effect remains.
                    parseMultipleLightData(lightTypeParamList).let { fxData ->
                        if (fxData.isNotEmpty()) {
                            mViewModel.tfxData = fxData
                            val title = getString(R.string.act_remote_control_tab_effect)
                            tabData.add(TabRemoteControlBean(title, "9", false))
                            pagerData.add(SpecialEffectsFragment())
                        }
                    }
                }
            }
        }
        tabAdapter.notifyDataSetChanged()
        pagerAdapter.notifyDataSetChanged()
        when (lightOptRecordData.model) {
            "1" -> {
                setCurrentItem("1")
            }

            "2" -> {
                setCurrentItem("2")
            }

            "7" -> {
                setCurrentItem("7")
            }

            "8" -> {
                setCurrentItem("8")
            }

            "9" -> {
                setCurrentItem("9")
            }
        }
    }

    /**
     * meshAddress is stored before the tabs are built, so the view model already holds it when the
     * pages are created.
     */
    private fun openRemoteControl(light: Any, optUserType: Int) {
        if (optUserType == 0) {
            val lightData = light as LightData
            mViewModel.meshAddress = lightData.meshAddress
            singleLightControl(lightData)
        } else {
            val lightGroupData = light as LightGroupData
            mViewModel.meshAddress = lightGroupData.meshAddress
            multipleLightControl(lightGroupData)
        }
    }

    /**
     * Selects the first tab whose code equals model. The return leaves the whole function, and no
     * match leaves the page unchanged.
     */
    private fun setCurrentItem(model: String) {
        tabData.forEachIndexed { index, tab ->
            if (tab.sceneMode == model) {
                mViewBinding.viewPager.setCurrentItem(index, false)
                return
            }
        }
    }

    /**
     * greenDAO's whereOr takes two or more conditions, so a single condition goes to where
     * instead. An empty vararg is not handled.
     */
    private fun QueryBuilder<LightTypeParamData>.whereOr(vararg whereConditions: WhereCondition): QueryBuilder<LightTypeParamData> {
        return if (whereConditions.size == 1) {
            where(whereConditions[0])
        } else {
            whereOr(whereConditions[0], whereConditions[1], *whereConditions.copyOfRange(2, whereConditions.size))
        }
    }

    /**
     * Returns null for null or blank fx. Otherwise it returns fx parsed by Gson as a JSON list of
     * effect items.
     */
    private fun parseSingleFxData(parameters: LightTypeParamData): List<ProductResponseEffectTypeItem>? {
        if (parameters.fx.isNullOrBlank()) return null

        return Gson().fromJson<List<ProductResponseEffectTypeItem>>(
            parameters.fx,
            object : TypeToken<List<ProductResponseEffectTypeItem>>() {}.type
        )
    }

    /**
     * The first non-blank fx seeds the result. Each later list keeps only the seeded names it also
     * contains, in seed order, using the newer list's item with the lower gear. Types with blank
     * fx are skipped rather than emptying the result. For example, seed [A gear 5, B gear 3] and
     * next [A gear 4] give [A gear 4].
     */
    private fun parseMultipleLightData(parameters: List<LightTypeParamData>): List<ProductResponseEffectTypeItem> {
        var returnFxList = mutableListOf<ProductResponseEffectTypeItem>()
        var isSeeded = false
        parameters.forEach { param ->
            if (!param.fx.isNullOrBlank()) {
                val fxList = Gson().fromJson<List<ProductResponseEffectTypeItem>>(
                    param.fx,
                    object : TypeToken<List<ProductResponseEffectTypeItem>>() {}.type
                )

                if (!isSeeded) {
                    isSeeded = true
                    returnFxList = fxList.toMutableList()
                    return@forEach
                }

                // A copy is needed because returnFxList is cleared and then refilled from it.
                val temp = mutableListOf<ProductResponseEffectTypeItem>().apply {
                    addAll(returnFxList)
                }
                returnFxList.clear()

                temp.forEach {
                    findSameNamedItem(it, fxList)?.let { item ->
                        returnFxList.add(item)
                    }
                }
            }
        }

        return returnFxList
    }

    /**
     * Linear search by name. The item found in list is returned after its gear is lowered in place
     * to the smaller of the two values, compared with toInt. Returns null when no name matches.
     */
    private fun findSameNamedItem(
        sameNamedItem: ProductResponseEffectTypeItem,
        list: List<ProductResponseEffectTypeItem>
    ): ProductResponseEffectTypeItem? {
        list.forEach {
            if (it.name == sameNamedItem.name) {
                if (it.gear.toInt() > sameNamedItem.gear.toInt()) {
                    it.gear = sameNamedItem.gear
                }
                return it
            }
        }

        return null
    }

    /**
     * Supplies the layout resource that the base activity uses for this screen.
     */
    override fun layoutId(): Int {
        return R.layout.activity_remote_control
    }
}
