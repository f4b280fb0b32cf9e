/*
 * Checks the comments tab of the series screen: posting, paging and replies. Comments and replies
 * are set up through VideoDriver.api as the logged-in user, and then the screen is opened on tab
 * 1, the comments tab. It is read through the tab's count badge, the comment list and the input
 * box. Rows are found again after each change, since the list can rebind them to other views.
 */
package com.minovia.app.ui.video.comment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.video.VideoDriver
import com.minovia.app.ui.video.VideoDriver.row
import com.minovia.app.ui.video.series.SeriesDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentFragmentTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    /** Opens the comments tab of a video. */
    private fun comments(seriesId: Int, videoId: Int): SeriesDetailActivity {
        val video = VideoDriver.open(seriesId, videoId).get()
        video.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        return video
    }

    /**
     * Reads the count on the comments tab from the tab's custom view; the !! throws if the tab has
     * none.
     */
    private fun SeriesDetailActivity.badge() = findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!
        .customView!!.findViewById<TextView>(R.id.tvTabBadge).text.toString()

    private fun SeriesDetailActivity.list() = findViewById<RecyclerView>(R.id.rvComment)

    /** Types into the input box the screen opened and taps send. */
    private fun SeriesDetailActivity.send(text: String) {
        // Asserting that the input box is open makes a send from a closed box fail here instead of
        // doing nothing.
        assertTrue(findViewById<View>(R.id.llRealInput).isShown)
        findViewById<EditText>(R.id.etCommentContent).setText(text)
        findViewById<View>(R.id.btSend).performClick()
    }

    @Test
    fun commentGoesOnTopAndCounts() {
        AppDriver.login("13920000011")
        VideoDriver.api("POST", "/api/comment/add", """{"commentContent":"沙发","targetId":301,"targetType":2}""")
        // Turned, the screen is built anew and its pager restores both pages; the comment goes through the restored one.
        val video = AppDriver.recreate(comments(3, 301)) as SeriesDetailActivity
        AppDriver.waitFor { video.badge() == "1" }
        video.findViewById<View>(R.id.llInput).performClick()
        // An empty send is refused and leaves the box open.
        video.send("")
        assertTrue(video.findViewById<View>(R.id.llRealInput).isShown)
        video.send("第一集真好看")
        assertFalse(video.findViewById<View>(R.id.llRealInput).isShown)
        AppDriver.waitFor { video.badge() == "2" }
        // The new comment sits at adapter position 0. A freshly opened screen shows it there too,
        // so the server's order agrees with the local insert.
        assertEquals(0, video.list().getChildAdapterPosition(row(video.list(), "第一集真好看")))

        val again = comments(3, 301)
        AppDriver.waitFor { again.badge() == "2" }
        assertEquals(0, again.list().getChildAdapterPosition(row(again.list(), "第一集真好看")))
    }

    @Test
    fun commentsPageByTenWithTotalCount() {
        AppDriver.login("13920000012")
        // Eleven comments on video 202 make one full page of ten plus one more.
        for (i in 1..11) {
            VideoDriver.api("POST", "/api/comment/add", """{"commentContent":"评论$i","targetId":202,"targetType":2}""")
        }
        val video = comments(2, 202)
        AppDriver.waitFor { video.badge() == "11" }
        // The first page holds ten, newest first, so 评论11 is on it and 评论1 is not.
        assertEquals(10, video.list().adapter!!.itemCount)
        row(video.list(), "评论11")
        AppDriver.idle(1000) // the fragment's and the activity's first loads have both answered

        // Each try scrolls to the last item, which asks for the next page, until the eleventh
        // arrives.
        AppDriver.waitFor {
            video.list().scrollToPosition(video.list().adapter!!.itemCount - 1)
            video.list().adapter!!.itemCount == 11
        }
        row(video.list(), "评论1")
        // After the idle the count is still 11, so no page was added twice.
        AppDriver.idle(500)
        assertEquals(11, video.list().adapter!!.itemCount)
    }

    @Test
    fun replyGoesUnderItsCommentAndFoldsAfterThree() {
        AppDriver.login("13920000013")
        // The add call returns the new comment, and the replies point to its id.
        val id = VideoDriver.api("POST", "/api/comment/add", """{"commentContent":"求续集","targetId":351,"targetType":2}""")
            .asJsonObject["id"].asInt
        for (i in 1..3) VideoDriver.api("POST", "/api/comment_reply/add", """{"commentId":$id,"replyContent":"回复$i"}""")
        val video = comments(3, 351)
        val comment = row(video.list(), "求续集")
        val nick = comment.findViewById<TextView>(R.id.tvCommentUserName).text
        // With three replies the see-all link stays hidden.
        assertFalse(comment.findViewById<View>(R.id.tvSeeAllReply).isShown)

        comment.findViewById<View>(R.id.tvCommentReply).performClick()
        // Tapping reply puts the comment's nickname in the hint, so the next send goes as a reply
        // to that comment.
        assertEquals("回复 ($nick)", video.findViewById<EditText>(R.id.etCommentContent).hint.toString())
        video.send("我也想看")
        val seeAll = AppDriver.waitForValue {
            row(video.list(), "求续集").findViewById<TextView>(R.id.tvSeeAllReply).takeIf { it.isShown }
        }
        // The fourth reply shows the link with the count 4, while the row still lists only three
        // replies.
        assertEquals("共4条回复", seeAll.text.toString())
        val replies = row(video.list(), "求续集").findViewById<RecyclerView>(R.id.rvCommentReply)
        assertEquals(3, replies.adapter!!.itemCount)

        seeAll.performClick()
        // After the tap all four replies are listed, and the new one shows the nickname, a colon
        // and its text.
        AppDriver.waitFor { row(video.list(), "求续集").findViewById<RecyclerView>(R.id.rvCommentReply).adapter!!.itemCount == 4 }
        row(row(video.list(), "求续集").findViewById(R.id.rvCommentReply), "$nick: 我也想看")
    }
}
