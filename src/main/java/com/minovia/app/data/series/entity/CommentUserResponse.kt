/*
 * Gson fills this from the JSON keys id, nikeName and headIcon, each matching its property.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class CommentUserResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("nikeName") val nikeName: String,
    @SerializedName("headIcon") val headIcon: String
)
