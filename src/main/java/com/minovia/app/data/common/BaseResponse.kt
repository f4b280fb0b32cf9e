/*
 * Generic wrapper that Gson fills for each Retrofit call, with T as the type of the payload.
 */
package com.minovia.app.data.common

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every API answer. A code of 200 means success; any other code comes with a message
 * the repositories pass on in BadHttpException.
 */
data class BaseResponse<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: T
) {
    /**
     * Computed on each read with no backing field, so Gson never sets or writes it.
     */
    val isSuccess: Boolean
        get() = code == 200
}
