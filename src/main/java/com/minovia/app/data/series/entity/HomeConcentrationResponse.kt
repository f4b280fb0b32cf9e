/*
 * Home payload parsed by Gson: featured recommend items, a single product banner and a list of
 * series info entries.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class HomeConcentrationResponse(
    @SerializedName("featureList")
    val featureList: List<SeriesRecommendVideoResponse>,
    @SerializedName("productBanner")
    val productBanner: HomeConcentrationAroundBannerResponse,
    @SerializedName("seriesList")
    val seriesList: List<SeriesInfoResponse>
)
