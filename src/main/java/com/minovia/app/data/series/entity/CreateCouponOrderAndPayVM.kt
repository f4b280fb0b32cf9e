/*
 * Carries a coupon id, order number and price between Android components as a Parcelable, so the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, and CREATOR
 * is what the framework calls to rebuild instances.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

data class CreateCouponOrderAndPayVM(
    val couponId: Int?,
    val orderNo: String?,
    val price: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A non-zero flag marks a following coupon id
        if (couponId != null) {
            parcel.writeInt(1)
            parcel.writeInt(couponId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(orderNo)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateCouponOrderAndPayVM> {
        override fun createFromParcel(parcel: Parcel): CreateCouponOrderAndPayVM {
            return CreateCouponOrderAndPayVM(parcel)
        }

        override fun newArray(size: Int): Array<CreateCouponOrderAndPayVM?> {
            return arrayOfNulls(size)
        }
    }
}
