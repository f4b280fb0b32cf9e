/*
 * Gson-mapped payload that ties a comment text to an episode and series, plus an integer
 * commentSeconds value.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is required and non-null, so a caller must supply all four values when building it.
 */
data class SeriesDanmuRequest(
    @SerializedName("episodeId") val episodeId: Int,
    @SerializedName("seriesId") val seriesId: Int,
    @SerializedName("commentSeconds") val commentSeconds: Int,
    @SerializedName("comment") val comment: String,
)
