/*
 * Holds one shape for video entries that come from two response types, so lists can show
 * recommended and feature videos alike; each companion function copies one response field by
 * field.
 */
package com.minovia.app.data.series.entity

/**
 * serviceStatus and duration are nullable because not every source supplies them.
 */
data class SeriesHighVideoVM(
    val id: Int,
    val title: String,
    val cover: String,
    val remark: String,
    val type: Int,
    val showType: Int,
    val payType: Int,
    val serviceStatus: Int?,
    val duration: Int?
) {
    /**
     * Both converters are pure copies that do no checking or defaults, apart from the one null
     * noted below.
     */
    companion object {
        /**
         * Copies the nine matching properties one to one from a recommend response.
         */
        fun convertFromSeriesRecommendVideoResponse(response: SeriesRecommendVideoResponse): SeriesHighVideoVM {
            return SeriesHighVideoVM(
                id = response.id,
                title = response.title,
                cover = response.cover,
                remark = response.remark,
                type = response.type,
                showType = response.showType,
                payType = response.payType,
                serviceStatus = response.serviceStatus,
                duration = response.duration
            )
        }

        /**
         * A feature response has no serviceStatus, so the result always holds null there, while
         * duration is always present.
         */
        fun convertFromSeriesFeatureVideoResponse(response: SeriesFeatureVideoResponse): SeriesHighVideoVM {
            return SeriesHighVideoVM(
                id = response.id,
                title = response.title,
                cover = response.cover,
                remark = response.remark,
                type = response.type,
                showType = response.showType,
                payType = response.payType,
                serviceStatus = null,
                duration = response.duration
            )
        }
    }
}
