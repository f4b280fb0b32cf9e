/*
 * Sets up shop data for the signed-in user by calling the app's API directly, and changes stock
 * through reflection on the server.
 */
package com.minovia.app

import com.minovia.app.ui.video.VideoDriver

/** Shop state a test sets up behind the screens: the signed-in user's cart and addresses, and a SKU's stock. */
object ShopDriver {
    fun addToCart(skuId: Int, num: Int) = VideoDriver.api("GET", "/api/shopcar/add?skuId=$skuId&num=$num")

    /** How many of SKU [skuId] the signed-in user's cart holds on the server. */
    fun cartNum(skuId: Int): Int = VideoDriver.api("GET", "/api/shopcar/list").asJsonArray
        .filter { it.asJsonObject["skuId"].asInt == skuId }.sumOf { it.asJsonObject["num"].asInt }

    /**
     * Phone, city, county and street are fixed, so every address reads as the province followed by
     * 城区中区一路1号. isDefault 1 makes it the default.
     */
    fun addAddress(name: String, province: String, isDefault: Int) = VideoDriver.api(
        "POST", "/api/receiver/add",
        """{"receiverName":"$name","receiverPhone":"13930009999","province":"$province","city":"城区","county":"中区","address":"一路1号","isDefault":$isDefault}"""
    )

    /** The stand-in server has no hook for stock, so [block] runs with SKU [skuId]'s stock field set to [stock], then put back. */
    fun <T> withStock(skuId: Int, stock: Int, block: () -> T): T {
        val skus = AppDriver.field(AppDriver.server, "skus").get(AppDriver.server) as Map<*, *>
        // An unknown skuId throws here, before any stock is changed.
        val sku = skus[skuId]!!
        val field = AppDriver.field(sku, "stockNum")
        val old = field.getInt(sku)
        field.setInt(sku, stock)
        try {
            return block()
        } finally {
            // The finally restores the old stock even when block throws.
            field.setInt(sku, old)
        }
    }
}
