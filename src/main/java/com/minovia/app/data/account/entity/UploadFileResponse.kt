package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

/**
 * path is the URL the uploaded file is served from.
 */
data class UploadFileResponse(
    @SerializedName("path")
    val path: String?
)
