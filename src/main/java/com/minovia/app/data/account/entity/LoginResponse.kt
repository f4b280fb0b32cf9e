/*
 * Holds the login result, profile fields plus a token; every field is a non-null String except the
 * Int id.
 */
package com.minovia.app.data.account.entity

data class LoginResponse(
    val birthday: String,
    val city: String,
    val gender: String,
    val headIcon: String,
    val id: Int,
    val loginTime: String,
    val mobile: String,
    val nikeName: String,
    val province: String,
    val resultType: String,
    val token: String
)
