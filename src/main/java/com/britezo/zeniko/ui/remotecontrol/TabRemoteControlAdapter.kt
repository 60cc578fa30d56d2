/*
 * Binds TabRemoteControlBean items as pill-shaped tabs. A selected tab shows its shadow layout,
 * white text and a gradient background from #FF545454 to #FF000000. An unselected tab hides the
 * shadow and uses darker text and a white background with an outline in color_EBEBEB. Every bind
 * sets the shadow, the text color and the background in both branches, because recycled rows would
 * otherwise keep the previous item's state.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.zeniko.R
import com.britezo.zeniko.data.TabRemoteControlBean
import com.britezo.zeniko.view.QShadowLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView

class TabRemoteControlAdapter(data: MutableList<TabRemoteControlBean>) :
    BaseQuickAdapter<TabRemoteControlBean, BaseViewHolder>(R.layout.tab_item_activity_remote_control, data) {


    override fun convert(holder: BaseViewHolder, item: TabRemoteControlBean) {
        val tvTab = holder.getView<BLTextView>(R.id.tv_tab)
        val shadowLayout = holder.getView<QShadowLayout>(R.id.shadow_layout)
        tvTab.text = item.title
        if (item.isSelect) {
            shadowLayout.showShadow()
            tvTab.setTextColor(ContextCompat.getColor(context, R.color.color_white))
            // A stroke width of 0 gives the selected pill no outline.
            tvTab.background =
                DrawableCreator.Builder().setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size30))
                    .setGradientColor(Color.parseColor("#FF545454"),
                        Color.parseColor("#FF000000"))
                    .setStrokeWidth(0f).build()
        } else {
            shadowLayout.hideShadow()
            tvTab.setTextColor(ContextCompat.getColor(context, R.color.color_text_dark_more))
            // The outline width comes from the size2 dimension and the corner radius from size30,
            // the same radius as the selected pill.
            tvTab.background =
                DrawableCreator.Builder().setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size30))
                    .setSolidColor(ContextCompat.getColor(context, R.color.color_white)).setStrokeWidth(
                        context.resources.getDimension(com.britezo.common.R.dimen.size2)
                    ).setStrokeColor(ContextCompat.getColor(context, R.color.color_EBEBEB)).build()
        }
    }
}
