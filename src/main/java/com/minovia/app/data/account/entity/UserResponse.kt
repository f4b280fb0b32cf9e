package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

/**
 * birthday is epoch milliseconds; gender is "1" or "2" when set.
 */
data class UserResponse(
    @SerializedName("nikeName")
    val nikeName: String,
    @SerializedName("headIcon")
    val headIcon: String?,
    @SerializedName("birthday")
    val birthday: Long?,
    @SerializedName("gender")
    val gender: String?
)
