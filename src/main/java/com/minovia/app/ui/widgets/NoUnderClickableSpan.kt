package com.minovia.app.ui.widgets

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat

abstract class NoUnderClickableSpan(private val content: Context, private val color: Int) : ClickableSpan() {
    /**
     * color is a resource id resolved through content; the text is not underlined.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(content, color)
        ds.isUnderlineText = false
    }

}
