/*
 * Holds version fields that Gson reads from JSON. Every field is nullable, so any key that is
 * absent arrives as null.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

/**
 * forceUpdate is read as an Int rather than a Boolean.
 */
data class ChildResponse(
    @SerializedName("version")
    val version: Int?,
    @SerializedName("versionNo")
    val versionNo: String?,
    @SerializedName("forceUpdate")
    val forceUpdate: Int?,
    @SerializedName("versionDesc")
    val versionDesc: String?,
    @SerializedName("downloadUrl")
    val downloadUrl: String?
)
