/*
 * Holds one episode's data as immutable values; only cover is nullable, so every other field must
 * be supplied when an instance is built.
 */
package com.minovia.app.data.account.entity

data class Episode(
    val bulletScreenNum: Int,
    val commentNum: Int,
    val cover: String?,
    val createTime: String,
    val createUser: Int,
    val duration: Long,
    val enableTime: String,
    val id: Int,
    val num: Int,
    val ossVid: String,
    val parentEpisodeId: Int,
    val payType: Int,
    val remark: String,
    val seriesId: Int,
    val showType: Int,
    val status: Int,
    val title: String,
    val type: Int,
    val updateTime: String,
    val updateUser: Int
)
