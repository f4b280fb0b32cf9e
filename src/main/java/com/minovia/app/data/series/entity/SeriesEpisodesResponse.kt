/*
 * Gson model of one episode within a series, carrying price, payType and optional status values,
 * plus a local selection flag.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equality is by identity, which keeps each parsed
 * episode distinct.
 */
class SeriesEpisodesResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("cover") val cover: String,
    @SerializedName("seriesId") val seriesId: Int,
    @SerializedName("num") val num: Int,
    @SerializedName("remark") val remark: String,
    @SerializedName("serviceStatus") val serviceStatus: Int?,
    @SerializedName("price") val price: Int,
    @SerializedName("payType") val payType: Int,
    @SerializedName("showType") val showType: Int?,
) {
    /**
     * Declared outside the constructor, so it starts false and can be toggled after parsing.
     */
    var isSelected = false
}
