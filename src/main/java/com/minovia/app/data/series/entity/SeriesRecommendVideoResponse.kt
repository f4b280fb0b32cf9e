/*
 * Gson fills each field from the JSON key named in its @SerializedName annotation.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class SeriesRecommendVideoResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("seriesId")
    val seriesId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("showType")
    val showType: Int,
    @SerializedName("payType")
    val payType: Int,
    @SerializedName("serviceStatus")
    val serviceStatus: Int?,
    @SerializedName("duration")
    val duration: Int,
)
