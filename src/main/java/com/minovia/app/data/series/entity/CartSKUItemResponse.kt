/*
 * Holds one cart line as Gson maps it from JSON, with an optional SKU that embeds its product, and
 * makes all three classes Parcelable. Writing runs from outer to inner: the item writes its ints,
 * then a presence flag and the SKU, which writes its product inline. Each CREATOR must read fields
 * in exactly that order, or every later read gets shifted values.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CartSKUItemResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("num")
    var num: Int,
    @SerializedName("skuId")
    val skuId: Int,
    @SerializedName("skuResponseDto")
    val skuResponseDto: CartSKUResponse?
) : Parcelable {

    /**
     * Selection state for the cart screen; it is not written to the parcel, so an item rebuilt by
     * CREATOR starts unselected.
     */
    var selected: Boolean = false

    /**
     * True when the requested count exceeds stock, and a missing SKU counts as zero stock: num 3
     * with stockNum 2 gives true, num 1 with no SKU gives true, and num 0 gives false.
     */
    fun isOut(): Boolean {
        val stockNum = skuResponseDto?.stockNum ?: 0
        return stockNum < num
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(num)
        parcel.writeInt(skuId)
        // A 1 or 0 flag comes before the optional SKU so that CREATOR knows whether any SKU data
        // follows.
        if (skuResponseDto != null) {
            parcel.writeInt(1)
            skuResponseDto.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    data class CartSKUResponse(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("price")
        val price: Double?,
        @SerializedName("stockNum")
        val stockNum: Int,
        @SerializedName("productInfo")
        val productInfo: ProductInfoResponse,
        @SerializedName("productId")
        val productId: Int
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            // The nullable price uses the same pattern: a flag int, then the double only when a
            // price is present.
            if (price == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeDouble(price)
            }
            parcel.writeInt(stockNum)
            // The product is non-null, so it is written inline with no flag, exactly where
            // ProductInfoResponse.CREATOR reads it back.
            productInfo.writeToParcel(parcel, 0)
            parcel.writeInt(productId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CartSKUResponse> {
            override fun createFromParcel(parcel: Parcel): CartSKUResponse {
                // The arguments are evaluated in the same order that writeToParcel writes them;
                // each !! throws if a string comes back null.
                return CartSKUResponse(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readInt(),
                    ProductInfoResponse.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CartSKUResponse?> = arrayOfNulls(size)
        }

    }

    data class ProductInfoResponse(
        @SerializedName("id")
        val id: String,
        @SerializedName("cover")
        val cover: String,
        @SerializedName("name")
        val name: String
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(cover)
            parcel.writeString(name)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ProductInfoResponse> {
            override fun createFromParcel(parcel: Parcel): ProductInfoResponse {
                return ProductInfoResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProductInfoResponse?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartSKUItemResponse> {
        override fun createFromParcel(parcel: Parcel): CartSKUItemResponse {
            // Reads the three ints, then the flag; the SKU is read only when that flag is
            // non-zero.
            return CartSKUItemResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) CartSKUResponse.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CartSKUItemResponse?> = arrayOfNulls(size)
    }
}
