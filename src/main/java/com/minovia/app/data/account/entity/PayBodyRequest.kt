/*
 * Request body carrying only an order number, serialized by Gson as orderNo.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class PayBodyRequest (
        @SerializedName("orderNo") val orderNo:String
    )
