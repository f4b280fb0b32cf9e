/*
 * Immutable push message entry; extend and custom stay unparsed Strings, and every field is
 * required.
 */
package com.minovia.app.data.account.entity

data class PushMessageListContent(
        val createTime: String,
        val title: String,
        val text: String,
        val extend: String,
        val id: Int,
        val custom: String
)
