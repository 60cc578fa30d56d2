/*
 * Shows scanned mesh devices as a checkable list and keeps that list current. addDevices turns an
 * advertising device into a LightData only if its Bluetooth address is not listed yet and the
 * database has a type row whose symbol equals deviceType. getCheckedAdvertisingDevices returns the
 * devices the user ticked, and removeItemAtInNetWork drops devices that network nodes already
 * report. Each change to the shared data list is followed by a notify call so the list redraws.
 */
package com.britezo.zeniko.ui.devices

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorreto.sdk.model.FDSNodeInfo
import com.britezo.lib.getAppContext
import com.britezo.zeniko.R
import com.britezo.zeniko.greendao.LightTypeParamDataDao
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.LightTypeParamData
import com.britezo.zeniko.model.manager.DbManager
import com.telink.ble.mesh.entity.AdvertisingDevice

class AddDeviceAdapter(data: MutableList<LightData>) :
        BaseQuickAdapter<LightData, BaseViewHolder>(R.layout.item_activity_add_devices_rv, data) {


    /**
     * Tapping the row flips isChecked and redraws only that row, so the checkbox always reflects
     * the model flag.
     */
    override fun convert(holder: BaseViewHolder, item: LightData) {

        holder.getView<CheckBox>(R.id.cb).isChecked = item.isChecked;
        holder.setText(R.id.tv_title, item.name)
            .itemView.setOnClickListener {
                item.isChecked = !item.isChecked
                notifyItemChanged(holder.adapterPosition)
            }
        // When imageUrl fails to load, ic_light is shown instead.
        Glide.with(getAppContext()).load(item.imageUrl).error(R.drawable.ic_light).into(holder.getView<ImageView>(R.id.iv_img));
    }

    /**
     * Applies the same flag to every item, then refreshes the whole list.
     */
    fun allCheck(isAllCheck: Boolean) {
        for (lightData in data) {
            lightData.isChecked = isAllCheck
        }
        notifyDataSetChanged()
    }

    /**
     * Matches by exact Bluetooth address string, which addDevices relies on to avoid duplicate
     * rows.
     */
    fun hasSameDevices(ad: AdvertisingDevice): Boolean {
        for (datum in data) {
            if (datum.advertisingDevice.device.address == ad.device.address)
                return true
        }
        return false
    }

    fun addDevices(ad: AdvertisingDevice,deviceType:String) {
        if (!hasSameDevices(ad)) {
            val lightTypeParamData: MutableList<LightTypeParamData> =
                DbManager.getInstance(getAppContext()).getLightTypeParamDataDao().queryBuilder()
                    .where(LightTypeParamDataDao.Properties.Symbol.eq(deviceType))
                    .list()
            // With no matching type row, the device is silently not added.
            if (lightTypeParamData.isNotEmpty()) {
                var lightData: LightData = LightData()
                // The first matching row supplies type, name and icon. For example,
                // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, leaving EEFF and giving "<type
                // name>-EEFF".
                lightData.lightType = lightTypeParamData.get(0).symbol
                // name is the type name plus the MAC address without colons, minus its first 8 characters
                lightData.name = lightTypeParamData.get(0).name + "-" + ad.device.address.replace(
                    ":",
                    ""
                ).removeRange(0, 8)
                lightData.macAddress = ad.device.address
                lightData.advertisingDevice = ad
                lightData.imageUrl = lightTypeParamData.get(0).icon

                data.add(lightData)
                // The new item is appended, so it is at the last position.
                notifyItemInserted(data.size - 1)
            }

        }
    }

    //获取已选择的设备列表（Get the advertising devices of the checked items）
    fun getCheckedAdvertisingDevices(): List<AdvertisingDevice> {
        // Keeps list order.
        return data.filter {
            it.isChecked
        }.map {
            it.advertisingDevice
        }.toMutableList()
    }

    //移除已在网络中的设备（Remove items whose devices are already in the network）
    fun removeItemAtInNetWork(fdsNodes: List<FDSNodeInfo>) {
        //创建迭代器
        val iterator = data.iterator()

        //遍历
        while (iterator.hasNext()) {
            val value = iterator.next()
            // Compares each node's macAddress to the stored address as exact strings.
            fdsNodes.forEach { node ->

                if (node.macAddress == value.advertisingDevice.device.address) {
                    //MAC地址与网络节点相同，从数据列表中删除该项
                    iterator.remove()
                }
            }
        }
        // A full refresh is used because removals may happen at many positions.
        notifyDataSetChanged()

    }
}
