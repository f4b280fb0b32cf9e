/*
 * Holds one receiver address and carries it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, and only
 * province may be null when the object is read back.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AddressResponse(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("receiverPhone") val receiverPhone: String,
    @field:SerializedName("receiverName") val receiverName: String,
    @field:SerializedName("province") val province: String?,
    @field:SerializedName("county") val county: String,
    @field:SerializedName("city") val city: String,
    @field:SerializedName("address") val address: String,
    @field:SerializedName("isDefault") val isDefault: Int
) : Parcelable {
    /**
     * Declared outside the constructor, so it is neither written to the parcel nor restored; every
     * copy made by createFromParcel starts unselected.
     */
    var isSelected = false
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(receiverPhone)
        parcel.writeString(receiverName)
        parcel.writeString(province)
        parcel.writeString(county)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeInt(isDefault)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressResponse?> = object :
            Parcelable.Creator<AddressResponse?> {
            override fun createFromParcel(parcel: Parcel): AddressResponse {
                // Reads in the order writeToParcel wrote. A null in any String field other than
                // province makes !! throw a NullPointerException.
                return AddressResponse(
                    parcel.readInt(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readString(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AddressResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
