/*
 * Shows a short toast for a text; a null text shows nothing.
 */
package com.minovia.app.extension

import android.content.Context
import android.widget.Toast

fun Context.toast(content: String?) {
    content?.let {
        Toast.makeText(this, it, Toast.LENGTH_SHORT)
            .show()
    }
}
