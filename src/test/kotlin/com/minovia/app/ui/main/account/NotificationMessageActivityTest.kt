/*
 * Loads the notification list and checks that its three messages show newest first, each with a
 * date. It then checks that an empty next page, a failing page, a pause and resume, and a pull
 * refresh all leave the same three messages in the same order. shown() keeps only texts that are
 * one of the messages, so comparing it with the list checks order and catches duplicates.
 */
package com.minovia.app.ui.main.account

import com.minovia.app.AppDriver
import com.minovia.app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationMessageActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun messagesNewestFirstThroughLoadMoreAndRefresh() {
        val controller = AppDriver.open(Robolectric.buildActivity(NotificationMessageActivity::class.java))
        val screen = controller.get()
        val messages = listOf("星河旅人限定手办开启预定。", "《星河旅人》更新至第4集。", "《海边的夏天》第1集已上线，免费观看。")
        fun shown() = AppDriver.texts(screen).filter { it in messages }
        AppDriver.waitFor { shown() == messages }
        // Counts texts shaped like four digits, two, two, joined by dashes: one date per message.
        assertEquals(3, AppDriver.texts(screen).count { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) })

        // The next page is empty: what is shown stays; a refresh starts over from the first page.
        val layout = screen.findViewById<SmartRefreshLayout>(R.id.smRefresh)
        AppDriver.idle(1000) // onCreate's and onResume's loads have both answered
        // The next page is empty, so load more adds nothing.
        layout.autoLoadMore()
        AppDriver.idle(1500)
        assertEquals(messages, shown())
        // A page that fails finishes the indicator and keeps what is shown.
        AppDriver.withoutRoute("GET /api/push_message/list") {
            layout.autoLoadMore()
            // RefreshState.None means the footer has finished.
            AppDriver.waitFor { layout.state == RefreshState.None }
        }
        assertEquals(messages, shown())
        // Coming back to the screen reloads the first page in place of the list.
        controller.pause().resume()
        AppDriver.idle(1500)
        assertEquals(messages, shown())
        layout.autoRefresh()
        AppDriver.idle(1500)
        assertEquals(messages, shown())
    }
}
