/*
 * Value type for one purchasable option, filled by Gson and moved between screens as a Parcelable.
 * The five fields are written and read in one fixed order, so adding a field means changing
 * writeToParcel and createFromParcel together; the two need not match the order of the
 * constructor.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One SKU of a product. saleNum is not in the JSON; the add-to-cart dialog sets it to the chosen
 * quantity. Parceled as id, name, price, stockNum, saleNum.
 */
data class SKUResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: String?,
    @SerializedName("stockNum")
    val stockNum: Int,
    var saleNum: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. writeString carries a null
     * price through.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeInt(stockNum)
        // Writing saleNum as well means a quantity chosen on one screen survives the trip to the
        // next.
        parcel.writeInt(saleNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SKUResponse> = object : Parcelable.Creator<SKUResponse> {
            override fun createFromParcel(parcel: Parcel): SKUResponse {
                // The constructor is called with values in the order they were written: id, name,
                // price, stockNum, saleNum. Only price may come back null; name is asserted
                // present.
                return SKUResponse(
                    parcel.readInt(), parcel.readString()!!, parcel.readString(),
                    parcel.readInt(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SKUResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
