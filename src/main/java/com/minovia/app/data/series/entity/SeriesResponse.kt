/*
 * Gson-parsed series item that implements Parcelable by hand, so instances can be written into and
 * rebuilt from a Parcel.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SeriesResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("cover")
    val cover: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order; createFromParcel must read them back in the same order,
     * Int then three Strings, or values shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(remark)
        parcel.writeString(cover)
    }

    class Creator : Parcelable.Creator<SeriesResponse> {
        override fun createFromParcel(parcel: Parcel): SeriesResponse {
            // Each !! throws if a String was written as null, which Gson can produce for a missing
            // key.
            return SeriesResponse(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SeriesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeriesResponse> = Creator()
    }
}
