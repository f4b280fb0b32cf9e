/*
 * Parcelable bundle of what is needed to play an episode. writeToParcel and createFromParcel must
 * keep the same field order and encodings, or every later field is read from the wrong slot.
 */
package com.minovia.app.ui.video.series

import android.os.Parcel
import android.os.Parcelable

data class NotifyPlayVideoVM(
    val episodeIdParams: Int?,
    val videoId: Int,
    val cover: String,
    val title: String,
    val remark: String,
    val cleanEp: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing nullable Int: presence flag, then the value
        if (episodeIdParams != null) {
            parcel.writeInt(1)
            // A null id writes only the 0 flag, and the reader reads the value only after a
            // nonzero flag, so both stay aligned.
            parcel.writeInt(episodeIdParams)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(videoId)
        parcel.writeString(cover)
        parcel.writeString(title)
        parcel.writeString(remark)
        parcel.writeInt(if (cleanEp) 1 else 0) // Writing Boolean
    }

    companion object CREATOR : Parcelable.Creator<NotifyPlayVideoVM> {
        override fun createFromParcel(parcel: Parcel): NotifyPlayVideoVM {
            // The three strings are always written non-null here, so the !! reads hold for parcels
            // this class wrote.
            return NotifyPlayVideoVM(
                if (parcel.readInt() != 0) parcel.readInt() else null, // Reading nullable Int
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0 // Reading Boolean
            )
        }

        override fun newArray(size: Int): Array<NotifyPlayVideoVM?> {
            return arrayOfNulls(size)
        }
    }
}
