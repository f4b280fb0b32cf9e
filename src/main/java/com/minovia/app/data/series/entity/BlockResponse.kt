/*
 * Holds a single nullable flag that Gson parses from a response.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class BlockResponse(

    @field:SerializedName("minovia") val minovia: Boolean?


)
