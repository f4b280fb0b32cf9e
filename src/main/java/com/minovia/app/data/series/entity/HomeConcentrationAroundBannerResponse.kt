/*
 * Gson model for one banner entry; JSON matPath fills the nullable cover, alongside the series,
 * relation and type ints.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class HomeConcentrationAroundBannerResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("matPath")
    val cover: String?,
    @SerializedName("seriesId")
    val seriesId: Int,
    @SerializedName("relationId")
    val relationId: Int,
    @SerializedName("type")
    val type: Int
)
