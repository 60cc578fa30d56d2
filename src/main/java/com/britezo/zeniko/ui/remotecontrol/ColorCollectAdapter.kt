/*
 * Binds each saved color collection to a list row, showing its name and a rounded swatch filled
 * with colorValue converted by toInt(). The row also has a more icon whose touch area is widened
 * by the size5 dimension.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.zeniko.R
import com.britezo.zeniko.model.ColorCollectData
import com.britezo.zeniko.utils.setTouchDelegate
import com.noober.background.drawable.DrawableCreator

class ColorCollectAdapter(data: MutableList<ColorCollectData>) :
    BaseQuickAdapter<ColorCollectData, BaseViewHolder>(
        R.layout.item_activity_color_collect, data
    ) {

    override fun convert(holder: BaseViewHolder, item: ColorCollectData) {
        holder.setText(R.id.tv_title, item.colorName)
        holder.getView<View>(R.id.iv_more)
            .setTouchDelegate(context.resources.getDimension(com.britezo.common.R.dimen.size5).toInt())
        // A new drawable is built on every bind, so a recycled row always shows the color of its
        // current item.
        holder.getView<View>(R.id.v_color).background = DrawableCreator.Builder()
            .setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size2))
            .setSolidColor(item.colorValue.toInt())
            .build()
    }
}
