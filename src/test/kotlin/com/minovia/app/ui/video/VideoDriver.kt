/*
 * Opens SeriesDetailActivity with the extras its episode lists send, and reads private state of
 * the player and danmaku views by reflection through AppDriver.field. It also finds list rows by
 * the text they show, and calls the backend directly with the token the logged-in user keeps in
 * SharedPrefs. api therefore needs AppDriver.login to have run first.
 */
package com.minovia.app.ui.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.example.player.widget.AliyunVodPlayerView
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.minovia.app.AppDriver
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.ui.widget.DanmakuView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/** Opens the series screen as its callers do and reads what its player and danmaku stand-ins hold. */
object VideoDriver {
    /** SeriesDetailActivity.startSeriesDetailActivity's intent for an episode, as the episode lists send it. */
    fun open(seriesId: Int, videoId: Int): ActivityController<SeriesDetailActivity> {
        // AppDriver.server is read only for the effect of reading it, so whatever its getter sets
        // up is in place before the screen starts.
        AppDriver.server
        val intent = Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java)
            .putExtra("id", seriesId)
            .putExtra("data", NotifyPlayVideoVM(videoId, videoId, "", "第${videoId}集", ""))
        return AppDriver.open(Robolectric.buildActivity(SeriesDetailActivity::class.java, intent))
    }

    /** The vod id the player was given (null while none is set). */
    fun vid(player: AliyunVodPlayerView): String? =
        AppDriver.field(player, "mVid").get(player) as String?

    /** The danmaku the view holds. */
    @Suppress("UNCHECKED_CAST")
    fun danmakus(view: DanmakuView): List<BaseDanmaku> {
        // The visible set keeps its list in a private items field; it is read by reflection and
        // cast without a check.
        val all = view.currentVisibleDanmakus
        return AppDriver.field(all, "items").get(all) as List<BaseDanmaku>
    }

    /** The row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View = AppDriver.waitForValue {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shows(it, text) }
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals [text] exactly; buttons
     * and edit boxes count, since they are TextViews. Other leaf views never match.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** Calls the backend as the signed-in user, for set-up the screens under test don't do; returns `data`. */
    fun api(method: String, path: String, body: String? = null): JsonElement {
        val token = SharedPrefs(RuntimeEnvironment.getApplication()).getApiToken()
        val conn = URL("http://127.0.0.1:8089$path").openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("token", token)
        // A JSON body is sent only when one is given; GET calls pass none.
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading the input stream sends the request, and an HTTP error status throws there. A
        // reply whose code field isn't 200 fails check, with the whole reply as the message.
        val answer = JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject
        check(answer["code"].asInt == 200) { answer.toString() }
        return answer["data"]
    }
}
