/*
 * Makes an activity draw under a transparent status bar and shifts a header view down by the bar's
 * height.
 */
package com.minovia.app.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Immersive status bar: the window draws under a transparent status bar, and the view grows by
 * the bar's height so its background fills the bar while its content stays below it.
 */
fun Activity.setGradientStatusBar(view: View) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    // The height comes from the system dimension by name, or is 0 if that resource is absent.
    val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
    view.layoutParams?.let {
        // MATCH_PARENT and WRAP_CONTENT are negative, so they stay as they are. A fixed 200px
        // header with a 72px bar becomes 272px.
        if (it.height > 0) it.height += statusBarHeight
    }
    view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
}

/**
 * Without a distinct JVM name, this function and the extension would both compile to a static
 * setGradientStatusBar(Activity, View) and clash.
 */
@JvmName("setGradientStatusBarOf")
fun setGradientStatusBar(activity: Activity, view: View) = activity.setGradientStatusBar(view)
