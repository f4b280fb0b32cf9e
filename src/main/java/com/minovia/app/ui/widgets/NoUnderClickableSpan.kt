package com.minovia.app.ui.widgets

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat

abstract class NoUnderClickableSpan(private val context: Context, private val color: Int) : ClickableSpan() {
    /**
     * color is a resource id resolved through context; the text is not underlined.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, color)
        ds.isUnderlineText = false
    }

}
