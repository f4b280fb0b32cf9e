/*
 * One record entry linking a series and an episode; only episode is nullable, while episodeId is
 * always an Int.
 */
package com.minovia.app.data.account.entity

data class RecordListContent(
    val createTime: String,
    val episode: Episode?,
    val episodeId: Int,
    val id: Int,
    val recordSecond: Long,
    val series: Series,
    val seriesId: Int
)
