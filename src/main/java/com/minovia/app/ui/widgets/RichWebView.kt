/*
 * WebView set up for page content. JavaScript is on, pages fit to the screen width, zoom is off
 * and the default font size is fixed. Links open in this same view, and a default WebChromeClient
 * is attached.
 */
package com.minovia.app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.minovia.app.extension.dp

class RichWebView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attr, defStyleAttr) {
    init {
        settings.apply {
            javaScriptEnabled = true
            // Together with overview mode, the page is laid out at its viewport width and zoomed
            // out to fit.
            useWideViewPort = true
            loadWithOverviewMode = true
            // 不支持缩放
            setSupportZoom(false)
            builtInZoomControls = false
            // The font size comes from the project's dp extension, converted to an Int.
            defaultFontSize = 14f.dp.toInt()
        }
        webViewClient = object : WebViewClient() {
            //每次跳转都会回调
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning false lets the WebView load each URL itself, so every page opens
                // inside this view.
                return false;
            }
        }
        webChromeClient = WebChromeClient()

    }

}
