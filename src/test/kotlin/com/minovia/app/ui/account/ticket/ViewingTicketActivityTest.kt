/*
 * Exercises the viewing-ticket screens under Robolectric. A ticket is bought by creating a coupon
 * order through the API and marking it paid on the server. ViewingTicketActivity then shows
 * tickets on two pager pages: unused (f0), and used or given (f1). Using a ticket runs a chain of
 * dialogs (series, then episode, then a dated confirmation), and dialogWith finds each one by a
 * view id only it holds. Other tests drive the episode picker directly, gift a ticket through a
 * share intent and redeem its code as another user, and open the transfer records.
 */
package com.minovia.app.ui.account.ticket

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.account.ticket.transfer.TransferRecordActivity
import com.minovia.app.ui.buycoupondialog.ChooseEpisodeExchangeCouponDialogFragment
import com.minovia.app.ui.exchangecode.ExchangeCodeDialogFragment
import com.minovia.app.ui.video.VideoDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ViewingTicketActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    /** Tickets of coupon product [productId], bought and paid (the server hands them out once the order is paid). */
    private fun buy(productId: Int) {
        val no = VideoDriver.api("POST", "/api/order/coupon/create", """{"productId":$productId}""").asJsonObject["orderNo"].asString
        AppDriver.server.setOrderStatus(no, 2)
    }

    /** The ticket list of tab [index] (0 unused, 1 used or given). */
    private fun page(tickets: ViewingTicketActivity, index: Int): RecyclerView = AppDriver.waitForValue {
        // Pages are looked up by the tag ViewPager2's fragment adapter gives them. Nothing is
        // tapped here, and the list is returned as soon as its page has a view.
        tickets.supportFragmentManager.findFragmentByTag("f$index")?.view?.findViewById(R.id.rvTicket)
    }

    /** The dialog showing now that holds [id]. */
    private fun dialogWith(id: Int): Dialog =
        AppDriver.waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(id) != null } }

    private fun shown(view: View) = AppDriver.texts(view)

    @Test
    fun singleEpisodeTicketIsUsedOnAChosenEpisode() {
        // Each test signs in its own user, so the ticket lists hold only what that test bought.
        AppDriver.login("13940000020")
        // Product 2 yields a ticket for three uses, worth 3.00.
        buy(2)
        val first = AppDriver.launch(ViewingTicketActivity::class.java)
        // Waiting on page 1 first makes the pager create both pages before the rebuild.
        page(first, 1)
        // Turned, the screen is built anew and its pager restores both pages.
        val tickets = AppDriver.recreate(first) as ViewingTicketActivity
        val unused = page(tickets, 0)
        AppDriver.waitFor { shown(unused).containsAll(listOf("3.00", "元", "观影劵*3张", "赠送", "去使用 >")) }

        // The row's use link is its tvExpirationDate view.
        VideoDriver.row(unused, "观影劵*3张").findViewById<View>(R.id.tvExpirationDate).performClick()
        val series = dialogWith(R.id.rvSeries)
        AppDriver.waitFor { shown(series.window!!.decorView).containsAll(listOf("星河旅人", "海边的夏天")) }
        // This ticket's series list leaves out 山城往事.
        assertFalse(shown(series.window!!.decorView).contains("山城往事"))
        VideoDriver.row(series.findViewById(R.id.rvSeries), "星河旅人").performClick()
        series.findViewById<View>(R.id.tvConfirm).performClick()

        val episodes = dialogWith(R.id.rvEpisode)
        // Episode rows are labelled by their number.
        VideoDriver.row(episodes.findViewById(R.id.rvEpisode), "3").performClick()
        episodes.findViewById<View>(R.id.tvConfirm).performClick()
        val done = dialogWith(R.id.tvEffectiveDate)
        // Only the form of the end date and time is checked, because the actual date depends on
        // the clock.
        assertTrue(Regex("自兑换之日起至\\d{4}年\\d{2}月\\d{2}日\\d{2}:\\d{2}").matches(done.findViewById<TextView>(R.id.tvEffectiveDate).text))

        // Using one of three leaves 2 on the unused row.
        AppDriver.waitFor { shown(unused).contains("观影劵*2张") }
        val used = page(tickets, 1)
        // The used page gets a separate entry of 1 that names the series and episode.
        AppDriver.waitFor { shown(used).containsAll(listOf("观影劵*1张", "星河旅人 第3集")) }
        assertTrue(VideoDriver.row(used, "星河旅人 第3集").findViewById<View>(R.id.ivUsed).isShown)
    }

    @Test
    fun episodeTakesATicketOnlyIfLockedAndWithinItsValue() {
        AppDriver.login("13940000023")
        buy(2)
        buy(5)
        // The first ticket listed for these filters is spent on episode 103 of series 1, the one
        // the comment below calls already unlocked.
        val first = VideoDriver.api("POST", "/api/mycoupon/list", """{"status":[1],"exchangeType":2}""").asJsonArray[0].asJsonObject["id"].asInt
        VideoDriver.api("POST", "/api/mycoupon/exchange", """{"couponId":$first,"exchangeType":2,"episodeId":103,"seriesId":1}""")
        val tickets = AppDriver.launch(ViewingTicketActivity::class.java)

        // Free episodes (1, 2) and the one already unlocked (3) can't be chosen; 4 costs 3, within a 3 ticket.
        var chosen: Int? = null
        // This opens series 1 with a ticket of 3. The callback receives the chosen episode's id,
        // so chosen stays null while no choice is accepted.
        ChooseEpisodeExchangeCouponDialogFragment.newInstance(1, 3) { chosen = it }.show(tickets.supportFragmentManager, "E3")
        var episodes = dialogWith(R.id.rvEpisode)
        // Each excluded episode is tapped and confirmed in turn. None of them reaches the
        // callback, and the dialog stays open.
        for (num in listOf("1", "2", "3")) {
            VideoDriver.row(episodes.findViewById(R.id.rvEpisode), num).performClick()
            episodes.findViewById<View>(R.id.tvConfirm).performClick()
        }
        assertNull(chosen)
        assertTrue(episodes.isShowing)
        VideoDriver.row(episodes.findViewById(R.id.rvEpisode), "4").performClick()
        episodes.findViewById<View>(R.id.tvConfirm).performClick()
        // Episode ids here are 100 plus the number, so 4 comes back as 104, just as 3 was spent as
        // 103.
        assertEquals(104, chosen)

        // A 2 ticket does not reach episode 4's price.
        chosen = null
        ChooseEpisodeExchangeCouponDialogFragment.newInstance(1, 2) { chosen = it }.show(tickets.supportFragmentManager, "E2")
        episodes = dialogWith(R.id.rvEpisode)
        val four = VideoDriver.row(episodes.findViewById(R.id.rvEpisode), "4")
        four.performClick()
        // The tap does not select the row, so confirming has nothing to hand back.
        assertFalse(four.findViewById<View>(R.id.ivSelected).isShown)
        episodes.findViewById<View>(R.id.tvConfirm).performClick()
        assertNull(chosen)
        // The dialog is dismissed by hand, because a refused confirm leaves it open.
        episodes.dismiss()

        // A whole-series ticket lists the series its value covers and unlocks the chosen one at once.
        val unused = page(tickets, 0)
        // The 10.00 ticket bought from product 5 is found by its value.
        VideoDriver.row(unused, "10.00").findViewById<View>(R.id.tvExpirationDate).performClick()
        val series = dialogWith(R.id.rvSeries)
        AppDriver.waitFor { shown(series.window!!.decorView).containsAll(listOf("山城往事", "海边的夏天")) }
        assertFalse(shown(series.window!!.decorView).contains("星河旅人"))
        VideoDriver.row(series.findViewById(R.id.rvSeries), "山城往事").performClick()
        series.findViewById<View>(R.id.tvConfirm).performClick()
        // Whole-series use skips the episode dialog and goes straight to the dated confirmation.
        dialogWith(R.id.tvEffectiveDate)
        // The used page then names the unlocked series.
        AppDriver.waitFor { shown(page(tickets, 1)).contains("山城往事") }
    }

    @Test
    fun giftedTicketReachesAFriendWithItsCode() {
        AppDriver.login("13940000021")
        buy(1)
        var tickets = AppDriver.launch(ViewingTicketActivity::class.java)
        val row = VideoDriver.row(page(tickets, 0), "观影劵*1张")
        row.findViewById<View>(R.id.llGift).performClick()
        // The gift button starts a chooser, and the wrapped send intent carries the message text.
        val share = AppDriver.waitForValue { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // text is passed as the assertion message, so a failure shows the whole message.
        assertTrue(text, text.startsWith("送你一张观影券，兑换码："))

        // This signs in a second user, and the screen login returns hosts the redeem dialog.
        val friend = AppDriver.login("13940000022") as FragmentActivity
        ExchangeCodeDialogFragment.newInstance { }.show(friend.supportFragmentManager, "ExchangeCode")
        val redeem = dialogWith(R.id.etCode)
        // The code is everything after the label and its full-width colon.
        redeem.findViewById<EditText>(R.id.etCode).setText(text.substringAfter("兑换码："))
        redeem.findViewById<View>(R.id.tvConfirm).performClick()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        tickets = AppDriver.launch(ViewingTicketActivity::class.java)
        // The redeemed ticket is awaited on the fresh screen's unused page, by the 获赠 text it now
        // carries.
        val gifted = AppDriver.waitForValue { VideoDriver.row(page(tickets, 0), "获赠") }
        // A received ticket can't be gifted again, because its gift button is disabled.
        assertFalse(gifted.findViewById<View>(R.id.llGift).isEnabled)

        // Signing back in as the giver.
        AppDriver.login("13940000021")
        tickets = AppDriver.launch(ViewingTicketActivity::class.java)
        // The empty text sits beside the list, so the search starts at the page's parent.
        AppDriver.waitFor { shown(page(tickets, 0).parent as View).contains("暂无观影券") }
        // The given ticket moves to the used page, marked as used and without a gift button.
        val given = VideoDriver.row(page(tickets, 1), "观影劵*1张")
        assertTrue(given.findViewById<View>(R.id.ivUsed).isShown)
        assertFalse(given.findViewById<View>(R.id.llGift).isShown)
    }

    @Test
    fun transferRecordsOpenFromTheTickets() {
        AppDriver.login("13940000024")
        val tickets = AppDriver.launch(ViewingTicketActivity::class.java)
        // tvTransferRecord sits on the unused page, so the page's view is awaited, not its list.
        val page = AppDriver.waitForValue { tickets.supportFragmentManager.findFragmentByTag("f0")?.view }
        page.findViewById<View>(R.id.tvTransferRecord).performClick()
        val records = AppDriver.launchNext() as TransferRecordActivity
        // No transfer-record API exists: the screen shows its fixed placeholder rows.
        AppDriver.waitFor { records.findViewById<RecyclerView>(R.id.rvTransferRecord).childCount > 0 }
        // Every placeholder row reads the same fixed title.
        assertTrue(shown(records.findViewById(R.id.rvTransferRecord)).all { it == "转赠记录" })
    }
}
