package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

/**
 * The current app version is carried in the android child.
 */
data class VersionResponse(
    @SerializedName("android")
    val android: ChildResponse?
)
