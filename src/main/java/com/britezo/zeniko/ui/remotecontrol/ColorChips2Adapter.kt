/*
 * Rows of ColorCardData items are bound to a list layout here. Each row is painted in the item's
 * colour, shows hue and saturation taken from a comma-separated HSL string, and shows the name and
 * a used marker. BaseQuickAdapter calls convert for every row it binds. Because rows are reused,
 * both branches set the marker, the name background and the text colour.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.lib.getAppContext
import com.britezo.zeniko.R
import com.britezo.zeniko.model.ColorCardData
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLConstraintLayout
import com.noober.background.view.BLTextView

class ColorChips2Adapter(colorChips2Data: MutableList<ColorCardData>) :
    BaseQuickAdapter<ColorCardData, BaseViewHolder>(
        R.layout.item_fragment_color_chips_rv,
        colorChips2Data
    ) {


    /**
     * colorCode must be a string Color.parseColor accepts; otherwise it throws
     * IllegalArgumentException while binding.
     */
    override fun convert(holder: BaseViewHolder, item: ColorCardData) {
        holder.getView<BLConstraintLayout>(R.id.bl_content).background =
            DrawableCreator.Builder()
                .setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size5))
                .setSolidColor(Color.parseColor(item.colorCode))
                .build()
        val tvName = holder.getView<BLTextView>(R.id.tv_name)
        // colorHsl needs at least two comma parts, e.g. "210,40,50" gives "H：210°" and "S：40%". A
        // third part is ignored, and fewer than two parts throws an index error.
        val hsl = item.colorHsl.split(",")
        holder.setText(R.id.tv_h, "H：" + hsl[0] + "°")
        holder.setText(R.id.tv_s, "S：" + hsl[1] + "%")
        holder.setText(R.id.tv_name, item.colorName)
        // Both branches set visibility, background and text colour, so a reused row never keeps
        // the previous item's selected look.
        if (item.isSelected) {
            holder.setVisible(R.id.tv_is_used, true)
            tvName.background = DrawableCreator.Builder()
                .setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size5))
                .setSolidColor(Color.parseColor("#29000000"))
                .build()
            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(getAppContext(), R.color.color_white))
        } else {
            holder.setVisible(R.id.tv_is_used, false)
            tvName.background = DrawableCreator.Builder()
                .setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size5))
                .setSolidColor(Color.TRANSPARENT)
                .build()
            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(getAppContext(), R.color.color_black))
        }
    }
}
