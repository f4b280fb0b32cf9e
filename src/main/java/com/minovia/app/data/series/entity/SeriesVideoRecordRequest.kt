/*
 * Gson serializes these three integers under the keys episodeId, seriesId and recordSecond.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class SeriesVideoRecordRequest(
    @SerializedName("episodeId")
    val episodeId: Int,
    @SerializedName("seriesId")
    val seriesId: Int,
    @SerializedName("recordSecond")
    val recordSecond: Int,
)
