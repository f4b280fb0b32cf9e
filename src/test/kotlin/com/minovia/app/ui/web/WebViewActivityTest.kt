/*
 * Opens the agreement pages from the login screen and checks the web screen they start. openLink
 * finds a label in the spanned agreement line, clicks the ClickableSpan under the label's first
 * character and takes the activity that click starts. The test then reads the address the WebView
 * was told to load, and hands it a page title because Robolectric's WebView loads nothing. A last
 * step starts WebViewActivity directly with an address that has no scheme, plus a title.
 */
package com.minovia.app.ui.web

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    /** Taps the link [label] in the login screen's agreement line and opens the page it asks for. */
    private fun openLink(login: LoginActivity, label: String): WebViewActivity {
        val line = login.findViewById<TextView>(R.id.tvPrivary)
        val text = line.text as Spanned
        val at = text.indexOf(label)
        // single() fails the test unless exactly one ClickableSpan covers the label's first
        // character; onClick is called directly, so no touch event is involved.
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(line)
        return AppDriver.launchNext() as WebViewActivity
    }

    @Test
    fun termsAndPrivacyFromLogin() {
        val login = AppDriver.launch(LoginActivity::class.java)
        val terms = openLink(login, "《用户服务协议》")
        val page = terms.findViewById<WebView>(R.id.webView)
        assertEquals("http://www.app-terms.example/service.html", shadowOf(page).lastLoadedUrl)
        // The 13-character title comes back as its first 10 characters followed by "...".
        shadowOf(page).webChromeClient.onReceivedTitle(page, "用户服务协议与隐私政策说明")
        assertEquals("用户服务协议与隐私政...", terms.findViewById<TextView>(R.id.tvToolBarTile).text.toString())
        // This uses the same login screen with its second link, so each label must lead to its own
        // page.
        assertEquals("http://www.app-terms.example/Privacy.html",
            shadowOf(openLink(login, "《隐私政策》").findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // An address without a scheme is opened over https, under the title given.
        WebViewActivity.startActivity(login, "www.app-terms.example/faq.html", "常见问题")
        val faq = AppDriver.launchNext()
        assertEquals("https://www.app-terms.example/faq.html", shadowOf(faq.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("常见问题", faq.findViewById<TextView>(R.id.tvToolBarTile).text.toString())
    }
}
