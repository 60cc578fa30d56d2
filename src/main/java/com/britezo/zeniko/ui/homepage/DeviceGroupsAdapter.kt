/*
 * Binds each LightGroupData to a group card row: the switch flag picks the shadow and the switch
 * icon, and the group name and light count fill the two text views. BaseQuickAdapter calls convert
 * for every row it shows, so all styling is set again on each bind and a recycled view does not
 * keep the previous group's look.
 */
package com.britezo.zeniko.ui.homepage

import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.zeniko.R
import com.britezo.zeniko.model.LightGroupData
import com.britezo.zeniko.utils.setTouchDelegate
import com.britezo.zeniko.view.QShadowLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLConstraintLayout

class DeviceGroupsAdapter(data: MutableList<LightGroupData>) :
    BaseQuickAdapter<LightGroupData, BaseViewHolder>(R.layout.item_fragment_device_groups_rv, data) {
    override fun convert(holder: BaseViewHolder, item: LightGroupData) {
        // The size10 dimension comes back in pixels as a float and is cut to an Int before
        // setTouchDelegate receives it along with the more icon.
        setTouchDelegate(
            holder.getView(R.id.iv_more),
            context.resources.getDimension(com.britezo.common.R.dimen.size10).toInt()
        )
        val shadowLayout = holder.getView<QShadowLayout>(R.id.shadow_layout)
        val blConstraintLayout = holder.getView<BLConstraintLayout>(R.id.bl_content)
        val imageView = holder.getView<AppCompatImageView>(R.id.iv_switch)
        // An open switch shows the shadow and the black switch icon. A closed one hides the shadow
        // and uses the white icon.
        if (item.isOpenSwitch) {
            shadowLayout.showShadow()
            blConstraintLayout.background =
                DrawableCreator.Builder().setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size10))
                    .setSolidColor(Color.WHITE).build()
            imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.mipmap.switch_btn_black))
        } else {
            shadowLayout.hideShadow()
            blConstraintLayout.background =
                DrawableCreator.Builder().setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size10))
                    .setSolidColor(Color.WHITE).build()
            imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.mipmap.switch_btn_white))
        }

        holder.setText(R.id.tv_group_name, item.groupName)
        // The count is the size of item.lights, so a group with 3 lights reads as the label
        // followed by "： 3个".
        holder.setText(R.id.tv_desc, context.getString(R.string.act_home_tab_devices_name) + "： " + item.lights.size + "个")

    }
}
