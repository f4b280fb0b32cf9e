/*
 * Inflates a layout using this group for layout params, unattached unless attachToRoot is true.
 */
package com.minovia.app.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}
