/*
 * Gson model of one series banner entry, pairing a title and position with the series, target URL
 * and related record it points to.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

/**
 * The cover property reads the JSON key "matPath" rather than "cover", and it is the only nullable
 * field, so callers must handle a banner without an image.
 */
data class SeriesBannerResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("position") val position: String,
    @SerializedName("matPath") val cover: String?,
    @SerializedName("seriesId") val seriesId: Int,
    @SerializedName("targetUrl") val targetUrl: String,
    @SerializedName("relationId") val relationId: Int,
    @SerializedName("type") val type: Int,
)
