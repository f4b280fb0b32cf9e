/*
 * Wraps the list of DanmuResponse items that Gson reads from the JSON key content.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class DanmuParentResponse(
    @SerializedName("content")
    val content: List<DanmuResponse>
)
