/*
 * Binds each LightData row to a checkbox, a name and an image, falling back to a default icon.
 * Tapping a row flips its selection only when the mesh SDK reports node state 1 for its MAC;
 * otherwise a toast is shown. allCheck sets every row at once, and getCheckedDevices returns
 * checked rows that have no group id.
 */
package com.britezo.zeniko.ui.devicegroups

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorreto.sdk.api.FDSMeshApi
import com.britezo.lib.getAppContext
import com.britezo.zeniko.R
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.utils.ToolUtil

class EditGroupDeviceAdapter(data: MutableList<LightData>) :
    BaseQuickAdapter<LightData, BaseViewHolder>(R.layout.item_activity_add_devices_rv, data) {
    override fun convert(holder: BaseViewHolder, item: LightData) {
        holder.getView<CheckBox>(R.id.cb).isChecked = item.isChecked
        holder.setText(R.id.tv_title, item.name)
        holder.itemView.setOnClickListener {
            val info = FDSMeshApi.getInstance().getFDSNodeInfoByMacAddress(item.macAddress)
            if (info != null && info.fdsNodeState == 1) {
                item.isChecked = !item.isChecked
                // Redraws only this row. This reaches registered observers as a range change of
                // one item.
                notifyItemChanged(holder.adapterPosition)
            } else {
                ToolUtil.show(context.getString(R.string.sbylx))
            }
        }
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

    fun getCheckedDevices(): MutableList<LightData> {
        return data.filter { it.isChecked && it.lightDeviceGroupId == null }.toMutableList()
    }
}
