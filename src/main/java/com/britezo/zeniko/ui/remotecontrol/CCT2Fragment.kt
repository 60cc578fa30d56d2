/*
 * Lets the user adjust a light in CCT mode through three controls: overall brightness from 0 to
 * 100, colour temperature in 100-unit steps, and a green/magenta offset. Each control pairs a drag
 * slider with minus and plus buttons. Slider listeners refresh the label and forward only
 * user-made changes to the shared view model, along with a finished flag. Buttons edit
 * lightOptRecordData directly, forward the new value and then move the slider. Both
 * lightCCTDynamicData and lightOptRecordData must be non-null before initView runs, because every
 * access uses !!.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.data.LightCCTBean
import com.britezo.zeniko.databinding.FragmentCct2Binding
import kotlin.math.abs

class CCT2Fragment : BaseAppFragment<RemoteControlViewModel, FragmentCct2Binding>() {

    override fun createViewModel(): RemoteControlViewModel {
        // The provider is scoped to the hosting activity, so any other fragment of that activity
        // asking for the same class gets this same view model instance.
        return ViewModelProvider(activity as ComponentActivity).get(
            getVmClazz(
                this
            )
        )
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.syncLightBrightnessLiveData.observe(viewLifecycleOwner) {
            // Writes the slider only when the value differs, which avoids re-setting the progress
            // the view already shows.
            if (mViewBinding.dragProgressView1.progress != it) {
                mViewBinding.dragProgressView1.progress = it  // 只同步显示第一个
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 总亮度改变
        mViewBinding.dragProgressView1.setOnProgressListener { progress, fromUser, finished ->
            mViewBinding.tvBrightness.text = progress.toString() + "%"
            // Only user drags reach the view model; progress set in code just refreshes the label.
            if (fromUser) {
                mViewModel.changeLightCCTWithBrightness(progress, finished)
            }
        }
        // 减少
        mViewBinding.ivReduce1.setOnClickListener {
            // Keeps the stored brightness at or above 0 before stepping down by one.
            if (mViewModel.lightOptRecordData!!.totalBrightness!! <= 0) {
                return@setOnClickListener
            }
            mViewModel.lightOptRecordData!!.totalBrightness = mViewModel.lightOptRecordData!!.totalBrightness!! - 1
            mViewModel.changeLightCCTWithBrightness(mViewModel.lightOptRecordData!!.totalBrightness!!)
            // After the view model is told, the slider is moved to match the new stored value.
            mViewBinding.dragProgressView1.progress = mViewModel.lightOptRecordData!!.totalBrightness!!
        }
        // 增加
        mViewBinding.ivAdd1.setOnClickListener {
            // Keeps the stored brightness at or below 100, the slider maximum set during init.
            if (mViewModel.lightOptRecordData!!.totalBrightness!! >= 100) {
                return@setOnClickListener
            }
            mViewModel.lightOptRecordData!!.totalBrightness = mViewModel.lightOptRecordData!!.totalBrightness!! + 1
            mViewModel.changeLightCCTWithBrightness(mViewModel.lightOptRecordData!!.totalBrightness!!)
            mViewBinding.dragProgressView1.progress = mViewModel.lightOptRecordData!!.totalBrightness!!
        }
        // 色温改变
        mViewBinding.dragProgressView2.setOnProgressListener { progress, fromUser, finished ->
            LogUtils.e("temp progress: $progress")
            val step = 100
            // Integer division truncates the slider position to a multiple of 100. For example,
            // progress 1250 becomes 1200, and with a begin temperature of 2700 the label shows
            // 3900K.
            val newTemp = progress / step * step
            val v = mViewModel.lightCCTDynamicData!!.cctBeginTemperature + newTemp
            mViewBinding.tvTemp.text = v.toString() + "K"
            if (fromUser) {
                val temperature = mViewModel.lightCCTDynamicData!!.cctBeginTemperature + newTemp
                mViewModel.changeLightCCTWithTemp(temperature, finished)
            }
        }
        // 色温减少
        mViewBinding.ivReduce2.setOnClickListener {
            // Stops at the range start; the value then drops by 100 and the slider position is the
            // offset from cctBeginTemperature.
            if (mViewModel.lightOptRecordData!!.cctTemp!! <= mViewModel.lightCCTDynamicData!!.cctBeginTemperature) {
                return@setOnClickListener
            }
            val step = 100
            mViewModel.lightOptRecordData!!.cctTemp = mViewModel.lightOptRecordData!!.cctTemp!! - step
            mViewModel.changeLightCCTWithTemp(mViewModel.lightOptRecordData!!.cctTemp!!)
            mViewBinding.dragProgressView2.progress = mViewModel.lightOptRecordData!!.cctTemp!! - mViewModel.lightCCTDynamicData!!.cctBeginTemperature
        }
        // 色温增加
        mViewBinding.ivAdd2.setOnClickListener {
            // Stops at cctEndTemperature. A value already above it is left unchanged.
            if (mViewModel.lightOptRecordData!!.cctTemp!! >= mViewModel.lightCCTDynamicData!!.cctEndTemperature) {
                return@setOnClickListener
            }
            val step = 100
            mViewModel.lightOptRecordData!!.cctTemp = mViewModel.lightOptRecordData!!.cctTemp!! + step
            mViewModel.changeLightCCTWithTemp(mViewModel.lightOptRecordData!!.cctTemp!!)
            mViewBinding.dragProgressView2.progress = mViewModel.lightOptRecordData!!.cctTemp!! - mViewModel.lightCCTDynamicData!!.cctBeginTemperature
        }
        // 绿/品红改变
        mViewBinding.dragProgressView3.setOnProgressListener { progress, fromUser, finished ->
            LogUtils.e("gm progress: $progress")
            // The slider runs from 0 and the label is signed around abs(cctBeginGM). With a begin
            // of -50 and progress 30 the label reads "-20", and -50 + 30 = -20 is the value sent
            // when the user drags.
            val offset = abs(mViewModel.lightCCTDynamicData!!.cctBeginGM)
            mViewBinding.tvGm.text = if (progress < offset) {
                "-" + (offset - progress)
            } else if (progress > offset) {
                "+" + (progress - offset)
            } else {
                "0"
            }
            if (fromUser) {
                val temperature = mViewModel.lightCCTDynamicData!!.cctBeginGM + progress
                mViewModel.changeLightCCTWithGM(temperature, finished)
            }
        }
        // 绿/品红减少
        mViewBinding.ivReduce3.setOnClickListener {
            // GM moves in steps of 1 within cctBeginGM..cctEndGM. The slider is set to cctGM +
            // abs(cctBeginGM), so with a begin of -50 a GM of -20 maps back to position 30.
            if (mViewModel.lightOptRecordData!!.cctGM!! <= mViewModel.lightCCTDynamicData!!.cctBeginGM) {
                return@setOnClickListener
            }
            val step = 1
            mViewModel.lightOptRecordData!!.cctGM = mViewModel.lightOptRecordData!!.cctGM!! - step
            mViewModel.changeLightCCTWithGM(mViewModel.lightOptRecordData!!.cctGM!!)
            mViewBinding.dragProgressView3.progress = mViewModel.lightOptRecordData!!.cctGM!! + abs(mViewModel.lightCCTDynamicData!!.cctBeginGM)
        }
        // 绿/品红增加
        mViewBinding.ivAdd3.setOnClickListener {
            if (mViewModel.lightOptRecordData!!.cctGM!! >= mViewModel.lightCCTDynamicData!!.cctEndGM) {
                return@setOnClickListener
            }
            val step = 1
            mViewModel.lightOptRecordData!!.cctGM = mViewModel.lightOptRecordData!!.cctGM!! + step
            mViewModel.changeLightCCTWithGM(mViewModel.lightOptRecordData!!.cctGM!!)
            mViewBinding.dragProgressView3.progress = mViewModel.lightOptRecordData!!.cctGM!! + abs(mViewModel.lightCCTDynamicData!!.cctBeginGM)
        }

        // cct view 初始化
        val beginTemperature = mViewModel.lightCCTDynamicData!!.cctBeginTemperature
        // The ranges come from the dynamic data. For example, 2700..6500 gives diffTemperature
        // 3800.
        val diffTemperature = mViewModel.lightCCTDynamicData!!.cctEndTemperature - beginTemperature
        val beginGm = mViewModel.lightCCTDynamicData!!.cctBeginGM
        val diffGm = mViewModel.lightCCTDynamicData!!.cctEndGM - beginGm

        // Listeners are already registered at this point, so every progress assignment below also
        // refreshes the labels.
        mViewBinding.dragProgressView1.maxProgress = 100
        // The temperature row is made visible only for a positive range. It gets one mark per 100
        // units, so a 3800 range gives 38 marks.
        if (diffTemperature > 0) {
            mViewBinding.llTemperature.visibility = View.VISIBLE
            mViewBinding.dragProgressView2.maxProgress = diffTemperature
            mViewBinding.dragProgressView2.setMarkCount(diffTemperature / 100)

        }
        // The GM row is made visible only when the GM range is positive.
        if (diffGm > 0) {
            mViewBinding.llGm.visibility = View.VISIBLE
            mViewBinding.dragProgressView3.maxProgress = diffGm
        }
        // On first entry the light starts at the stored brightness with temperature and GM at
        // their range midpoints. For example, 2700 + 3800 / 2 = 4600, and -50 + 100 / 2 = 0.
        if (mViewModel.lightOptRecordData!!.isFirstEnterCCT) {
            val cctBean = LightCCTBean(
                brightness = mViewModel.lightOptRecordData!!.totalBrightness!!,  // 总亮度读取
                temperature = beginTemperature + diffTemperature / 2,
                gm = beginGm + diffGm / 2
            )
            LogUtils.e("init cct(first): $cctBean")
            mViewBinding.dragProgressView1.progress = cctBean.brightness
            if (diffTemperature > 0) {
                mViewBinding.dragProgressView2.progress = cctBean.temperature - beginTemperature
            }
            if (diffGm > 0) {
                mViewBinding.dragProgressView3.progress = cctBean.gm + abs(beginGm)
            }
            // Passes the chosen starting state to the view model once the sliders show it.
            mViewModel.initLightCCT(cctBean)
        } else {
            // On a later entry the saved temperature and GM are reused but clamped into the
            // current dynamic range. This keeps the slider offsets below from falling outside
            // 0..max.
            val cctBean = LightCCTBean(
                brightness = mViewModel.lightOptRecordData!!.totalBrightness!!,
                temperature = mViewModel.lightOptRecordData!!.cctTemp!!,
                gm = mViewModel.lightOptRecordData!!.cctGM!!,
            )
            // 如果变化以后超过范围, 要复位
            if (cctBean.temperature < mViewModel.lightCCTDynamicData!!.cctBeginTemperature) {
                cctBean.temperature = mViewModel.lightCCTDynamicData!!.cctBeginTemperature
            } else if (cctBean.temperature > mViewModel.lightCCTDynamicData!!.cctEndTemperature) {
                cctBean.temperature = mViewModel.lightCCTDynamicData!!.cctEndTemperature
            }
            if (cctBean.gm < mViewModel.lightCCTDynamicData!!.cctBeginGM) {
                cctBean.gm = mViewModel.lightCCTDynamicData!!.cctBeginGM
            } else if (cctBean.gm > mViewModel.lightCCTDynamicData!!.cctEndGM) {
                cctBean.gm = mViewModel.lightCCTDynamicData!!.cctEndGM
            }
            LogUtils.e("init cct: $cctBean")
            mViewBinding.dragProgressView1.progress = cctBean.brightness
            if (diffTemperature > 0) {
                mViewBinding.dragProgressView2.progress = cctBean.temperature - beginTemperature
            }
            if (diffGm > 0) {
                mViewBinding.dragProgressView3.progress = cctBean.gm + abs(beginGm)
            }
            // Both branches finish the same way: sliders first, then initLightCCT with the clamped
            // bean.
            mViewModel.initLightCCT(cctBean)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_cct_2
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the current CCT state is sent again
        // whenever the fragment comes back into view.
        mViewModel.sendLightCCTData()
    }


}
