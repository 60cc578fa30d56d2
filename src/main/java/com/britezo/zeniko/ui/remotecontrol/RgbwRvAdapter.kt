/*
 * Binds each RGBWRvItemBean to a row with a type icon, a number field and a DragProgressView
 * slider. The slider takes its max and its three gradient colors from the item. Slider callbacks
 * write the new value into the row's text and into item.num, then call listener.change so the host
 * can recompute its color. The minus and plus buttons change the value by setting the slider's
 * progress within minNum..maxNum rather than editing item.num directly.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.zeniko.R
import com.britezo.zeniko.data.RGBWRvItemBean
import com.britezo.zeniko.view.DragProgressView

class RgbwRvAdapter(data: MutableList<RGBWRvItemBean>, val listener: ARGBWChangeListener) :
    BaseQuickAdapter<RGBWRvItemBean, BaseViewHolder>(R.layout.item_fragment_rgb_rgbw_rv, data) {

    override fun convert(holder: BaseViewHolder, item: RGBWRvItemBean) {


        LogUtils.e("记载： item.num")

        // Types other than the six listed, such as "*", fall to the sun icon.
        when (item.type) {
                "R" -> {
                    holder.setImageResource(R.id.iv_tip_img, R.drawable.ic_r)
                }
                "G" -> {
                    holder.setImageResource(R.id.iv_tip_img, R.drawable.ic_g)
                }
                "B" -> {
                    holder.setImageResource(R.id.iv_tip_img, R.drawable.ic_b)
                }
                "W" -> {
                    holder.setImageResource(R.id.iv_tip_img, R.drawable.ic_w)
                }
                "S" -> {
                    holder.setImageResource(R.id.iv_tip_img, R.drawable.ic_s)
                }
                "H" -> {
                    holder.setImageResource(R.id.iv_tip_img, R.drawable.ic_h)
                }
                else -> {
                    holder.setImageResource(R.id.iv_tip_img, R.drawable.ic_iv_sun)
                }
        }



        holder.setText(R.id.et_num, "${item.num}")

        // 控件初始化
        val dragProgressView = holder.getView<DragProgressView>(R.id.drag_progress_view)
        dragProgressView.setMaxProgress(item.maxNum)
        dragProgressView.setProgressBackgroundColor(
            item.startBackgroundColor,
            item.centerBackgroundColor,
            item.endBackgroundColor
        )
        // The item is updated before listener.change runs, so the listener reads the new value
        // from the shared list.
        dragProgressView.setOnProgressListener { progress, x, y ->
            holder.setText(R.id.et_num, "${progress}")
            item.num = progress
            listener.change()
        }

        // 延迟设置进度
        dragProgressView.postDelayed({
            // Reads item.num 100 ms after binding, so a value changed in that gap is the one
            // applied.
            dragProgressView.progress = item.num
        }, 100)


        // 加减按钮
        holder.getView<ImageView>(R.id.iv_sub).setOnClickListener {
            // Steps down only while above minNum, e.g. num 40 goes to 39, and num equal to minNum
            // does nothing.
            if (item.num > item.minNum) {
                dragProgressView.progress = (item.num - 1)
            }
        }

        holder.getView<ImageView>(R.id.iv_add).setOnClickListener {
            if (item.num < item.maxNum) {
                dragProgressView.progress = (item.num + 1)
            }
        }

    }

    /**
     * Called after every slider change with no arguments, so the receiver must read the values
     * from its own data.
     */
    interface ARGBWChangeListener {
        fun change()
    }

}
