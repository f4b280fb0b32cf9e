/*
 * Holds a product's details parsed from JSON by Gson, and lets the object be passed between
 * Android components as a Parcelable. writeToParcel writes every property in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order to rebuild the object. Each list is
 * written as a count followed by its elements. Nested image, SKU, series and related-product
 * objects write and read themselves through their own writeToParcel and CREATOR. Because nothing
 * is tagged by name, any change to the order or types on one side must be made on the other side
 * too.
 */
package com.minovia.app.data.series.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProductDetailResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("intro")
    val intro: String?,
    @SerializedName("content")
    val content: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("marketPrice")
    val marketPrice: String,
    @SerializedName("saleType")
    val saleType: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("stockNum")
    val stockNum: Int,
    @SerializedName("specFormat")
    val specFormat: String?,
    @SerializedName("shippingTemplateId")
    val shippingTemplateId: Int,
    @SerializedName("shippingTemplateName")
    val shippingTemplateName: String,
    @SerializedName("shippingPrice")
    val shippingPrice: String,
    @SerializedName("createTime")
    val createTime: Long,
    @SerializedName("status")
    val status: Int,
    @SerializedName("preStatus")
    val preStatus: Int,
    @SerializedName("serviceRule")
    val serviceRule: String?,
    @SerializedName("images")
    val images: List<ImageResponse>,
    @SerializedName("skus")
    val skus: List<SKUResponse>?,
    @SerializedName("series")
    val series: SeriesResponse,
    @SerializedName("relationProducts")
    val relationProducts: List<RelationProductsResponse>,
    @SerializedName("seriesId")
    val seriesId: Int,
) : Parcelable {

    /**
     * The sequence of writes here is the parcel layout. If a read in createFromParcel is out of
     * step with it, every later field is read from the wrong bytes. The flags argument is not
     * used, and nested writes pass 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        // intro may be null, and writeString accepts null, so readString in createFromParcel gives
        // the null back.
        parcel.writeString(intro)
        parcel.writeString(content)
        parcel.writeString(price)
        parcel.writeString(marketPrice)
        parcel.writeInt(saleType)
        parcel.writeInt(type)
        parcel.writeInt(stockNum)
        // specFormat and serviceRule are nullable too, and they round-trip the same way as intro.
        parcel.writeString(specFormat)
        parcel.writeInt(shippingTemplateId)
        parcel.writeString(shippingTemplateName)
        parcel.writeString(shippingPrice)
        parcel.writeLong(createTime)
        parcel.writeInt(status)
        parcel.writeInt(preStatus)
        parcel.writeString(serviceRule)
        // images cannot be null, so no marker is written before it, only the size. For example,
        // two images write the int 2 and then two image records.
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, 0)
        }
        // A leading 1/0 marks whether the nullable skus list follows
        if (skus != null) {
            parcel.writeInt(1)
            parcel.writeInt(skus.size)
            for (sku in skus) {
                sku.writeToParcel(parcel, 0)
            }
        } else {
            // A null skus list writes only 0. An empty list writes 1 and then a size of 0, so null
            // and empty stay distinct after reading.
            parcel.writeInt(0)
        }
        // series is non-null, so it is written directly with no marker before it.
        series.writeToParcel(parcel, 0)
        parcel.writeInt(relationProducts.size)
        for (relationProduct in relationProducts) {
            relationProduct.writeToParcel(parcel, 0)
        }
        parcel.writeInt(seriesId)
    }

    /**
     * Returns 0 because this parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailResponse> = object : Parcelable.Creator<ProductDetailResponse> {
            override fun createFromParcel(`in`: Parcel): ProductDetailResponse {
                val id = `in`.readInt()
                // The !! throws if the parcel holds null where the property is non-null. Values
                // written from a valid object are never null in these slots.
                val name = `in`.readString()!!
                val cover = `in`.readString()!!
                val intro = `in`.readString()
                val content = `in`.readString()!!
                val price = `in`.readString()!!
                val marketPrice = `in`.readString()!!
                val saleType = `in`.readInt()
                val type = `in`.readInt()
                val stockNum = `in`.readInt()
                val specFormat = `in`.readString()
                val shippingTemplateId = `in`.readInt()
                val shippingTemplateName = `in`.readString()!!
                val shippingPrice = `in`.readString()!!
                val createTime = `in`.readLong()
                val status = `in`.readInt()
                val preStatus = `in`.readInt()
                val serviceRule = `in`.readString()
                // The count written before the images tells how many ImageResponse records to read
                // before the next field starts.
                val imagesSize = `in`.readInt()
                val images = mutableListOf<ImageResponse>()
                repeat(imagesSize) {
                    images.add(ImageResponse.CREATOR.createFromParcel(`in`))
                }
                // A nonzero marker means a size and that many SKUs follow. A zero marker yields
                // null and reads nothing more for this field.
                val skus = if (`in`.readInt() != 0) {
                    val skusSize = `in`.readInt()
                    val skuList = mutableListOf<SKUResponse>()
                    repeat(skusSize) {
                        skuList.add(SKUResponse.CREATOR.createFromParcel(`in`))
                    }
                    skuList
                } else {
                    null
                }
                val series = SeriesResponse.CREATOR.createFromParcel(`in`)
                val relationProductsSize = `in`.readInt()
                val relationProducts = mutableListOf<RelationProductsResponse>()
                repeat(relationProductsSize) {
                    relationProducts.add(RelationProductsResponse.CREATOR.createFromParcel(`in`))
                }
                // seriesId is read last, matching the final write in writeToParcel.
                val seriesId = `in`.readInt()
                return ProductDetailResponse(
                    id, name, cover, intro, content, price, marketPrice, saleType, type, stockNum,
                    specFormat, shippingTemplateId, shippingTemplateName, shippingPrice, createTime, status,
                    preStatus, serviceRule, images, skus, series, relationProducts, seriesId
                )
            }

            // Gives the platform an array of the requested size, with every slot null.
            override fun newArray(size: Int): Array<ProductDetailResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
