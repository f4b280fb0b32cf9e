/*
 * Request body of name, productId and telphone, keyed by Gson through the SerializedName values.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class PreProducttRequest (
        @SerializedName("name")val name:String,
        @SerializedName("productId") val productId:Int,
        @SerializedName("telphone") val telphone:String
    )
