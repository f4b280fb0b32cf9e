/*
 * Gson-parsed pair of an integer id and a title string.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class SeriesTabResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
)
