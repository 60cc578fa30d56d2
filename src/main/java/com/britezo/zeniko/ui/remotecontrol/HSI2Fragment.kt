/*
 * Drives a light's hue, saturation and brightness remote-control screen, where three drag sliders,
 * plus/minus buttons and a color pie all edit the same values and push each change to the
 * activity-shared view model through changeLightHSI. mHsv holds the pie's current hue and
 * saturation; buttons and sliders update it before calling pieView.setColor so the pie follows
 * them, and the pie's listener copies its HSV back into mHsv and moves the hue and saturation
 * sliders when the user touches it. Brightness is kept only on the third slider and in
 * lightOptRecordData, and the view model's brightness LiveData can move that slider. initView
 * seeds the controls from fixed defaults or from the stored record, and onResume resends the HSI
 * data.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.data.LightHSIBean
import com.britezo.zeniko.databinding.FragmentHis2Binding
import com.britezo.zeniko.view.ColorPieView
import com.noober.background.drawable.DrawableCreator
import kotlin.math.roundToInt

class HSI2Fragment : BaseAppFragment<RemoteControlViewModel, FragmentHis2Binding>() {

    /**
     * Index 0 is hue in degrees, index 1 is saturation as a 0–1 fraction and index 2 is the HSV
     * value, which initView sets to 1.
     */
    private val mHsv: FloatArray = FloatArray(3)
    /**
     * Last color reported by the pie, used only to paint the vColor swatch.
     */
    private var mSelectedColor: Int = Color.WHITE

    override fun createViewModel(): RemoteControlViewModel {
        // Keyed on the hosting activity, so other fragments of the same activity that ask for this
        // class get the same view model instance and its lightOptRecordData.
        return ViewModelProvider(activity as ComponentActivity)
            .get(getVmClazz(this))
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.syncLightBrightnessLiveData.observe(viewLifecycleOwner) {
            val brightness = mViewBinding.dragProgressView3.getProgress()
            // Skips setProgress when the slider already shows the incoming brightness.
            if (it != brightness) {
                mViewBinding.dragProgressView3.setProgress(it)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_his_2
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Value stays at 1 so the pie shows full-brightness colors; light brightness is set
        // separately through the third slider.
        mHsv[2] = 1f
        // Hue runs 0–360 degrees, and saturation and brightness run 0–100 percent.
        mViewBinding.dragProgressView1.setMaxProgress(360)
        mViewBinding.dragProgressView2.setMaxProgress(100)
        mViewBinding.dragProgressView3.setMaxProgress(100)

        // Lock the hue and saturation sliders while the color pie is being touched
        mViewBinding.pieView.addTouchListener { isTouching: Boolean ->
            if (isTouching) {
                mViewBinding.dragProgressView1.setCanTouch(false)
                mViewBinding.dragProgressView2.setCanTouch(false)
            } else {
                mViewBinding.dragProgressView1.setCanTouch(true)
                mViewBinding.dragProgressView2.setCanTouch(true)
            }
        }

        mViewBinding.ivReduce1.setOnClickListener { v ->
            if (mViewModel.lightOptRecordData!!.hsiHue!! > 0) {
                mViewModel.lightOptRecordData!!.hsiHue = mViewModel.lightOptRecordData!!.hsiHue!! - 1
                mHsv[0] += -1f
                mViewBinding.pieView.setColor(mHsv)
                mViewModel.changeLightHSI(hue = mViewModel.lightOptRecordData!!.hsiHue!!)
                mViewBinding.dragProgressView1.setProgress(mViewModel.lightOptRecordData!!.hsiHue!!)
            }
        }
        mViewBinding.ivAdd1.setOnClickListener { v ->
            if (mViewModel.lightOptRecordData!!.hsiHue!! < 360) {
                mViewModel.lightOptRecordData!!.hsiHue = mViewModel.lightOptRecordData!!.hsiHue!! + 1
                mHsv[0] += 1f
                mViewBinding.pieView.setColor(mHsv)
                mViewModel.changeLightHSI(hue = mViewModel.lightOptRecordData!!.hsiHue!!)
                mViewBinding.dragProgressView1.setProgress(mViewModel.lightOptRecordData!!.hsiHue!!)
            }
        }
        mViewBinding.dragProgressView1.setOnProgressListener { progress: Int, isFromUser: Boolean, isTouchEnd: Boolean ->
            mViewBinding.tvHus.text = "$progress°"
            // The label follows every progress event, but only user drags reach the pie and the
            // view model, with isTouchEnd passed on.
            if (isFromUser) {
                mHsv[0] = progress.toFloat()
                mViewBinding.pieView.setColor(mHsv)
                mViewModel.changeLightHSI(hue = progress, isTouchEnd = isTouchEnd)
            }
        }

        mViewBinding.ivReduce2.setOnClickListener { v ->
            if (mViewModel.lightOptRecordData!!.hsiSat!! > 0) {
                // The record holds saturation in percent while mHsv holds a fraction, so one
                // button step is 0.01, e.g. 50 becomes 0.50.
                mViewModel.lightOptRecordData!!.hsiSat = mViewModel.lightOptRecordData!!.hsiSat!! - 1
                mHsv[1] -= 0.01f
                mViewBinding.pieView.setColor(mHsv)
                mViewModel.changeLightHSI(sat = mViewModel.lightOptRecordData!!.hsiSat!!)
                mViewBinding.dragProgressView2.setProgress(mViewModel.lightOptRecordData!!.hsiSat!!)
            }
        }
        mViewBinding.ivAdd2.setOnClickListener { v ->
            if (mViewModel.lightOptRecordData!!.hsiSat!! < 100) {
                mViewModel.lightOptRecordData!!.hsiSat = mViewModel.lightOptRecordData!!.hsiSat!! + 1
                mHsv[1] += 0.01f
                mViewBinding.pieView.setColor(mHsv)
                mViewModel.changeLightHSI(sat = mViewModel.lightOptRecordData!!.hsiSat!!)
                mViewBinding.dragProgressView2.setProgress(mViewModel.lightOptRecordData!!.hsiSat!!)
            }
        }
        mViewBinding.dragProgressView2.setOnProgressListener { progress: Int, isFromUser: Boolean, isTouchEnd: Boolean ->
            mViewBinding.tvSaturation.text = "$progress%"
            if (isFromUser) {
                // Converts percent to the pie's fraction, e.g. 75 becomes 0.75.
                mHsv[1] = progress / 100f
                mViewBinding.pieView.setColor(mHsv)
                mViewModel.changeLightHSI(sat = progress, isTouchEnd = isTouchEnd)
            }
        }

        mViewBinding.ivReduce3.setOnClickListener { v ->
            if (mViewModel.lightOptRecordData!!.totalBrightness!! > 0) {
                mViewModel.lightOptRecordData!!.totalBrightness =
                    mViewModel.lightOptRecordData!!.totalBrightness!! - 1
                mViewModel.changeLightHSI(
                    brightness = mViewModel.lightOptRecordData!!.totalBrightness!!
                )
                mViewBinding.dragProgressView3.setProgress(mViewModel.lightOptRecordData!!.totalBrightness!!)
            }
        }
        mViewBinding.ivAdd3.setOnClickListener { v ->
            if (mViewModel.lightOptRecordData!!.totalBrightness!! < 100) {
                mViewModel.lightOptRecordData!!.totalBrightness =
                    mViewModel.lightOptRecordData!!.totalBrightness!! + 1
                mViewModel.changeLightHSI(
                    brightness = mViewModel.lightOptRecordData!!.totalBrightness!!
                )
                mViewBinding.dragProgressView3.setProgress(mViewModel.lightOptRecordData!!.totalBrightness!!)
            }
        }
        mViewBinding.dragProgressView3.setOnProgressListener { progress: Int, isFromUser: Boolean, isTouchEnd: Boolean ->
            mViewBinding.tvBrightness.text = "$progress%"
            if (isFromUser) {
                mViewModel.changeLightHSI(
                    brightness = progress,
                    isTouchEnd = isTouchEnd
                )
            }
        }


        mViewBinding.pieView.setPointerDrawable(
            R.mipmap.picker_pointer,
            resources.getDimension(com.britezo.common.R.dimen.size20)
        )
        mViewBinding.pieView.setOnColorChangedListener(object : ColorPieView.OnColorChangedListener {
            override fun onColorChanged(
                gradientView: ColorPieView,
                hsv: FloatArray,
                color: Int,
                r: Int,
                g: Int,
                b: Int,
                w: Float,
                isFromUser: Boolean,
                isTouchEnd: Boolean
            ) {
                // Copies into the existing array rather than keeping the pie's array, so later
                // button steps start from the color the pie last reported.
                hsv.copyInto(mHsv)

                // Hue is truncated and saturation rounded, e.g. hsv 359.8 and 0.456 give H 359 and
                // S 46.
                val h = hsv[0].toInt()
                val s = (hsv[1] * 100).roundToInt()
                mViewBinding.tvH.text = "H: $h°"
                mViewBinding.tvS.text = "S: $s%"
                mSelectedColor = color

                // Repaints the swatch with the reported color on every change, whether from the
                // user or from code.
                mViewBinding.vColor.background = DrawableCreator.Builder()
                    .setSolidColor(mSelectedColor)
                    .setCornersRadius(resources.getDimension(com.britezo.common.R.dimen.size2))
                    .build()

                // Only user touches move the hue and saturation sliders and send to the view
                // model; colors set from code update just the labels and swatch.
                if (isFromUser) {
                    mViewBinding.dragProgressView1.setProgress(h)
                    mViewBinding.dragProgressView2.setProgress(s)
                    mViewModel.changeLightHSI(hue = h, sat = s, isTouchEnd = isTouchEnd)
                }
            }
        })

        // On first entry hue 180 and saturation 100 are used while brightness is taken from the
        // stored record.
        if (mViewModel.lightOptRecordData!!.isFirstEnterHSI!!) {
            val hsiBean = LightHSIBean(
                brightness = mViewModel.lightOptRecordData!!.totalBrightness!!,
                hue = 180,
                sat = 100,
            )
            LogUtils.e("init hsi(first): $hsiBean")
            mHsv[0] = hsiBean.hue.toFloat()
            mHsv[1] = hsiBean.sat / 100f
            mViewBinding.pieView.setColor(mHsv)
            mViewBinding.dragProgressView1.setProgress(hsiBean.hue)
            mViewBinding.dragProgressView2.setProgress(hsiBean.sat)
            mViewBinding.dragProgressView3.setProgress(hsiBean.brightness)
            // Hands the starting values to the view model after the controls have been set to
            // them.
            mViewModel.initLightHSI(hsiBean)
        } else {
            // Later entries restore hue, saturation and brightness from the stored record.
            val hsiBean = LightHSIBean(
                brightness = mViewModel.lightOptRecordData!!.totalBrightness!!,
                hue = mViewModel.lightOptRecordData!!.hsiHue!!,
                sat = mViewModel.lightOptRecordData!!.hsiSat!!,
            )
            LogUtils.e("init hsi: $hsiBean")

            mHsv[0] = hsiBean.hue.toFloat()
            mHsv[1] = hsiBean.sat / 100f

            mViewBinding.pieView.setColor(mHsv)

            mViewBinding.dragProgressView1.setProgress(hsiBean.hue)
            mViewBinding.dragProgressView2.setProgress(hsiBean.sat)
            mViewBinding.dragProgressView3.setProgress(hsiBean.brightness)
            mViewModel.initLightHSI(hsiBean)
        }
    }


    override fun onResume() {
        super.onResume()
        // Resends the current HSI data to the light each time the fragment resumes.
        mViewModel.sendLightHSIData()
    }
}
