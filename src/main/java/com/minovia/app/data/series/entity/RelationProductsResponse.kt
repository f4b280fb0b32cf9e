/*
 * Related-product entry that Gson fills from JSON and that can travel in an Intent or Bundle as a
 * Parcelable. writeToParcel writes the fields one by one, and CREATOR reads them back in the same
 * order.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A related product shown under the product detail; parceled as id, cover.
 */
data class RelationProductsResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("cover")
    val cover: String
) : Parcelable {
    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(cover)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelationProductsResponse> = object : Parcelable.Creator<RelationProductsResponse> {
            override fun createFromParcel(parcel: Parcel): RelationProductsResponse {
                // Reads id, then cover; the !! asserts that a cover string was written.
                return RelationProductsResponse(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RelationProductsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
