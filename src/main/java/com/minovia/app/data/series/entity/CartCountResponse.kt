/*
 * Carries the cart's size and nums counts from the server and across Android components as a
 * Parcelable; writing and reading both go size first, then nums.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CartCountResponse(

    @field:SerializedName("size") val size: Int,
    @field:SerializedName("nums") var nums: Int
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both values are Int, so swapping these writes without also swapping the reads in
     * createFromParcel would silently exchange size and nums.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        parcel.writeInt(nums)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartCountResponse?> = object :
            Parcelable.Creator<CartCountResponse?> {
            override fun createFromParcel(parcel: Parcel): CartCountResponse {
                return CartCountResponse(
                    parcel.readInt(), parcel.readInt()

                )
            }

            override fun newArray(size: Int): Array<CartCountResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
