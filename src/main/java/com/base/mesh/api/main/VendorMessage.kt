/*
 * Status message type that keeps the payload given to parse in params. Its Parcelable support
 * writes only one int, so a copy rebuilt from a parcel has an empty params array.
 */
package com.base.mesh.api.main

import android.os.Parcel
import android.os.Parcelable
import com.telink.ble.mesh.core.message.StatusMessage

/**
 * 处理设备数据回调类型
 */
class VendorMessage : StatusMessage() {

    var params: ByteArray = byteArrayOf()

    /**
     * Stores the given array reference as is, without copying it.
     */
    override fun parse(params: ByteArray) {
        this.params = params
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<VendorMessage> = Creator() }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<VendorMessage> {
        override fun createFromParcel(parcel: Parcel): VendorMessage {
            // Reads back the single int written by writeToParcel so the parcel position stays
            // aligned.
            parcel.readInt()
            return VendorMessage()
        }

        override fun newArray(size: Int): Array<VendorMessage?> = arrayOfNulls(size)
    }
}
