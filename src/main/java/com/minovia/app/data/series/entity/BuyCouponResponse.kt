/*
 * Describes a purchasable coupon and passes it between Android components as a Parcelable,
 * together with the UI selection flag isSelected. Fields go into the parcel in constructor order,
 * and createFromParcel reads them back in the same order.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, isSelected is part of equals and hashCode, so toggling it makes
 * two otherwise equal coupons compare unequal.
 */
data class BuyCouponResponse(


        @field:SerializedName("id") val id: Int,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("count") val count: Int,
        @field:SerializedName("effectiveDay") val effectiveDay: Int,
        @field:SerializedName("price") val price: String,
        @field:SerializedName("sku") val sku: String,
        @field:SerializedName("exchangeType") val exchangeType: Int,
        var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(count)
        parcel.writeInt(effectiveDay)
        parcel.writeString(price)
        parcel.writeString(sku)
        parcel.writeInt(exchangeType)
        // The Boolean is stored as an Int: true writes 1, and the read side treats any non-zero
        // value as true.
        parcel.writeInt(if (isSelected) 1 else 0)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyCouponResponse?> = object :
                Parcelable.Creator<BuyCouponResponse?> {
            override fun createFromParcel(parcel: Parcel): BuyCouponResponse {
                return BuyCouponResponse(
                        parcel.readInt(), parcel.readString()!!,
                        parcel.readInt(), parcel.readInt(),
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readInt(), parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BuyCouponResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
