package com.britezo.zeniko.ui.devicegroups

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.lib.getAppContext
import com.britezo.zeniko.R
import com.britezo.zeniko.model.LightData

/**
 * The ungrouped lights offered for a new group, each with a check box. Taps are handled by the
 * screen's item click listener.
 */
class AddGroupDeviceAdapter(data: MutableList<LightData>) :
    BaseQuickAdapter<LightData, BaseViewHolder>(R.layout.item_activity_add_devices_rv, data) {

    override fun convert(holder: BaseViewHolder, item: LightData) {
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isChecked
        holder.setText(R.id.tv_title, item.name)
        // When the image fails to load, ic_light is shown.
        Glide.with(getAppContext())
            .load(item.imageUrl)
            .error(R.drawable.ic_light)
            .into(holder.getView<ImageView>(R.id.iv_img))
    }

    fun allCheck(isAllCheck: Boolean) {
        for (datum in data) {
            datum.isChecked = isAllCheck
        }
        notifyDataSetChanged()
    }

    /** A new list of the checked lights. */
    fun getCheckedDevices(): MutableList<LightData> {
        return data.filter { it.isChecked }.toMutableList()
    }
}
