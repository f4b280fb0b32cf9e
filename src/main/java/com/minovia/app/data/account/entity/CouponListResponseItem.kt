/*
 * Holds one coupon record: how it was issued, its status and expiry, and where and when it was
 * used.
 */
package com.minovia.app.data.account.entity

/**
 * Only id, intro and idsss can be reassigned after construction, and only idsss has a default
 * (null).
 */
data class CouponListResponseItem(
    val effectiveDay: Int,
    val exchangeType: Int,
    val expireTime: String,
    val fromType: Int,
    val fromUserId: Int,
    val fromUserName: String,
    var id: Int,
    var intro: String?,
    var idsss: List<Int>? = null,
    val status: Int,

    val usedEpisodeId: Int,
    val usedEpisodeNum: Int,
    val usedEpisodeTitle: String,
    val usedSeriesId: Int,
    val usedSeriesTitle: String,
    val usedTime: String,
    val usedType: Int,
    val value: Int,
    val verifyCode: String
)
