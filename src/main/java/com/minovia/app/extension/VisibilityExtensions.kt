/*
 * Shorthands to hide a view without keeping its space and to show it again.
 */
package com.minovia.app.extension

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
