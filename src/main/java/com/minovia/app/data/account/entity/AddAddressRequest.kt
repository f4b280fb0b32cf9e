/*
 * Holds an address to add or edit, for Gson to serialize. The district property goes out under the
 * JSON key "county", not "district".
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

/**
 * isDefault is sent as an Int rather than a Boolean. id is nullable, so a request can be built
 * with or without one.
 */
data class AddAddressRequest(
    @SerializedName("county")
    val district: String,
    @SerializedName("province")
    val province: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("isDefault")
    val isDefault: Int,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("receiverName")
    val receiverName: String, // 收件人姓名
    @SerializedName("receiverPhone")
    val receiverPhone: String // 收件人电话
)
