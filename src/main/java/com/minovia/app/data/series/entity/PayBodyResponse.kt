/*
 * Wraps a single body string that Gson fills from the JSON key body.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class PayBodyResponse(
    @SerializedName("body")
    val body: String
)
