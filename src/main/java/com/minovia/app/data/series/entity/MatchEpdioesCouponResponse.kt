/*
 * Holds the status, id and exchangeType integers that Gson reads from a JSON response.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class MatchEpdioesCouponResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("exchangeType")
    val exchangeType: Int,
)
