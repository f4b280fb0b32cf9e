/*
 * Gson body carrying an integer grade for the series identified by seriesId.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class SeriesRateRequest(
    @SerializedName("grade")
    val grade: Int,
    @SerializedName("seriesId")
    val seriesId: Int,
)
