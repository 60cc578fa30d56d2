/*
 * Hosts two tabs of controls, a color picker and a list of RGBW sliders, and shows the chosen
 * colors in two preview swatches. Picker callbacks write the red, green, blue and white values
 * into four labels and paint vSelectedColor1. The `data` list is handed to RgbwRvAdapter, which
 * writes slider values back into its items and calls updateColor, and updateColor paints
 * vSelectedColor2 from the R, G and B items. switchTab shows one tab's layout, hides the other and
 * swaps the two tab backgrounds. tabSelectedIndex keeps switchTab from redoing a tab that is
 * already shown.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.britezo.common.base.BaseAppFragment
import com.britezo.lib.appContext
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.data.RGBWRvItemBean
import com.britezo.zeniko.databinding.FragmentRgbBinding
import com.britezo.zeniko.view.RGBWColorPickerView
import com.noober.background.drawable.DrawableCreator
import com.qiang.todo.uilib.widget.recyclerview.itemdecoration.SpaceItemDecoration
import kotlin.math.roundToInt

@Deprecated("")
class RGBFragment : BaseAppFragment<BaseViewModel, FragmentRgbBinding>() {

    /**
     * Created in initView, so it is null before the view is set up.
     */
    private var adapter: RgbwRvAdapter? = null
    /**
     * Same list object the adapter binds, so slider changes written to item.num are what
     * updateColor reads.
     */
    private var data: MutableList<RGBWRvItemBean>? = null

    // Tab选择记录
    private var tabSelectedIndex = -1

    override fun layoutId() = R.layout.fragment_rgb

    override fun initView(savedInstanceState: Bundle?) {

        // 调整RGBW百分比大小
        val paint = Paint()
        // The four value labels are given the width of the text "255", the largest channel value
        // they show, measured at 16sp, so the column does not change width as numbers change.
        paint.textSize = ConvertUtils.sp2px(16f).toFloat()
        val textWidth = paint.measureText("255")
        mViewBinding.tvR.layoutParams.width = textWidth.toInt()
        mViewBinding.tvG.layoutParams.width = textWidth.toInt()
        mViewBinding.tvB.layoutParams.width = textWidth.toInt()
        mViewBinding.tvW.layoutParams.width = textWidth.toInt()


        // The pointer image is drawn at the size16 dimension.
        mViewBinding.colorPickerView.setPointerDrawable(R.mipmap.picker_pointer,
            resources.getDimension(com.britezo.common.R.dimen.size16).toInt())

        mViewBinding.colorPickerView.setOnColorChangedListener(object : RGBWColorPickerView.OnColorChangedListener{
            override fun onColorChanged(
                gradientView: RGBWColorPickerView,
                color: Int,
                r: Int,
                g: Int,
                b: Int,
                w: Float,
            ) {
                mViewBinding.tvR.text = "$r"
                mViewBinding.tvG.text = "$g"
                mViewBinding.tvB.text = "$b"
                // White arrives as a float and is scaled to 0..255 and rounded, e.g. w = 0.5 gives
                // 127.5, shown as 128.
                mViewBinding.tvW.text = "${(w * 255).roundToInt()}"
                mViewBinding.vSelectedColor1.setBackgroundColor(color)
            }
        })
        // Starts the picker at white.
        mViewBinding.colorPickerView.setColor(Color.parseColor("#ffffff"), true)

        // 初始化列表

        // RGBw rv
        data = ArrayList()
        // Rows appear in insertion order. The last item's type "*" matches no branch in
        // updateColor and no icon branch in the adapter, so it gets the fallback icon and does not
        // change the preview color.
        data?.add(
            RGBWRvItemBean(
                startBackgroundColor = Color.parseColor("#2F2F2F"),
                centerBackgroundColor = Color.parseColor("#FF0000"),
                endBackgroundColor = Color.parseColor("#971717"),
                num = 100, type = "R"
            )
        )
        data?.add(
            RGBWRvItemBean(
                startBackgroundColor = Color.parseColor("#2F2F2F"),
                centerBackgroundColor = Color.parseColor("#00FF00"),
                endBackgroundColor = Color.parseColor("#179817"),
                num = 70,
                type = "G"
            )
        )
        data?.add(
            RGBWRvItemBean(
                startBackgroundColor = Color.parseColor("#2F2F2F"),
                centerBackgroundColor = Color.parseColor("#0000FF"),
                endBackgroundColor = Color.parseColor("#171798"),
                num = 40,
                type = "B"
            )
        )
        data?.add(
            RGBWRvItemBean(
                startBackgroundColor = Color.parseColor("#2F2F2F"),
                centerBackgroundColor = Color.parseColor("#FFFFFF"),
                endBackgroundColor = Color.parseColor("#979797"),
                num = 40, type = "W"
            )
        )
        data?.add(
            RGBWRvItemBean(
                startBackgroundColor = Color.parseColor("#2F2F2F"),
                centerBackgroundColor = Color.parseColor("#FFFFFF"),
                endBackgroundColor = Color.parseColor("#979797"),
                num = 40,
                maxNum = 100,
                type = "*"
            )
        )
        // Paints the second swatch from the starting values before any slider moves: R 100, G 70,
        // B 40 give Color.argb(255, 100, 70, 40).
        updateColor()

        // checkNotNull turns the nullable field into the non-null list the adapter takes; it was
        // assigned just above.
        adapter = RgbwRvAdapter(checkNotNull(data), object : RgbwRvAdapter.ARGBWChangeListener {
            override fun change() {
                updateColor()
            }
        })
        mViewBinding.rvRgbw.layoutManager = LinearLayoutManager(appContext)
        // Rows are spaced by the size36 dimension.
        mViewBinding.rvRgbw.addItemDecoration(SpaceItemDecoration(space = resources.getDimension(com.britezo.common.R.dimen.size36).toInt()))
        mViewBinding.rvRgbw.adapter = adapter

        // Tab联动
        switchTab(0)
        // Both listeners go through switchTab, so tapping the tab that is already shown does
        // nothing.
        mViewBinding.tvTabColorGamut.setOnClickListener { switchTab(0) }
        mViewBinding.tvTabRgbw.setOnClickListener { switchTab(1) }

    }

    /**
     * Tab 0 shows the color-gamut layout and any other value shows the RGBW layout. In both states
     * each tab keeps its own corner shape and only the fill swaps between main_color for the
     * selected tab and color_tab_layout_bg for the other, so the two builders must be kept matched
     * when either is edited.
     */
    private fun switchTab(tab: Int) {
        if (tab == tabSelectedIndex) {
            return
        }
        tabSelectedIndex = tab
        if (tab == 0) {
            mViewBinding.llRootColorGamut.visibility = View.VISIBLE
            mViewBinding.llRgbw.visibility = View.GONE
            mViewBinding.tvTabColorGamut.background = DrawableCreator.Builder()
                .setSolidColor(ContextCompat.getColor(appContext,
                    R.color.main_color))
                .setCornersRadius(requireContext().resources.getDimension(com.britezo.common.R.dimen.size20),
                    0f,
                    requireContext().resources.getDimension(com.britezo.common.R.dimen.size20),
                    0f).build()
            mViewBinding.tvTabRgbw.background = DrawableCreator.Builder()
                .setSolidColor(ContextCompat.getColor(appContext,
                    R.color.color_tab_layout_bg))
                .setCornersRadius(0f,
                    requireContext().resources.getDimension(com.britezo.common.R.dimen.size20),
                    0f,
                    requireContext().resources.getDimension(com.britezo.common.R.dimen.size20)).build()
        } else {
            mViewBinding.llRootColorGamut.visibility = View.GONE
            mViewBinding.llRgbw.visibility = View.VISIBLE
            mViewBinding.tvTabColorGamut.background = DrawableCreator.Builder()
                .setSolidColor(ContextCompat.getColor(appContext,
                    R.color.color_tab_layout_bg))
                .setCornersRadius(requireContext().resources.getDimension(com.britezo.common.R.dimen.size20),
                    0f,
                    requireContext().resources.getDimension(com.britezo.common.R.dimen.size20),
                    0f).build()
            mViewBinding.tvTabRgbw.background = DrawableCreator.Builder()
                .setSolidColor(ContextCompat.getColor(appContext,
                    R.color.main_color))
                .setCornersRadius(0f,
                    requireContext().resources.getDimension(com.britezo.common.R.dimen.size20),
                    0f,
                    requireContext().resources.getDimension(com.britezo.common.R.dimen.size20)).build()
        }
    }

    /**
     * A channel with no matching item stays 0. When a type appears twice, the later item wins. W
     * and "*" items are ignored, and each channel is passed to Color.argb exactly as stored in
     * item.num.
     */
    private fun updateColor() {
        var r = 0;var g = 0;
        var b = 0;
        data?.let {
            for (item in it) {
                when (item.type) {
                    "R" -> {
                        r = item.num
                    }
                    "G" -> {
                        g = item.num
                    }
                    "B" -> {
                        b = item.num
                    }
                }
            }
        }

        LogUtils.e("r:$r,g:$g,b:$b")
        mViewBinding.vSelectedColor2.setBackgroundColor(Color.argb(255, r, g, b))
    }

    /**
     * The fragment object can outlive its view. Resetting the index to -1 lets the next initView's
     * switchTab(0) pass the early return and style the new views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabSelectedIndex = -1
    }

}
