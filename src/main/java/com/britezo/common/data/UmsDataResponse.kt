/*
 * Holds four nullable strings and a mutable selection flag, and makes them Parcelable so Android
 * can pass them between components by writing and reading the fields in one fixed order.
 */
package com.britezo.common.data

import android.os.Parcel
import android.os.Parcelable

data class UmsDataResponse(val code: String?, val id: String?, val lang: String?, val name: String?, var isSelect:Boolean = false) :
    Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and any nonzero byte
     * restores isSelect as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(id)
        parcel.writeString(lang)
        parcel.writeString(name)
        // The flag is stored as byte 1 or 0.
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UmsDataResponse> {
        override fun createFromParcel(parcel: Parcel): UmsDataResponse {
            return UmsDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<UmsDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
