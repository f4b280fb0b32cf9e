/*
 * Gson model of a series' summary, giving its title, cover, episode counts, grade values and
 * remark.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null, so a response lacking any key leaves Kotlin's null-safety unchecked
 * after Gson parsing.
 */
data class SeriesInfoResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("totalCount") val totalCount: Int,
    @SerializedName("renewCount") val renewCount: Int,
    @SerializedName("cover") val cover: String,
    @SerializedName("grade") val grade: Int,
    @SerializedName("gradeStatus") val gradeStatus: Int,
    @SerializedName("remark") val remark: String,
)
