/*
 * Reads three keys of a result map; a null map or a missing key leaves that field null.
 */
package com.minovia.app.ui.common

/** The synchronous answer of Alipay's payV2: its resultStatus, result and memo. */
class PayResult(raw: Map<String, String>?) {
    val resultStatus: String? = raw?.get("resultStatus")
    val result: String? = raw?.get("result")
    val memo: String? = raw?.get("memo")
}
