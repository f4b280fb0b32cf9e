/*
 * Helpers shared by the main-screen tests, all reading the live view tree or the local server.
 * findText searches shown views depth first for a TextView whose text matches exactly. clickText
 * waits for that view and taps its nearest clickable ancestor. homePage waits for a page of the
 * home tab's pager, and addWatchRecord posts a watch record straight to the server with the stored
 * token.
 */
package com.minovia.app.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.minovia.app.AppDriver
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.ui.main.recommend.RecommendViewPagerFragment
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** The shown text view under [root] that reads [text], or null. */
fun findText(root: View, text: String): TextView? = when {
    // isShown is false when the view or any ancestor is hidden, so text in a hidden subtree never
    // matches.
    !root.isShown -> null
    root is TextView -> root.takeIf { it.text.toString() == text }
    // Children are searched lazily in order, so the first match in depth-first order wins and the
    // rest are not visited.
    root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { findText(root.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/** Taps [text] once it shows, as a person would: the nearest view around it that takes taps. */
fun clickText(root: View, text: String) {
    var view: View = AppDriver.waitForValue { findText(root, text) }
    // Climbs from the text to the nearest clickable ancestor, such as a list row, so the tap
    // reaches the view that holds the click handler.
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}

/** The page of the home tab's pager that [page] picks (the featured page, or a series tab by its series id). */
fun homePage(main: MainActivity, page: (Fragment) -> Boolean): View = AppDriver.waitForValue {
    (main.supportFragmentManager.findFragmentByTag("recommend") as RecommendViewPagerFragment?)
        ?.childFragmentManager?.fragments?.firstOrNull(page)?.view
}

/** What the player reports when the signed-in user leaves an episode after [seconds]. */
fun addWatchRecord(seriesId: Int, episodeId: Int, seconds: Int) {
    // Evaluated only for its side effects; its value is unused.
    AppDriver.server
    // Needs a signed-in user; the token is sent in the "token" header.
    val token = SharedPrefs(RuntimeEnvironment.getApplication()).getApiToken()!!
    val connection = URL("http://127.0.0.1:8089/api/vod_record/add").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("token", token)
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use {
        it.write("""{"episodeId":$episodeId,"seriesId":$seriesId,"recordSecond":$seconds}""".toByteArray())
    }
    // check throws IllegalStateException unless the body contains "code":200, so a rejected record
    // fails the test at setup.
    check(connection.inputStream.use { it.readBytes().decodeToString() }.contains("\"code\":200"))
}
