/*
 * Carries one series record as immutable fields, and data-class equality compares all twenty of
 * them.
 */
package com.minovia.app.data.account.entity

/**
 * Times are raw strings and flags such as deleted and status are plain Ints, so none are parsed
 * here.
 */
data class Series(
    val area: String,
    val cover: String,
    val createTime: String,
    val createUser: Int,
    val deleted: Int,
    val director: String,
    val enableTime: String,
    val grade: Int,
    val id: Int,
    val payType: Int,
    val priceEarly: Int,
    val priceEpisode: Int,
    val priceTotal: Int,
    val remark: String,
    val status: Int,
    val title: String,
    val totalCount: Int,
    val type: String,
    val updateTime: String,
    val updateUser: Int
)
