/*
 * Gson model for one comment tied to a playback second; the JSON key episodeId fills the videoId
 * property.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class DanmuResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("episodeId")
    val videoId: Int,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("commentSeconds")
    val commentSeconds: Long
)
