/*
 * Carries mobile, client and secCode for login, each written by Gson under its same-named JSON
 * key.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("client")
    val client: String,
    @SerializedName("secCode")
    val secCode: String

)
