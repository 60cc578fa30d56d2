/*
 * A CIE 1931 chromaticity picker (the xy view) is driven here. Three buttons switch it between the
 * REC_2020, REC_709 and DCI_P3 draw modes and restyle themselves so the active one stands out. The
 * picker's listener paints the picked colour into vC and stores the reported x and y. It also
 * shows them to four decimals. Tapping tvX opens an input popup prefilled with those stored
 * coordinates, and confirming pushes the typed values back into the picker through setXAndY. The
 * view model comes from the hosting activity's scope.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.databinding.FragmentCie1931Binding
import com.britezo.zeniko.view.CIE1931ColorPickerView
import com.britezo.zeniko.view.DrawMode
import com.britezo.zeniko.view.InputXAndYPopup
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView

class Cie1931Fragment : BaseAppFragment<RemoteControlViewModel, FragmentCie1931Binding>() {

    override fun layoutId(): Int {
        return com.britezo.zeniko.R.layout.fragment_cie_1931
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.xy.setColorListener(
            object : CIE1931ColorPickerView.ColorListener {
                // value is a colour int from the picker; each pick builds a new rounded drawable
                // for vC with that fill.
                override fun onColorSelected(value: Int) {
                    mViewBinding.vC.background = DrawableCreator.Builder()
                        .setCornersRadius(resources.getDimension(com.britezo.common.R.dimen.size4))
                        .setSolidColor(value)
                        .build()
                    Log.e("TAG", "颜色：$value")
                }

                // The stored coordinates seed the popup later; e.g. x = 0.31271 is shown as
                // "X:0.3127".
                override fun onColorXY(x: Float, y: Float) {
                    Log.e("TAG", "onColorXY ：" + " x：$x" + "y: " + y)
                    xValue = x
                    yValue = y
                    mViewBinding.tvX.text = "X:" + String.format("%.4f", x)
                    mViewBinding.tvY.text = "Y:" + String.format("%.4f", y)
                }

            })
        // Only the button styling is set at start; setMode is called only from the click handlers
        // below.
        changeState(mViewBinding.tv2020, true)
        changeState(mViewBinding.tv709, false)
        changeState(mViewBinding.tvP3, false)
        // Each handler sets the mode, then restyles all three buttons so exactly one looks
        // selected.
        mViewBinding.tv2020.setOnClickListener {
            mViewBinding.xy.setMode(DrawMode.REC_2020)
            changeState(mViewBinding.tv2020, true)
            changeState(mViewBinding.tv709, false)
            changeState(mViewBinding.tvP3, false)
        }
        mViewBinding.tv709.setOnClickListener {
            mViewBinding.xy.setMode(DrawMode.REC_709)
            changeState(mViewBinding.tv2020, false)
            changeState(mViewBinding.tv709, true)
            changeState(mViewBinding.tvP3, false)
        }
        mViewBinding.tvP3.setOnClickListener {
            mViewBinding.xy.setMode(DrawMode.DCI_P3)
            changeState(mViewBinding.tv2020, false)
            changeState(mViewBinding.tv709, false)
            changeState(mViewBinding.tvP3, true)
        }
        mViewBinding.tvX.setOnClickListener {
            showInputPopup()
        }
    }

    /**
     * Last coordinates reported by onColorXY; they stay 0f until the picker reports once.
     */
    private var xValue = 0f
    private var yValue = 0f
    /**
     * Created on the first tap and reused after that. initData runs before every show, so each
     * opening gets the current xValue and yValue and a new listener.
     */
    var inputPopup: InputXAndYPopup? = null

    /**
     * 弹窗
     */
    private fun showInputPopup() {
        if (inputPopup == null) {
            inputPopup =
                InputXAndYPopup(requireActivity(), mViewBinding.xy).apply {
                    setPopupGravity(Gravity.CENTER)
                }
        }
        inputPopup?.initData(
            xValue,
            yValue,
            object : InputXAndYPopup.OnClickListener {
                override fun onCancel() {
                    super.onCancel()
                }

                // Confirmed coordinates go straight to the picker.
                override fun onConfirm(x: Float, y: Float) {
                    super.onConfirm(x, y)
                    mViewBinding.xy.setXAndY(x, y)
                }
            })
        inputPopup?.showPopupWindow()
    }

    /**
     * Scoped to the activity, so fragments in the same activity that ask for this class share one
     * instance.
     */
    override fun createViewModel(): RemoteControlViewModel {
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    /**
     * 选中状态样式
     */
    private fun changeState(view: BLTextView, state: Boolean) {
        if (state) {
            view.background = DrawableCreator.Builder()
                .setCornersRadius(resources.getDimension(com.britezo.common.R.dimen.size4))
                .setSolidColor(Color.parseColor("#3C417E"))
                .build()
            view.setTextColor(Color.WHITE)
        } else {
            view.background = DrawableCreator.Builder()
                .setCornersRadius(resources.getDimension(com.britezo.common.R.dimen.size4))
                .setStrokeWidth(resources.getDimension(com.britezo.common.R.dimen.size1))
                .setStrokeColor(Color.parseColor("#837B98"))
                .build()
            view.setTextColor(Color.parseColor("#BDB6CE"))
        }
    }
}
