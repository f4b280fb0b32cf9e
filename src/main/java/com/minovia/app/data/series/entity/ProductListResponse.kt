package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of products; content may be null on an empty page.
 */
data class ProductListResponse(
    @SerializedName("content")
    val content: List<Content>?
)
