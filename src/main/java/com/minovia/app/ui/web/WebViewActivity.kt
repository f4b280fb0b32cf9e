/*
 * Shows a web page in a WebView, with a toolbar title and a load progress bar. Callers open it
 * through startActivity, which packs the URL and an optional title into the intent. onCreate reads
 * them back, configures and loads the WebView, and then sets the toolbar. The toolbar starts with
 * the passed title and switches to the page's own title once the WebView reports one. The
 * activity's resume, pause and destroy are passed on to the WebView.
 */
package com.minovia.app.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.sina.weibo.sdk.share.BaseActivity
import com.minovia.app.R

import kotlinx.android.synthetic.main.activity_web_view.*

import java.util.Locale

class WebViewActivity : BaseActivity() {

    private var url: String? = ""
    private var title: String? = ""

    companion object {
        private const val ELLIPSIS = "..."
        private const val TITLE_MAX_LENGTH = 10
        private const val HTTPS = "https://"
        private const val HTTP = "http"

        private const val EXTRA_TARGET_URL = "target_url"
        private const val EXTRA_TARGET_TITLE = "target_title"

        /**
         * When title is null no extra is added, so onCreate reads null and the toolbar starts with
         * no text.
         */
        fun startActivity(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_TARGET_URL, url)
            title?.let { intent.putExtra(EXTRA_TARGET_TITLE, it) }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        url = intent.extras?.getString(EXTRA_TARGET_URL)
        title = intent.extras?.getString(EXTRA_TARGET_TITLE)
        initView()
        initToolbar()
    }

    private fun initView() {
        webView.webViewClient = HtmlWebViewClient()
        webView.settings.run {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        // Clears both the memory and the disk cache before the first load, so each opening fetches
        // the page again.
        webView.clearCache(true)
        webView.webChromeClient = @SuppressLint("SetJavaScriptEnabled") object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!title.isNullOrEmpty()) {
                    // Titles of 10 or more characters are cut to 10 and get the ellipsis. A title
                    // of exactly 10 characters therefore ends up 13 characters long.
                    tvToolBarTile.text = if (title.length >= TITLE_MAX_LENGTH) {
                        title.substring(0, TITLE_MAX_LENGTH) + ELLIPSIS
                    } else {
                        title
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar hides; any lower value shows it again and updates the fill.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        // URLs without a scheme are loaded over https
        url?.let {
            webView.loadUrl(if (!it.toLowerCase(Locale.ROOT)
                    .startsWith(HTTP))
                "$HTTPS$it" else it)
        }
    }

    private fun initToolbar() {
        tvToolBarTile.text = title
        ivBack.setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    /**
     * The WebView is destroyed before the activity's own teardown runs.
     */
    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    /** Keeps all page navigation inside this WebView. */
    private class HtmlWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }
}
