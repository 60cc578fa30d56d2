/*
 * Shows a grid of lighting effects, a slow/normal/fast speed selector and brightness controls, and
 * passes every choice to a RemoteControlViewModel shared with the host activity. initView builds
 * the effect list from mViewModel.tfxData. It then either selects the first effect or restores the
 * saved fxType and fxSpeed, and hands the result to initLightFX. initTab is the one place that
 * applies a speed. It limits the speed to what the chosen effect's gear allows, optionally sends
 * it, and repaints the tabs through setBg. Brightness from the buttons, the drag view and
 * syncLightBrightnessLiveData all ends up on dragProgressView1.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.lib.appContext
import com.britezo.ui.ext.getVmClazz
import com.britezo.ui.widget.recyclerview.itemdecoration.XXGridItemDecoration
import com.britezo.zeniko.R
import com.britezo.zeniko.data.LightFXBean
import com.britezo.zeniko.data.SpecialEffectBean
import com.britezo.zeniko.databinding.FragmentSpecialEffectsBinding
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView

class SpecialEffectsFragment :
    BaseAppFragment<RemoteControlViewModel, FragmentSpecialEffectsBinding>() {
    /**
     * -1 means no speed tab has been applied yet. initTab's early return compares against this
     * value, so the first call with any index 0..2 always goes through.
     */
    private var curTabIndex = -1

    /**
     * The adapter holds this same list. Changes to isSelect only reach the screen after
     * notifyDataSetChanged.
     */
    val data: MutableList<SpecialEffectBean> = mutableListOf()
    val adapter = SpecialEffectsAdapter(data)

    /**
     * Loaded lazily because resources need the fragment to be attached. The list building below
     * reads indexes up to 12, so the array needs at least 13 entries.
     */
    private val allIconName by lazy {
        resources.getStringArray(R.array.special_effects_name)
    }

    override fun createViewModel(): RemoteControlViewModel {
        // The provider is scoped to the activity, so other fragments of that activity get the same
        // view model and the same lightOptRecordData.
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed.
        mViewModel.syncLightBrightnessLiveData.observe(viewLifecycleOwner) {
            // 与当前进度不同时才同步
            if (it != null && it != mViewBinding.dragProgressView1.progress) {
                mViewBinding.dragProgressView1.progress = it
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Four columns per row.
        mViewBinding.rv.layoutManager = GridLayoutManager(requireActivity(), 4)

        // The vertical size is the screen width minus size280, divided by 3, which matches the
        // three gaps between four columns. For example, 1080 px minus 840 px gives 80 px.
        mViewBinding.rv.addItemDecoration(
            XXGridItemDecoration(
                XXGridItemDecoration.Builder(
                    appContext
                ).verSize(
                    ((ScreenUtils.getScreenWidth() -
                        resources.getDimension(com.britezo.common.R.dimen.size280)) / 3)
                        .toInt()
                ).horSize(
                    resources.getDimension(com.britezo.common.R.dimen.size20)
                        .toInt()
                )
            )
        )

        // Tapping the effect that is already selected does nothing. Otherwise only the tapped row
        // is marked selected, and the speed is re-applied for that effect's gear. The symbol is
        // sent last, so the speed goes out before the new effect.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (data[position].isSelect) {
                return@setOnItemClickListener
            }
            for ((index, _) in data.withIndex()) {
                if (index == position) {
                    data[index].isSelect = true
                    // Passing a gear skips initTab's early return, so the tab visibility always
                    // follows the new effect. For example, curTabIndex 2 on a gear-2 effect
                    // becomes 1, and speed 1 is sent.
                    initTab(curTabIndex, data[index].gear.toInt())
                } else {
                    data[index].isSelect = false
                }
            }
            mViewModel.changeLightFX(data[position].symbol)
            // A full refresh is used because two rows change: the old selection and the new one.
            adapter.notifyDataSetChanged()
        }

        mViewBinding.rv.adapter = adapter

        //速度
        mViewBinding.tvSlow.setOnClickListener {
            // No gear is passed, so a tap on the current tab returns early and sends nothing.
            // Hidden (GONE) tabs receive no taps.
            initTab(0)
        }
        mViewBinding.tvNormal.setOnClickListener {
            initTab(1)
        }
        mViewBinding.tvFast.setOnClickListener {
            initTab(2)
        }

        //亮度
        mViewBinding.ivReduce1.setOnClickListener {
            // Brightness moves in steps of 1 within 0..100. The !! operators throw if
            // lightOptRecordData or totalBrightness is null. The new value is stored, sent, then
            // mirrored on the drag view.
            if (mViewModel.lightOptRecordData!!.totalBrightness!! <= 0) {
                return@setOnClickListener
            }
            mViewModel.lightOptRecordData!!.totalBrightness =
                mViewModel.lightOptRecordData!!.totalBrightness!! - 1
            mViewModel.changeLightFXWithBrightness(mViewModel.lightOptRecordData!!.totalBrightness!!)
            mViewBinding.dragProgressView1.progress =
                mViewModel.lightOptRecordData!!.totalBrightness!!
        }

        mViewBinding.ivAdd1.setOnClickListener {
            if (mViewModel.lightOptRecordData!!.totalBrightness!! >= 100) {
                return@setOnClickListener
            }
            mViewModel.lightOptRecordData!!.totalBrightness =
                mViewModel.lightOptRecordData!!.totalBrightness!! + 1
            mViewModel.changeLightFXWithBrightness(mViewModel.lightOptRecordData!!.totalBrightness!!)
            mViewBinding.dragProgressView1.progress =
                mViewModel.lightOptRecordData!!.totalBrightness!!
        }

        // The percent label follows every progress event. The view model is only told when
        // isChange is true, and isAction is passed through unchanged.
        mViewBinding.dragProgressView1.setOnProgressListener { progress, isChange, isAction ->
            mViewBinding.tvBrightness.text = "$progress%"
            if (isChange) {
                mViewModel.changeLightFXWithBrightness(
                    progress,
                    isAction
                )
            }
        }

        // Clearing first keeps a recreated view from adding the effects twice. Entries follow
        // tfxData order. Names other than "1" to "12" and "14" are skipped, and "14" takes name
        // index 12. If tfxData is null, the list stays empty.
        data.clear()
        mViewModel.tfxData?.forEach {
            when (it.name) {
                "1" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_1_unselected,
                        R.drawable.ic_se_1_selected,
                        allIconName[0],
                        "1",
                        0,
                        it.gear
                    )
                )
                "2" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_2_unselected,
                        R.drawable.ic_se_2_selected,
                        allIconName[1],
                        "2",
                        1,
                        it.gear
                    )
                )
                "3" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_3_unselected,
                        R.drawable.ic_se_3_selected,
                        allIconName[2],
                        "3",
                        2,
                        it.gear
                    )
                )
                "4" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_4_unselected,
                        R.drawable.ic_se_4_selected,
                        allIconName[3],
                        "4",
                        3,
                        it.gear
                    )
                )
                "5" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_5_unselected,
                        R.drawable.ic_se_5_selected,
                        allIconName[4],
                        "5",
                        4,
                        it.gear
                    )
                )
                "6" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_6_unselected,
                        R.drawable.ic_se_6_selected,
                        allIconName[5],
                        "6",
                        5,
                        it.gear
                    )
                )
                "7" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_7_unselected,
                        R.drawable.ic_se_7_selected,
                        allIconName[6],
                        "7",
                        6,
                        it.gear
                    )
                )
                "8" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_8_unselected,
                        R.drawable.ic_se_8_selected,
                        allIconName[7],
                        "8",
                        7,
                        it.gear
                    )
                )
                "9" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_9_unselected,
                        R.drawable.ic_se_9_selected,
                        allIconName[8],
                        "9",
                        8,
                        it.gear
                    )
                )
                "10" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_10_unselected,
                        R.drawable.ic_se_10_selected,
                        allIconName[9],
                        "10",
                        9,
                        it.gear
                    )
                )
                "11" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_11_unselected,
                        R.drawable.ic_se_11_selected,
                        allIconName[10],
                        "11",
                        10,
                        it.gear
                    )
                )
                "12" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_12_unselected,
                        R.drawable.ic_se_12_selected,
                        allIconName[11],
                        "12",
                        11,
                        it.gear
                    )
                )
                "14" -> data.add(
                    SpecialEffectBean(
                        R.drawable.ic_se_14_unselected,
                        R.drawable.ic_se_14_selected,
                        allIconName[12],
                        "14",
                        12,
                        it.gear
                    )
                )
            }
        }
        // With no effects, nothing is selected, initLightFX is not called and the speed tabs keep
        // their layout defaults.
        if (data.isEmpty()) {
            return
        }

        // The saved brightness is kept and speed starts at 0. The speed is applied with isSend
        // false, so no separate speed command is sent. isFirstEnterFX is not changed here.
        if (mViewModel.lightOptRecordData!!.isFirstEnterFX!!) { //首次进入特效时默认选中第一个
            val lightFXBean = LightFXBean(
                mViewModel.lightOptRecordData!!.totalBrightness!!,
                symbol = data[0].symbol,
                speed = 0
            )
            mViewBinding.dragProgressView1.progress = lightFXBean.brightness
            initTab(0, data[0].gear.toInt(), false)
            // Copies the speed after initTab has limited it to the gear, so a gear-1 effect always
            // starts at speed 0.
            lightFXBean.speed = curTabIndex
            data[0].isSelect = true
            adapter.notifyDataSetChanged()
            mViewModel.initLightFX(lightFXBean)
        } else { //恢复之前的
            // The !! on fxType and fxSpeed throws if either was never stored.
            val lightFXBean = LightFXBean(
                mViewModel.lightOptRecordData!!.totalBrightness!!,
                symbol = mViewModel.lightOptRecordData!!.fxType!!,
                speed = mViewModel.lightOptRecordData!!.fxSpeed!!
            )
            mViewBinding.dragProgressView1.progress = lightFXBean.brightness
           var selectData :SpecialEffectBean? = null
            // Marks the row whose symbol equals the saved fxType and clears all others. selectData
            // keeps the last match.
            for (i in data) {
                if (i.symbol == lightFXBean.symbol) {
                    i.isSelect = true
                    selectData = i
                    continue
                }
                i.isSelect = false
            }
            // If the saved fxType matches no listed effect, the first effect and slow speed are
            // used instead. That effect is marked selected in the list.
            if (selectData != null) {
                initTab(lightFXBean.speed, selectData.gear.toInt(), false)
            } else {
                lightFXBean.symbol = data[0].symbol
                data[0].isSelect = true
                initTab(0, data[0].gear.toInt(), false)
            }
            lightFXBean.speed = curTabIndex
            adapter.notifyDataSetChanged()
            mViewModel.initLightFX(lightFXBean)
        }
    }

    /**
     * gear -1 means the tab visibility is left as it is. The method returns early only when the
     * index is unchanged and no gear is given. Gear 2 shows slow and normal and turns index 2 into
     * 1. Gear 3 shows all three tabs. Any other gear hides all tabs and forces index 0. An index
     * outside 0..2 repaints no tab.
     */
    private fun initTab(index: Int, gear: Int = -1, isSend: Boolean = true) {
        if (index == curTabIndex && gear == -1) {
            return
        }
        curTabIndex = index
        if (gear != -1) {
            when (gear) {
                2 -> {
                    mViewBinding.tvSlow.visibility = View.VISIBLE
                    mViewBinding.tvNormal.visibility = View.VISIBLE
                    mViewBinding.tvFast.visibility = View.GONE
                    if (curTabIndex >= 2) {
                        curTabIndex = 1
                    }
                }

                3 -> {
                    mViewBinding.tvSlow.visibility = View.VISIBLE
                    mViewBinding.tvNormal.visibility = View.VISIBLE
                    mViewBinding.tvFast.visibility = View.VISIBLE
                }

                else -> {
                    mViewBinding.tvSlow.visibility = View.GONE
                    mViewBinding.tvNormal.visibility = View.GONE
                    mViewBinding.tvFast.visibility = View.GONE
                    if (curTabIndex >= 1) {
                        curTabIndex = 0
                    }
                }
            }
        }
        // Sending happens after the gear limit, so the device always gets the adjusted speed.
        if (isSend) {
            mViewModel.changeLightFX(speed = curTabIndex)
        }
        when (curTabIndex) {
            0 -> {
                setBg(mViewBinding.tvSlow, true)
                setBg(mViewBinding.tvNormal, false)
                setBg(mViewBinding.tvFast, false)
            }

            1 -> {
                setBg(mViewBinding.tvSlow, false)
                setBg(mViewBinding.tvNormal, true)
                setBg(mViewBinding.tvFast, false)
            }

            2 -> {
                setBg(mViewBinding.tvSlow, false)
                setBg(mViewBinding.tvNormal, false)
                setBg(mViewBinding.tvFast, true)
            }
        }
    }

    /**
     * The selected tab gets a rounded vertical gradient and light text. An unselected tab gets a
     * rounded, stroked box filled with the main background color. A new drawable is built on every
     * call.
     */
    private fun setBg(textView: BLTextView, isSelected: Boolean) {
        if (isSelected) {
            textView.background = DrawableCreator.Builder()
                .setCornersRadius(textView.resources.getDimension(com.britezo.common.R.dimen.size4))
                .setGradient(DrawableCreator.Gradient.Linear)
                .setGradientColor(
                    Color.parseColor("#000000"),
                    Color.parseColor("#545454")
                )
                .setGradientAngle(90)
                .build()
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_text_light))
        } else {
            textView.background = DrawableCreator.Builder()
                .setCornersRadius(textView.resources.getDimension(com.britezo.common.R.dimen.size4))
                .setStrokeColor(Color.parseColor("#2F2F2F"))
                .setStrokeWidth(textView.resources.getDimension(com.britezo.common.R.dimen.size1))
                .setSolidColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.color_main_bg_color
                    )
                )
                .build()
            textView.setTextColor(Color.parseColor("#2F2F2F"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the index goes back to "nothing applied", matching
        // a freshly inflated view whose tabs are not painted yet.
        curTabIndex = -1
        LogUtils.e("onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        // Calls sendLightFXData on every resume, not just the first one.
        mViewModel.sendLightFXData()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_special_effects
    }
}
