/*
 * Gson model of a feature video, which SeriesHighVideoVM converts into its shared form.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

/**
 * Unlike the view model it feeds, showType and duration are non-null here, and there is no
 * serviceStatus field.
 */
data class SeriesFeatureVideoResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("cover") val cover: String,
    @SerializedName("remark") val remark: String,
    @SerializedName("type") val type: Int,
    @SerializedName("showType") val showType: Int,
    @SerializedName("payType") val payType: Int,
    @SerializedName("duration") val duration: Int,
)
