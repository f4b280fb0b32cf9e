/*
 * Pairs an id and title from JSON with a client-side selection flag that starts false.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

class ChooseExchangeSeriesVM(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String
){
    var isSelected: Boolean = false
}
