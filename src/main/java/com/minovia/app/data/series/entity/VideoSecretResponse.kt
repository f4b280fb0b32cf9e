/*
 * Every field is nullable, so callers must handle keys absent from the JSON.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

class VideoSecretResponse(
    @SerializedName("aesVodId")
    val aesVodId: String?,
    @SerializedName("code")
    val code: Int?,
    @SerializedName("episodeId")
    val episodeId: Int?,
    @SerializedName("playAuth")
    val playAuth: String?,
    var hasExchangedCoupon: Boolean? = false,
)
