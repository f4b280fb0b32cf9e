/*
 * Wraps a single code, which Gson writes under the JSON key code.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class ExchangeCodeRequest(
    @SerializedName("code") val code: String
)
