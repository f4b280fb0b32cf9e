/*
 * Formats an Int, Double or numeric String as a price, rounding half up to two decimals: 2.345
 * gives 2.35.
 */
package com.minovia.app.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Amounts are in yuan and shown with two decimals and no currency sign: 28.0 gives "28.00".
 */
private fun formatPrice(price: BigDecimal): String {
    return price.setScale(2, RoundingMode.HALF_UP).toPlainString()
}

fun formatPrice(price: Int): String = formatPrice(BigDecimal(price))

/**
 * valueOf uses the double's shortest decimal text, so 2.675 gives 2.68.
 */
fun formatPrice(price: Double): String = formatPrice(BigDecimal.valueOf(price))

/**
 * Non-numeric text throws NumberFormatException.
 */
fun formatPrice(price: String): String = formatPrice(BigDecimal(price))

@JvmName("formatPriceOf")
fun Int.formatPrice(): String = formatPrice(this)

@JvmName("formatPriceOf")
fun Double.formatPrice(): String = formatPrice(this)
