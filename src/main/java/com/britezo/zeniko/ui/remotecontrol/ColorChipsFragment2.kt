/*
 * Shows the color cards for the app's current language in a two-column grid, with a brightness
 * control, and turns the user's choices into light commands through the activity-scoped
 * RemoteControlViewModel. initView loads the cards and wires the card clicks, the minus and plus
 * buttons and the drag bar. It then restores the selection, either from the first card or from the
 * saved hue and saturation, and hands that state to initLightCard. Brightness is stored in
 * lightOptRecordData.totalBrightness, and the buttons keep it between 0 and 100. The bar mirrors
 * that value and also follows syncLightBrightnessLiveData, and each resume pushes the card data
 * again.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.britezo.common.R
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.lib.appContext
import com.britezo.ui.ext.getVmClazz
import com.britezo.ui.widget.recyclerview.itemdecoration.XXGridItemDecoration
import com.britezo.zeniko.data.LightCardBean
import com.britezo.zeniko.databinding.FragmentColorChips2Binding
import com.britezo.zeniko.greendao.ColorCardDataDao
import com.britezo.zeniko.model.ColorCardData
import com.britezo.zeniko.model.manager.DbManager

class ColorChipsFragment2 : BaseAppFragment<RemoteControlViewModel, FragmentColorChips2Binding>() {

    /**
     * This list is passed straight to the adapter, and selection lives in the isSelected flag of
     * each item. Changing the flags in place and then calling notifyDataSetChanged redraws the
     * grid.
     */
    var data: MutableList<ColorCardData> = mutableListOf()
    var adapter: ColorChips2Adapter? = null

    override fun createViewModel(): RemoteControlViewModel {
        // The provider is scoped to the host activity, so every fragment there that asks for the
        // same class shares one instance and its lightOptRecordData.
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.syncLightBrightnessLiveData.observe(viewLifecycleOwner) { brightness ->
            val rangeSeekBar = mViewBinding.dragProgressView1
            // Skips the write when the bar already shows this value. The progress listener sends
            // commands only when isDragging is true.
            if (brightness != rangeSeekBar.progress) {
                rangeSeekBar.progress = brightness
            }
        }
    }

    override fun layoutId(): Int {
        return com.britezo.zeniko.R.layout.fragment_color_chips2
    }

    override fun initView(savedInstanceState: Bundle?) {
        data.clear()
        // Any language other than the one reported as "chinese" loads the cards tagged "en".
        if (MyLanguageUtil.getCurrentLanguage(requireContext()) == "chinese") {
            data.addAll(
                DbManager.getInstance(appContext).colorCardDataDao.queryBuilder()
                    .where(ColorCardDataDao.Properties.Lang.eq("zh")).list()
            )
        } else {
            data.addAll(
                DbManager.getInstance(appContext).colorCardDataDao.queryBuilder()
                    .where(ColorCardDataDao.Properties.Lang.eq("en")).list()
            )
        }

        mViewBinding.rv.layoutManager = GridLayoutManager(appContext, 2)
        adapter = ColorChips2Adapter(data)
        adapter!!.setOnItemClickListener { adapter, _, position ->
            if (data[position].isSelected) return@setOnItemClickListener
            data.forEachIndexed { index, colorCardData ->
                colorCardData.isSelected = index == position
            }
            // colorHsl is read as comma-separated hue then sat. For "200,75" this calls
            // changeLightCard(200, 75), and any further fields are ignored.
            data[position].colorHsl.split(",").let {
                mViewModel.changeLightCard(it[0].toInt(), it[1].toInt())
            }
            adapter.notifyDataSetChanged()
        }
        mViewBinding.rv.addItemDecoration(
            XXGridItemDecoration(
                XXGridItemDecoration.Builder(
                    appContext
                ).horSize(resources.getDimension(R.dimen.size18).toInt())
                    .verSize(resources.getDimension(R.dimen.size18).toInt())
            )
        )
        mViewBinding.rv.adapter = adapter

        mViewBinding.ivReduce1.setOnClickListener {
            // Brightness is bounded at 0, so pressing minus at 0 changes nothing and sends
            // nothing. Otherwise the new value is sent and the bar is moved to match.
            if (mViewModel.lightOptRecordData!!.totalBrightness!! <= 0) return@setOnClickListener
            mViewModel.lightOptRecordData!!.totalBrightness--
            mViewModel.changeLightCardWithBrightness(
                mViewModel.lightOptRecordData!!.totalBrightness!!
            )
            mViewBinding.dragProgressView1.progress =
                mViewModel.lightOptRecordData!!.totalBrightness!!
        }

        mViewBinding.ivAdd1.setOnClickListener {
            // The upper bound is 100. For example, 99 becomes 100 and is sent, and a further tap
            // does nothing.
            if (mViewModel.lightOptRecordData!!.totalBrightness!! >= 100) return@setOnClickListener
            mViewModel.lightOptRecordData!!.totalBrightness++
            mViewModel.changeLightCardWithBrightness(
                mViewModel.lightOptRecordData!!.totalBrightness!!
            )
            mViewBinding.dragProgressView1.progress =
                mViewModel.lightOptRecordData!!.totalBrightness!!
        }

        mViewBinding.dragProgressView1.setOnProgressListener { progress, isDragging, isLast ->
            mViewBinding.tvBrightness.text = "${progress}%"
            // The percentage label follows every change, but only a user drag sends a brightness
            // command, with isLast passed through.
            if (isDragging) {
                mViewModel.changeLightCardWithBrightness(progress, isLast)
            }
        }
        // First visit selects the first card; later visits restore the saved hue/saturation
        if (mViewModel.lightOptRecordData!!.isFirstEnterCard!!) {
            // Needs at least one card for the current language, because data[0] is read. The first
            // card's hue and sat, together with the saved brightness, form the initial state.
            val (hue, sat) = data[0].colorHsl.split(",")
            val bean = LightCardBean(
                brightness = mViewModel.lightOptRecordData!!.totalBrightness!!.toInt(),
                hue = hue.toInt(),
                sat = sat.toInt()
            )
            mViewBinding.dragProgressView1.progress = bean.brightness
            data.forEachIndexed { index, colorCardData ->
                colorCardData.isSelected = index == 0
            }
            adapter?.notifyDataSetChanged()
            mViewModel.initLightCard(bean)
        } else {
            val bean = LightCardBean(
                brightness = mViewModel.lightOptRecordData!!.totalBrightness!!.toInt(),
                hue = mViewModel.lightOptRecordData!!.cardHue!!.toInt(),
                sat = mViewModel.lightOptRecordData!!.cardSat!!.toInt()
            )
            mViewBinding.dragProgressView1.progress = bean.brightness
            // Marks every card whose hue and sat equal the saved pair. If none match, no card is
            // shown as selected.
            data.forEach {
                it.colorHsl.split(",").let { hsl ->
                    it.isSelected = hsl[0].toInt() == bean.hue && hsl[1].toInt() == bean.sat
                }
            }
            adapter?.notifyDataSetChanged()
            mViewModel.initLightCard(bean)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen resends the
        // current card state.
        mViewModel.sendLightCardData()
    }

}
