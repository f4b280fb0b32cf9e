/*
 * Hosts a series detail screen: a video player with a danmaku overlay on top, and a two-page tab
 * pager underneath that holds the series description and its comments. A NotifyPlayVideoVM passed
 * in the intent, or later sent back by the child fragments through SeriesDetailActivityCallBack,
 * selects the video. The view model then loads that video's secret info, and its observer either
 * unlocks playback or shows the buy/exchange mask. Playback events drive the danmaku helper:
 * progress ticks fetch comments, and start, pause and completion show, pause or hide them. The
 * saved position is written whenever the video changes or the screen is destroyed, and read back
 * when autoplay starts. Snapshot sharing, saving and app sharing go through generated
 * permission-check wrappers.
 */
package com.minovia.app.ui.video.series

import com.minovia.app.ui.common.BaseActivity
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager2.widget.ViewPager2

import com.example.player.util.ScreenUtils
import com.example.player.widget.AliyunScreenMode
import com.example.player.widget.AliyunVodPlayerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.minovia.app.R
import com.minovia.app.data.series.entity.CommentResponse
import com.minovia.app.extension.toast
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.main.recommend.RecommendViewPagerFragment
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.SaveUtil
import com.minovia.app.utils.hideKeyboard
import com.minovia.app.utils.shareApp
import com.minovia.app.utils.shareSnap
import com.minovia.app.utils.showConversionFinishDialog
import com.minovia.app.utils.showKeyboard
import com.minovia.app.utils.showRateDialog
import com.minovia.app.utils.aes.AESDecrypt
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import dagger.hilt.android.AndroidEntryPoint

import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_series_detail.*

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
@AndroidEntryPoint
class SeriesDetailActivity : BaseActivity<SeriesDetailViewModel>(), SeriesDetailActivityCallBack {
    companion object {
        /**
         * Packs the series id under "id" and the selected video under "data"; onCreate reads both
         * back with these same keys.
         */
        fun startSeriesDetailActivity(
            context: Context,
            seriesId: Int,
            data: NotifyPlayVideoVM
        ) {
            val intent = Intent(context, SeriesDetailActivity::class.java)
            intent.putExtra("id", seriesId)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }

    }

    /**
     * Created in initViewPage, so it is still null during the notifyPlayVideo call made from
     * onCreate, and every fragment access through it is a null-safe no-op at that point.
     */
    private var framgentAdapter: MyFragmentStateAdapter? = null

    /**
     * Set only by notifyPlayVideo when the video changes; shareSnap and shareApp read its title
     * and remark for the share content.
     */
    private lateinit var currentNotifyPlayVideoVM: NotifyPlayVideoVM

    /**
     * Latest player snapshot; the snapshot callback recycles the previous bitmap before replacing
     * it, so only one is held at a time.
     */
    var snap: Bitmap? = null
    /**
     * Chosen by whichever share button was tapped; shareSnap does nothing while it is null.
     */
    var shareMedia: SHARE_MEDIA? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_series_detail)
        // A missing "id" extra yields 0.
        viewModel.seriesId = intent.getIntExtra("id", 0)
        val videoNotifyViewModel: NotifyPlayVideoVM? = intent.getParcelableExtra("data")

        // The episode id must be set before notifyPlayVideo, because that call may clear it again
        // when the item has cleanEp set.
        if (videoNotifyViewModel != null) {
            viewModel.episodeId = videoNotifyViewModel.episodeIdParams
            notifyPlayVideo(videoNotifyViewModel)
        }

        // These requests are issued before the views are wired up; their results arrive through
        // the LiveData observers registered in initObserve.
        viewModel.getSeriesInfo()
        viewModel.callSeriesAllEpisodes()
        initRateView()
        initViewPage()
        initVideoView()
        initDanmuFunction()

        initClick()
    }


    private fun initClick() {
        // Requests a coupon exchange; on success, the autoExchangeCouponLiveData observer
        // re-requests the secret info so playback can unlock.
        llExchangeNow.setOnClickListener {
            viewModel.autoFastExchangeCoupon()
        }

        llNeedBuy.setOnClickListener {
            framgentAdapter?.getSeriesDescFragment()?.showDireBuyDialog()
        }
    }

    private fun initRateView() {
        tvGoRate.setOnClickListener {
            showRateDialog(this@SeriesDetailActivity) {
                    viewModel.seriesId?.let { it1 -> viewModel.addRate(it.toInt() * 2) }
            }
        }
    }

    /**
     * Read on demand by the lambda handed to DanMuHelper, so toggling it changes later behaviour
     * without rebuilding the helper.
     */
    var showDanmu = true


    private fun initVideoView() {
        aliyunVideoPlayer.setTheme(AliyunVodPlayerView.Theme.Orange)

        // The danmaku is stamped with the player's position divided by 1000 with integer division,
        // e.g. 65432 becomes 65; nothing is sent while the position is null.
        aliyunVideoPlayer.setOnVideoDMSendClickListener { dmInput ->

            val currentPosition = aliyunVideoPlayer.videoCurrentPosition
            currentPosition.let {
                if (it != null) {
                    addDanmu(it.toInt() / 1000, dmInput)
                }
            }
        }

        aliyunVideoPlayer.setOnVideoDMSwitchClickListener { isShow ->
            showDanmu = isShow
            if (showDanmu) {
                danMuHelper.showDanmaku()
            } else {
                danMuHelper.hideDanmaku()
            }
        }


        aliyunVideoPlayer.setOnVideoShareClickListener {
            showShareDialog()
        }

        aliyunVideoPlayer.setOnVideoSeekListener(object :
            AliyunVodPlayerView.OnVideoPlayListener {
            override fun onPlayCompleted() {
                Log.d("kevins", "onPlayCompleted")
                danMuHelper.hideDanmaku()
            }

            override fun onPlayStart(currentPosition: Int) {
                Log.d("kevins", "onPlayStart")
                danMuHelper.showDanmaku()
                danMuHelper.resumeDanmaku()
            }

            override fun onPlayPause() {
                Log.d("kevins", "onPlayPause")
                danMuHelper.pauseDanmaku()
            }

            // Integer division rounds down to a multiple of 10, e.g. progress 25000 gives
            // 25000/10000=2, times 10 = 20, and 9999 gives 0; the view model is asked for the
            // danmaku of that bucket on every tick.
            override fun onPlayProgressChanged(progress: Int) {
                Log.d("kevins", "onPlayProgressChanged:$progress")
                val second = (progress / 10000 * 10)
                viewModel.getDanmu(second)

                danMuHelper.hasDiffTime(progress.toLong())
            }
        })

        // Only states 3, 5 and 7 are acted on; any other state leaves the danmaku untouched.
        aliyunVideoPlayer.setOnPlayStateBtnClickListener() { playerState ->
            Log.d("kevins", "onPlayBtnClick:$playerState")
            if (playerState == 3) {
                danMuHelper.pauseDanmaku()
            }

            if (playerState == 5) {
                danMuHelper.hideDanmaku()
            }

            if (playerState == 7) {
                danMuHelper.hideDanmaku()
            }
        }

        // The image view is switched to the new bitmap before the old one is recycled, so the view
        // never draws a recycled bitmap.
        aliyunVideoPlayer.setSnapShotCallBack() {
            llSnapShotShare.visibility = View.VISIBLE
            ivSnapShort.setImageBitmap(it)
            snap?.recycle()
            snap = it
        }

        // Consumes clicks on the share overlay so they don't reach the views below
        llSnapShotShare.setOnClickListener {
        }

        ivCloseShare.setOnClickListener {
            llSnapShotShare.visibility = View.GONE
        }

        // Each share button only differs in the SHARE_MEDIA target it records before running the
        // same permission-gated shareSnap.
        ivShareWeChat.setOnClickListener {
            shareMedia = SHARE_MEDIA.WEIXIN
            shareSnapWithPermissionCheck()
        }

        ivShareWeChatFull.setOnClickListener {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE
            shareSnapWithPermissionCheck()
        }

        ivShareWeibo.setOnClickListener {
            shareMedia = SHARE_MEDIA.SINA
            shareSnapWithPermissionCheck()
        }

        ivShareQQ.setOnClickListener {
            shareMedia = SHARE_MEDIA.QQ
            shareSnapWithPermissionCheck()
        }

        // Goes through the generated permission wrapper, so saveBitmap runs only once the storage
        // permission is granted.
        ivSave.setOnClickListener {
            saveBitmapWithPermissionCheck()
        }

    }

    /**
     * Filled by the init block, which runs after this initializer in declaration order; index 1 is
     * the tab whose badge commentCount updates.
     */
    private val titles: MutableList<String> = ArrayList()

    init {
        titles.add("剧集")
        titles.add("评论")
    }

    /**
     * Each observer follows the same Status pattern, but only the series-info and coupon-exchange
     * flows show and hide the progress dialog.
     */
    override fun initObserve() {
        viewModel.seriesInfoLiveData.observe(
            this,
            SafeObserver {
                when (it.status) {
                    Status.LOADING -> {
                        ProgressDialogUtil.showProgressDialog(this)
                    }
                    Status.SUCCESS -> {
                        ProgressDialogUtil.hideProgressDialog()

                        // A gradeStatus of 1 hides the rate button; any other value, including a
                        // null item, shows it.
                        if (it.item?.gradeStatus == 1) {
                            tvGoRate.visibility = View.GONE
                        } else {
                            tvGoRate.visibility = View.VISIBLE
                        }
                    }

                    Status.ERROR -> {
                        ProgressDialogUtil.hideProgressDialog()
                        Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        )

        viewModel.autoExchangeCouponLiveData.observe(
            this,
            SafeObserver {
                when (it.status) {
                    Status.LOADING -> {
                        ProgressDialogUtil.showProgressDialog(this)
                    }
                    Status.SUCCESS -> {
                        ProgressDialogUtil.hideProgressDialog()
                        // A SUCCESS status with success not true is silently ignored: no dialog,
                        // no refresh.
                        if (it.item?.success == true) {
                            viewModel.callCurrentVideoSecretInfo()
                            it.item?.expireTime?.let {
                                try {
                                    // The expiry timestamp is passed to Date as epoch milliseconds
                                    // and formatted with the default locale; a formatting failure
                                    // is only printed and skips the dialog.
                                    val dateFormat = SimpleDateFormat("yyyy年MM月dd日HH:mm")
                                    val date = Date(it)
                                    showConversionFinishDialog(this, dateFormat.format(date))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            RecommendViewPagerFragment.needRefreshSeriesId(viewModel.seriesId)
                        }
                    }

                    Status.ERROR -> {
                        ProgressDialogUtil.hideProgressDialog()
                        Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        )

        viewModel.getVideoSecretInfoLiveData.observe(
            this,
            SafeObserver {
                when (it.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        it.item?.let {
                            // Responses for a video other than the current one are dropped, so a
                            // late reply for a previously selected video cannot start it;
                            // notifyPlayVideo updates videoId before requesting, for this reason.
                            if (it.episodeId != viewModel.videoId) {
                                return@let
                            }
                            if (viewModel.checkVideoSecretPlayAble(it)) {

                                val secretVideoInfo = it

                                // When the video is playable but playAuth is null, nothing is
                                // shown and the mask stays in whatever state notifyPlayVideo left
                                // it.
                                secretVideoInfo.playAuth?.let {

                                    // The media id arrives encrypted in aesVodId and is decrypted
                                    // here before the player can use it.
                                    val realMediaId = AESDecrypt.decryptHax(
                                        "AES_KEY_16_BYTES",
                                        secretVideoInfo.aesVodId
                                    )

                                    rlVideoMarkNeedBuy.visibility = View.GONE

                                    aliyunVideoPlayer.setAuthInfo(
                                        it,
                                        "cn-shanghai",
                                        realMediaId
                                    )

                                    setVideoAutoPlay()

                                }

                                return@let
                            }

                            // Not playable: the mask offers the exchange button when a coupon was
                            // already exchanged, and the buy button otherwise.
                            if (it.hasExchangedCoupon == true) {
                                llNeedBuy.visibility = View.GONE
                                llExchangeNow.visibility = View.VISIBLE
                            } else {
                                llExchangeNow.visibility = View.GONE
                                llNeedBuy.visibility = View.VISIBLE
                            }
                            rlVideoMarkNeedBuy.visibility = View.VISIBLE
                        }
                    }

                    Status.ERROR -> {
                        Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT)
                            .show()

                    }
                }

            }
        )
        viewModel.seriesRateLiveData.observe(
            this,
            SafeObserver {
                when (it.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        // Shows the item's toString output as the success message and hides the
                        // rate button so the series cannot be rated twice from this screen.
                        Toast.makeText(this, it.item.toString(), Toast.LENGTH_SHORT)
                            .show()
                        tvGoRate.visibility = View.GONE
                    }

                    Status.ERROR -> {
                        Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        )

        viewModel.danmusLiveData.observe(
            this,
            SafeObserver {
                when (it.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {

                        it.item?.let {
                            it.forEach {
                                // The last flag marks danmaku written by the current user,
                                // compared by user id.
                                danMuHelper.addDanmaku(
                                    it.comment,
                                    getRandomMissSecond(it.commentSeconds),
                                    it.userId == viewModel.userId
                                )
                            }
                        }
                    }

                    Status.ERROR -> {}
                }
            }
        )
    }

    /**
     * Spreads danmaku within their second: 12 becomes a random value from 12000 to 12999, so
     * several comments from the same second don't all start together.
     */
    private fun getRandomMissSecond(second: Long): Long {
        return (second) * 1000 + (0..999).random()
    }

    /**
     * Autoplay is set before any seek; a saved position of 0 or less, or none at all, leaves
     * playback at the start.
     */
    private fun setVideoAutoPlay() {
        aliyunVideoPlayer.isAutoPlay = true
        viewModel.getVideoCurrentPosition()?.let {
            val position = it.toInt()
            if (position > 0) {
                aliyunVideoPlayer.seekTo(position)
            }
        }
    }


    /**
     * Lazy, so it is first built on its first use; in onCreate that is the cleanDanmaku call
     * inside notifyPlayVideo, after setContentView has created danmakuView.
     */
    private val danMuHelper: DanMuHelper by lazy { DanMuHelper(this, danmakuView) { showDanmu } }

    private fun initDanmuFunction() {
        danMuHelper.initDanmuku()
    }

    /**
     * The local copy is shown one second after the send position, e.g. second 30 becomes 31000 to
     * 31999, so it appears just ahead of playback; the success toast is shown without waiting for
     * the server result.
     */
    private fun addDanmu(second: Int, content: String) {
        this.hideKeyboard(aliyunVideoPlayer)
        viewModel.addDanmu(second, content)
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
        danMuHelper.addDanmaku(
            content,
            getRandomMissSecond(second.toLong() + 1L),
            true
        )
    }


    /**
     * Called through the generated shareSnapWithPermissionCheck, and needs both a chosen target
     * and a snapshot; otherwise it returns without doing anything.
     */
    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun shareSnap() {
        if (shareMedia != null && snap != null) {
            shareSnap(
                this,
                this@SeriesDetailActivity,
                "http://share.example/app.html",
                currentNotifyPlayVideoVM.title,
                currentNotifyPlayVideoVM.remark,
                shareMedia!!,
                snap!!
            )
        }
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun saveBitmap() {
        if (snap != null) {
            SaveUtil.saveBitmap(snap!!, this)
        }
    }


    /**
     * App sharing is routed through the storage permission check just like snapshot sharing.
     */
    private fun showShareDialog() {
        shareAppWithPermissionCheck()
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun shareApp() {
        shareApp(
            this,
            this@SeriesDetailActivity,
            "http://share.example/app.html",
            currentNotifyPlayVideoVM.title,
            currentNotifyPlayVideoVM.remark,
            ""
        )
    }



    /**
     * Opens the comment input over a dimmed background; tapping the shadow, pressing back or
     * sending a comment all close it through the same shadow click handler.
     */
    fun showInputBox(reply: Boolean = false, commentResponse: CommentResponse? = null) {
        findViewById<View>(R.id.shadows).setOnClickListener() {
            hideKeyboard(etCommentContent)
            llRealInput.visibility = View.GONE
            shadows.visibility = View.GONE
            llRoot.setBackgroundColor(Color.WHITE)

        }
        llRealInput.visibility = View.VISIBLE
        etCommentContent.text.clear()
        shadows.visibility = View.VISIBLE
        llRoot.setBackgroundColor(Color.parseColor("#aa000000"))

        showKeyboard(etCommentContent)


        // Empty input is ignored; otherwise the text goes to the comment fragment together with
        // the reply target, and the box is cleared and then closed.
        btSend.setOnClickListener {
            if (etCommentContent.text.isNotEmpty()) {
                framgentAdapter?.getCommentFragment()?.sendComment(
                    etCommentContent.text.toString(),
                    reply,
                    commentResponse
                )
                etCommentContent.text.clear()
                findViewById<View>(R.id.shadows).callOnClick()
            }
        }
        // The reply hint needs both the reply flag and a comment; a reply with no comment falls
        // back to the plain hint.
        etCommentContent.hint = if (reply && commentResponse != null) {
            "回复 (${commentResponse.user.nikeName})"
        } else {
            "我来说几句"
        }
    }

    /**
     * Reacts only to a different episode: it reloads the player first, then the description
     * fragment's video list, the comments and the episode selection state.
     */
    override fun notifyEpisodeId(item: NotifyPlayVideoVM) {
        if (viewModel.episodeId != item.episodeIdParams) {
            viewModel.episodeId = item.episodeIdParams

            notifyPlayVideo(item)
            framgentAdapter?.getSeriesDescFragment()?.reloadVideoArrayFromAPI()
            framgentAdapter?.getCommentFragment()?.refreshAllComment()
            framgentAdapter?.getSeriesDescFragment()?.refreshEpisodeArrayStatus()
        }
    }

    override fun notifyPlayVideo(item: NotifyPlayVideoVM) {


        // Selecting the video that is already playing only shows a toast and changes nothing.
        if (viewModel.videoId != item.videoId) {
            currentNotifyPlayVideoVM = item

            // Must run before reset so the outgoing video's position and duration are saved rather
            // than those of the new one.
            recordPlayPosition()
            aliyunVideoPlayer?.let {
                aliyunVideoPlayer.reset()

                aliyunVideoPlayer.displayCoverUrl(item.cover)
                aliyunVideoPlayer.displayVideoTitle(item.title)
            }
            // cleanEp drops the episode selection, and the description fragment redraws its
            // selection to match.
            if (item.cleanEp) {
                viewModel.episodeId = null
                framgentAdapter?.getSeriesDescFragment()?.updateSelect()
            }


            // Old danmaku, both on screen and cached in the view model, are cleared so none carry
            // over to the new video.
            danMuHelper.cleanDanmaku()
            danMuHelper.hideDanmaku()
            viewModel.cleanDanmakuCache()
            viewModel.videoId = item.videoId

            // The mask is hidden until the secret-info response decides whether the new video can
            // be played.
            rlVideoMarkNeedBuy.visibility = View.GONE


            viewModel.callCurrentVideoSecretInfo()

            framgentAdapter?.getCommentFragment()?.refreshAllComment()
        } else {
            toast("已在播放此视频")
        }
    }

    override fun commentCount(count: Int) {


        // The badge on the second tab is hidden for 0 or less; above 10000 the count is shown in
        // units of 10000, e.g. 15000 shows "1.5" plus the unit and 20000 shows "2.0", while
        // exactly 10000 stays "10000".
        tabLayout.getTabAt(1)?.let {

            val titleView = it.customView?.findViewById<TextView>(R.id.tvTabBadge)

            titleView?.isVisible = count > 0

            titleView?.text = if (count > 10000) {
                getFloat(count.toFloat() / 10000) + "万"
            } else {
                count.toString()
            }
        }
    }

    /**
     * Always keeps at least one fraction digit and rounds half up, using the default locale's
     * number format.
     */
    private fun getFloat(float: Float): String {
        val format = NumberFormat.getNumberInstance()
        format.minimumFractionDigits = 1
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(float)
    }


    private fun initViewPage() {
        framgentAdapter = MyFragmentStateAdapter(
            this,
            viewModel
        )

        viewPager.adapter = framgentAdapter

        // With two pages, a limit of 2 keeps both fragments created even while the other tab is
        // showing.
        viewPager.offscreenPageLimit = 2 //设置预加载
        //禁用ViewPager的滑动事件
        viewPager.isUserInputEnabled = false

        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = titles[position]
        }.attach()

        // Replaces each tab's content with a custom layout; the first tab starts in the highlight
        // colour, and the second starts with its badge visible but empty until commentCount fills
        // it.
        titles.forEachIndexed { index, titleText ->
            val tab = tabLayout.getTabAt(index)

            tab?.setCustomView(R.layout.tab_series_item)

            val title = tab?.customView?.findViewById<TextView>(R.id.tvTabTitle)
            title?.text = titleText

            if (index == 0) {
                title?.setTextColor(ContextCompat.getColor(this, R.color.yellow_main))
            } else if (index == 1) {
                val badge = tab?.customView?.findViewById<TextView>(R.id.tvTabBadge)
                badge?.isVisible = true

                badge?.text = ""
            }
        }

        // The selected tab's title gets the highlight colour and deselected ones go back to
        // black2; reselection needs no change.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTabTitle)
                    ?.setTextColor(ContextCompat.getColor(this@SeriesDetailActivity, R.color.yellow_main))

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTabTitle)
                    ?.setTextColor(ContextCompat.getColor(this@SeriesDetailActivity, R.color.black2))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

    }

    /**
     * The layout is refreshed on every resume, but playback stays paused while the snapshot share
     * overlay is open.
     */
    override fun onResume() {
        super.onResume()
        updatePlayerViewMode()

        if (aliyunVideoPlayer != null) {

            if (llSnapShotShare.visibility == View.VISIBLE) {
                return
            }
            aliyunVideoPlayer.onResume()
        }

    }

    /**
     * Autoplay is switched off first so the player doesn't restart by itself before
     * setVideoAutoPlay enables it again.
     */
    override fun onStop() {
        super.onStop()

        if (aliyunVideoPlayer != null) {
            aliyunVideoPlayer.isAutoPlay = false
            aliyunVideoPlayer.onStop()
        }
    }


    /**
     * The position must be recorded before releasing the player, because recording reads the
     * player's current position and total duration.
     */
    override fun onDestroy() {
        recordPlayPosition()
        releaseVideoAndDanmu()
        super.onDestroy()
    }

    private fun recordPlayPosition() {
        viewModel.saveVideoCurrentPosition(
            aliyunVideoPlayer.videoCurrentPosition,
            aliyunVideoPlayer.videoTotalDuration
        )
    }

    private fun releaseVideoAndDanmu() {
        if (aliyunVideoPlayer != null) {
            aliyunVideoPlayer.onDestroy()
        }

        if (danmakuView != null) {
            danmakuView.release()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePlayerViewMode()
    }

    /**
     * 更新视频view模式
     */
    private fun updatePlayerViewMode() {
        if (aliyunVideoPlayer != null) {
            // Portrait sizes the player to the screen width at 16:9, e.g. a width of 1080 gives
            // 1080*9/16 = 607.5, truncated to 607; landscape fills the parent.
            val orientation = this@SeriesDetailActivity.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //转为竖屏了。
                //显示状态栏
                this@SeriesDetailActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                aliyunVideoPlayer.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

                //切换成竖屏
                val layoutParams =
                    rlPlayer.layoutParams as LinearLayout.LayoutParams
                val set_w: Int = ScreenUtils.getWidth(this@SeriesDetailActivity)
                val set_h = (set_w * 9.0f / 16).toInt()
                layoutParams.height = set_h
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //转到横屏了。
                //隐藏状态栏
                if (!isStrangePhone) {
                    this@SeriesDetailActivity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    aliyunVideoPlayer.hideSystemUI()
                }

                //切换成全屏
                val layoutParams: LinearLayout.LayoutParams =
                    rlPlayer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to UMShareAPI so the share flows started from this screen receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * True when Build.DEVICE equals one of the listed names ignoring case, or for two specific
     * device and manufacturer pairs; a null DEVICE is compared as an empty string.
     */
    private val isStrangePhone: Boolean
        get() {
            val strangePhones = arrayOf(
                "mx5",
                "Redmi Note2",
                "Z00A_1",
                "hwH60-L02",
                "hermes"
            )
            val name =
                (if (Build.DEVICE != null) Build.DEVICE else "").lowercase()
            for (strangePhone in strangePhones) {
                if (strangePhone.lowercase() == name) {
                    return true
                }
            }
            if ("v4".equals(
                    Build.DEVICE,
                    ignoreCase = true
                ) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true)
            ) {
                return true
            } else if ("m1metal".equals(
                    Build.DEVICE,
                    ignoreCase = true
                ) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true)
            ) {
                return true
            }
            return false
        }

    /**
     * Scoped to this activity's ViewModelStore and created by the default factory, so the child
     * fragments built with this view model see the same instance.
     */
    override fun buildViewModel(): SeriesDetailViewModel {
        return ViewModelLazy(
            SeriesDetailViewModel::class, { viewModelStore },
            { defaultViewModelProviderFactory }
        ).value
    }

    /**
     * Back closes one layer at a time: the snapshot overlay, then full-screen mode back to
     * portrait, then the comment input, and only after that the activity itself.
     */
    override fun onBackPressed() {
        if (llSnapShotShare.visibility == View.VISIBLE) {
            llSnapShotShare.visibility = View.GONE
            return
        }
        if (aliyunVideoPlayer.screenMode == AliyunScreenMode.Full) {
            aliyunVideoPlayer.changedToPortrait(true)
        } else {

            if (llRealInput.visibility == View.VISIBLE){
                findViewById<View>(R.id.shadows).callOnClick()
            }else{

                super.onBackPressed()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports the position in whole seconds, using 0 when the player has none, on every pause.
        val currentTime =
            if (aliyunVideoPlayer.videoCurrentPosition == null) 0 else aliyunVideoPlayer.videoCurrentPosition.toInt() / 1000
        viewModel.addVideoPlayRecord(currentTime)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Passes the result to the generated permission dispatcher so the pending shareSnap,
        // saveBitmap or shareApp call runs once the permission is granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnShowRationale(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Continues the request straight away without showing a rationale.
     */
    fun showRationaleForCamera(request: PermissionRequest) {
        request.proceed()
    }

    @OnPermissionDenied(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Denial just drops the pending share or save request.
     */
    fun onCameraDenied() {

    }

    @OnNeverAskAgain(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onCameraNeverAskAgain() {

    }


}
