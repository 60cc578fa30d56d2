/*
 * Binds LightData rows for the device list and offers two refresh paths keyed by meshAddress.
 * updatePower copies new power fields into matching rows, and update only re-notifies matching
 * rows. Both end in notifyItemChanged, which runs convert again. convert reads the row's group,
 * the node state that the mesh SDK looks up by MAC address, the power level and the switch flag.
 * The connection look shown is therefore whatever the SDK reports at the moment of binding.
 */
package com.britezo.zeniko.ui.homepage

import android.graphics.Color
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorreto.sdk.api.FDSMeshApi
import com.britezo.lib.appContext
import com.britezo.zeniko.R
import com.britezo.zeniko.data.LightPowerInfo
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.utils.setTouchDelegate
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView

class DevicesAdapter(data: MutableList<LightData>) : BaseQuickAdapter<LightData, BaseViewHolder>(R.layout.item_home_tab_fragment_rv, data) {

    /**
     * 设备电量更新
     */
    fun updatePower(lightPowerInfo: LightPowerInfo) {
        // Every row whose mesh address matches is updated and notified, not just the first. When
        // no row matches, nothing changes.
        for ((i, device) in data.withIndex()) {
            if (lightPowerInfo.meshAddress == device.meshAddress) {
                // The values are written into the LightData object held in the adapter's list, so
                // later rebinds keep showing them.
                device.powerValue = lightPowerInfo.powerValue
                device.powerLatestSamplingTime = lightPowerInfo.powerLatestSamplingTime
                notifyItemChanged(i)
            }
        }
    }

    /**
     * 蓝牙设备更新
     */
    fun update(meshAddressList: List<Int>) {
        LogUtils.e("meshAddressList: $meshAddressList")
        // Row data is left as it is. Redrawing makes convert query FDSMeshApi again for each
        // matched row's node state. An empty list notifies nothing.
        for ((i, device) in data.withIndex()) {
            val deviceMeshAddress = device.meshAddress
            if (listHaveMeshAddress(deviceMeshAddress, meshAddressList)) {
                notifyItemChanged(i)
            }
        }
    }

    /**
     * A linear scan that returns on the first equal address; update calls it once per row.
     */
    private fun listHaveMeshAddress(deviceMeshAddress: Int, meshAddressList: List<Int>) : Boolean {
        for (meshAddress in meshAddressList) {
            if (meshAddress == deviceMeshAddress) {
                return true
            }
        }
        return false
    }

    override fun convert(holder: BaseViewHolder, item: LightData) {
        val imgSwitch = holder.getView<AppCompatImageView>(R.id.iv_switch)
        setTouchDelegate(
            holder.getView(R.id.iv_black_more),
            context.resources.getDimension(com.britezo.common.R.dimen.size10).toInt()
        )
        val tvName = holder.getView<BLTextView>(R.id.tv_group_name)
        // lightDeviceGroup is read only when lightDeviceGroupId is set.
        if (item.lightDeviceGroupId != null) {
            val groupLabelColor = item.lightDeviceGroup.groupLabelColor
            // groupLabelColor must hold at least two comma-separated colours that Color.parseColor
            // accepts. For example, "#FFEEEE,#CC0000" gives a #FFEEEE chip with #CC0000 text.
            val split = groupLabelColor.split(",")
            tvName.text = item.lightDeviceGroup.groupName
            tvName.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(split[0]))
                .setCornersRadius(context.resources.getDimension(com.britezo.common.R.dimen.size2))
                .build()
            tvName.setTextColor(Color.parseColor(split[1]))
            // setGone with false shows the label. The else branch passes true, which removes it
            // from the layout.
            holder.setGone(R.id.tv_group_name, false)
        } else {
            holder.setGone(R.id.tv_group_name, true)
        }
        val fdsNodeInfoByMacAddress = FDSMeshApi.getInstance().getFDSNodeInfoByMacAddress(item.macAddress)

        // A node the SDK knows, with state 1, gets the normal look: no mask, no off label, the
        // dark more icon, and the close label only when the switch is off. A null lookup or any
        // other state shows the mask and the off label, hides the close label and swaps to the
        // white more icon.
        if (fdsNodeInfoByMacAddress != null && fdsNodeInfoByMacAddress.fdsNodeState == 1) {
            holder.setVisible(R.id.v_mask, false)
            holder.setGone(R.id.tv_device_off,true)
            if (item.isOpenSwitch) {
                holder.setVisible(R.id.tv_device_close, false)
            } else {
                holder.setVisible(R.id.tv_device_close, true)
            }
            holder.setVisible(R.id.iv_black_more, true)
            holder.setVisible(R.id.iv_white_more, false)
        } else {
            holder.setVisible(R.id.v_mask, true)
            holder.setGone(R.id.tv_device_off,false)
            holder.setVisible(R.id.tv_device_close, false)
            holder.setVisible(R.id.iv_black_more, false)
            holder.setVisible(R.id.iv_white_more, true)
        }

        // Values -1, 0 and 1 show an icon plus a tip text in the given colour, 2 and 3 show only
        // the icon, and any other value, for example 4, hides both. setVisible(false) leaves the
        // view's space in place, unlike setGone.
        when (item.powerValue) {
            -1 -> {
                holder.setImageResource(R.id.iv_power, R.drawable.ic_power_cd)
                holder.setText(R.id.tv_power_tip, context.getString(R.string.light_power_state_cdz))
                holder.setTextColor(R.id.tv_power_tip, Color.parseColor("#1ED625"))
                holder.setVisible(R.id.iv_power, true)
                holder.setVisible(R.id.tv_power_tip, true)
            }
            0 -> {
                holder.setImageResource(R.id.iv_power, R.drawable.ic_power_value_0)
                holder.setText(R.id.tv_power_tip, context.getString(R.string.light_power_state_dld))
                holder.setTextColor(R.id.tv_power_tip, Color.parseColor("#FF6F6F"))
                holder.setVisible(R.id.iv_power, true)
                holder.setVisible(R.id.tv_power_tip, true)
            }
            1 -> {
                holder.setImageResource(R.id.iv_power, R.drawable.ic_power_value_1)
                holder.setText(R.id.tv_power_tip, context.getString(R.string.light_power_state_dld))
                holder.setTextColor(R.id.tv_power_tip, Color.parseColor("#FF6F6F"))
                holder.setVisible(R.id.iv_power, true)
                holder.setVisible(R.id.tv_power_tip, true)
            }
            2 -> {
                holder.setImageResource(R.id.iv_power, R.drawable.ic_power_value_2)
                holder.setVisible(R.id.iv_power, true)
                holder.setVisible(R.id.tv_power_tip, false)
            }
            3 -> {
                holder.setImageResource(R.id.iv_power, R.drawable.ic_power_value_3)
                holder.setVisible(R.id.iv_power, true)
                holder.setVisible(R.id.tv_power_tip, false)
            }
            else -> {
                holder.setVisible(R.id.iv_power, false)
                holder.setVisible(R.id.tv_power_tip, false)
            }
        }

        if (item.isOpenSwitch) {
            imgSwitch.setImageDrawable(AppCompatResources.getDrawable(context, R.mipmap.switch_btn_black))
        } else {
            imgSwitch.setImageDrawable(AppCompatResources.getDrawable(context, R.mipmap.switch_btn_white))
        }
        holder.setText(R.id.tv_name, item.name)
        // Glide is tied to the application context, so the request follows the app's lifecycle
        // rather than this row's. ic_light shows while loading and when the load fails.
        Glide
            .with(appContext)
            .load(item.imageUrl)
            .error(R.drawable.ic_light)
            .placeholder(R.drawable.ic_light)
            .into(holder.getView<ImageView>(R.id.iv_device_img))
    }
}
