/*
 * Three adjustable value rows run on one pattern: a 0–100 value, a 2700–6500 value (the range the
 * comment gives as colour temperature) and a -50 to 50 value. Each drag view gets its maximum,
 * then a delayed post applies the starting value. The minus and plus buttons send the value plus
 * or minus one to the drag view rather than writing the field. The drag view's progress listener
 * is the one place that fills the number field, stores the value and calls valueChange.
 * valueChange only logs it.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.FragmentCctBinding

class CCTFragment() : BaseAppFragment<BaseViewModel, FragmentCctBinding>() {
    /**
     * Bounds for the first row; the minus and plus handlers compare num1 against these before
     * stepping.
     */
    private var minNum1 = 0
    private val maxNum1 = 100
    /**
     * After initView starts, only the progress listener writes num1, so it always holds the last
     * value the drag view reported.
     */
    private var num1 = 10

    //色温2700K～6500K
    private val maxNum2 = 6500
    private val minNum2 = 2700
    private var num2 = 2700

    private val maxNum3 = 50
    private val minNum3 = -50
    private var num3 = 0

    override fun layoutId(): Int {
        return R.layout.fragment_cct
    }

    override fun initView(savedInstanceState: Bundle?) {
        //亮度值
        num1 = 10

        mViewBinding.dragProgressView1.setMaxProgress(maxNum1)
        // The starting value is applied 100 ms later on the view's queue. By then the progress
        // listener registered below exists, so this first value also fills etNum1 and num1.
        mViewBinding.dragProgressView1.postDelayed(Runnable {
            mViewBinding.dragProgressView1.setProgress(num1)
        }, 100)
        // The button only asks the drag view for a new value; num1 changes when the listener
        // fires. With num1 = 10 a tap requests 9; at 0 the tap does nothing.
        mViewBinding.ivSub1.setOnClickListener {
            if (num1 > minNum1) {
                mViewBinding.dragProgressView1.setProgress(num1 - 1)
            }
        }
        mViewBinding.ivAdd1.setOnClickListener {
            if (num1 < maxNum1) {
                mViewBinding.dragProgressView1.setProgress(num1 + 1)
            }
        }
        // The reported progress is shown as text, stored in num1 and passed on as row 1.
        mViewBinding.dragProgressView1.setOnProgressListener { progress, from, fromUser ->
            mViewBinding.etNum1.setText(progress.toString())
            num1 = progress
            valueChange(1)
        }
        mViewBinding.etNum1.setOnClickListener {  }

        num2 = 2708
        mViewBinding.dragProgressView2.setMaxProgress(maxNum2)
        // Same delayed start as the first row, so num2 reaches the field through the listener.
        mViewBinding.dragProgressView2.postDelayed(Runnable {
            mViewBinding.dragProgressView2.setProgress(num2)
        }, 100)
        mViewBinding.ivSub2.setOnClickListener {
            if (num2 > minNum2) {
                mViewBinding.dragProgressView2.setProgress(num2 - 1)
            }
        }
        mViewBinding.ivAdd2.setOnClickListener {
            // At 6500 the plus tap is ignored; at 2700 the minus tap is ignored.
            if (num2 < maxNum2) {
                mViewBinding.dragProgressView2.setProgress(num2 + 1)
            }
        }
        mViewBinding.dragProgressView2.setOnProgressListener { progress, from, fromUser ->
            mViewBinding.etNum2.setText(progress.toString())
            num2 = progress
            valueChange(2)
        }
        mViewBinding.etNum2.setOnClickListener {  }

        num3 = 0
        mViewBinding.dragProgressView3.setMaxProgress(maxNum3)
        mViewBinding.dragProgressView3.postDelayed(Runnable {
            mViewBinding.dragProgressView3.setProgress(num3)
        }, 100)
        mViewBinding.ivSub3.setOnClickListener {
            // The third row steps between -50 and 50 in the same way, e.g. 0 becomes -1 on a minus
            // tap.
            if (num3 > minNum3) {
                mViewBinding.dragProgressView3.setProgress(num3 - 1)
            }
        }
        mViewBinding.ivAdd3.setOnClickListener {
            if (num3 < maxNum3) {
                mViewBinding.dragProgressView3.setProgress(num3 + 1)
            }
        }
        mViewBinding.dragProgressView3.setOnProgressListener { progress, from, fromUser ->
            mViewBinding.etNum3.setText(progress.toString())
            num3 = progress
            valueChange(3)
        }
        mViewBinding.etNum3.setOnClickListener {  }
    }


    /**
     * type selects which row's current value is logged through LogUtils.e; any type other than 1,
     * 2 or 3 does nothing.
     */
    private fun valueChange(type: Int) {
        when (type) {
            1 -> {
                LogUtils.e("1 $num1")
            }

            2 -> {
                LogUtils.e("2 $num2")
            }

            3 -> {
                LogUtils.e("3 $num3")
            }
        }
    }
}
