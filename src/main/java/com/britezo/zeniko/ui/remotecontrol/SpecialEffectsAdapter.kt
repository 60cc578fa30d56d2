/*
 * Binds a SpecialEffectBean row with an icon and a label, styled by item.isSelect. A selected row
 * gets a dark gradient background, the selected icon and one text color. An unselected row gets a
 * solid background, the unselected icon and another text color. Each branch sets all three, so a
 * recycled row never keeps the style of its previous item.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.zeniko.R
import com.britezo.zeniko.data.SpecialEffectBean
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView

class SpecialEffectsAdapter(data: MutableList<SpecialEffectBean>) :
    BaseQuickAdapter<SpecialEffectBean, BaseViewHolder>(R.layout.item_special_effects_rv, data) {


    override fun convert(holder: BaseViewHolder, item: SpecialEffectBean) {
        val iv = holder.getView<BLImageView>(R.id.iv)
        val tvText = holder.getView<TextView>(R.id.tv_text)
        tvText.text = item.text
        if (item.isSelect) {
            // The selected background is a linear gradient from #545454 to #000000, with corners
            // from the size3 dimension.
            iv.background = DrawableCreator.Builder()
                .setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size3))
                .setGradient(DrawableCreator.Gradient.Linear)
                .setGradientColor(Color.parseColor("#545454"),
                    Color.parseColor("#000000"))
                .build()
            holder.setImageResource(R.id.iv, item.selectedIconRes)
            tvText.setTextColor(ContextCompat.getColor(context, R.color.color_text_dark_more_more))
        } else {
            iv.background = DrawableCreator.Builder()
                .setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size3))
                .setSolidColor(ContextCompat.getColor(context, R.color.color_main_bg_color))
                .build()
            holder.setImageResource(R.id.iv, item.unSelectedIconRes)
            tvText.setTextColor(ContextCompat.getColor(context, R.color.color_text_dark))
        }
        // Set on every bind whatever item.isSelect is, so the label's selected state does not
        // follow the item's selection.
        tvText.isSelected = true
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
    }
}
