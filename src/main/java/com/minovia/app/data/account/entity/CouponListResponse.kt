/*
 * Subclasses ArrayList, so Gson can parse a top-level JSON array straight into
 * CouponListResponseItem entries.
 */
package com.minovia.app.data.account.entity

class CouponListResponse : ArrayList<CouponListResponseItem>(){
}
