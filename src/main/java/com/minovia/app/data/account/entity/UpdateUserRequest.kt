/*
 * Describes a user update request whose six fields are all nullable, each mapped by Gson to a JSON
 * key.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class UpdateUserRequest(
    @SerializedName("birthday")
    val birthday: Long?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("headIcon")
    val headIcon: String?,
    @SerializedName("nikeName")
    val nikeName: String?,
    @SerializedName("province")
    val province: String?,  // 省份
    @SerializedName("city")
    val city: String?,  // 城市
)
