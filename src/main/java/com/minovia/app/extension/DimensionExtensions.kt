/*
 * Converts dp to pixels for both Kotlin and Java callers.
 */
package com.minovia.app.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px with the system display density, so no Context is needed; 64f.dp is 192f at 3x.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * The property getter, this function and getDp(value) would all share the JVM signature
 * getDp(float), so JvmName gives Java callers toDp and getDpOf instead.
 */
@JvmName("toDp")
fun Float.getDp(): Float = dp

@JvmName("getDpOf")
fun getDp(value: Float): Float = value.dp
