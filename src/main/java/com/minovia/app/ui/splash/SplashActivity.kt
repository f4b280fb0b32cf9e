/*
 * Shows a splash screen that counts down to the main screen while showing an advertisement
 * supplied by SplashViewModel. onCreate starts a coroutine countdown whose last step clicks
 * tvCountDown, and that click listener opens MainActivity and finishes. initObserve passes each
 * non-null banner to initSplashJump, which shows the cover as an image or a muted video and makes
 * it clickable. A click on the cover cancels the countdown, opens the main screen and then the
 * series detail or an external view of targetUrl. countJob and player are shared with onDestroy,
 * which cancels and releases them.
 */
package com.minovia.app.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.extension.load
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.minovia.app.utils.FormatUtil
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : BaseActivity<SplashViewModel>() {

    /**
     * Held so that an ad click or onDestroy can cancel the countdown before it fires its final
     * click.
     */
    private var countJob: Job? = null
    /**
     * Created only when the cover is a video, and released in onDestroy.
     */
    private var player: SimpleExoPlayer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setGradientStatusBar(this,rlRoot)
        // after a short pause, count down from 5 and jump to the main screen at 0
        countJob = lifecycleScope.launch {
            delay(1500)
            // Each step waits one second before it shows its number, so 5 appears 2.5 s after
            // launch and 0 appears at 7.5 s, when the click fires.
            for (i in 5 downTo 0) {
                delay(1000)
                tvCountDown.visibility = View.VISIBLE
                tvCountDown.text = "倒计时${i} 秒"
                if (i == 0){
                    // Reuses the click listener, so the timed skip and a manual tap share one path
                    // to MainActivity.
                    tvCountDown.performClick()
                }
            }
        }
        // The coroutine is suspended in its first delay while this runs, so the listener is in
        // place before the final click can fire.
        tvCountDown.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun buildViewModel(): SplashViewModel {
        val splashViewModel: SplashViewModel by viewModels()
        return splashViewModel
    }

    override fun initObserve() {
        viewModel.advertisingLiveData.observe(this, SafeObserver {
            // A null banner, which the view model posts for an empty list, leaves only the
            // countdown running.
            it ?: return@SafeObserver
            initSplashJump(it)
        })
    }

    private fun initSplashJump(bean: SeriesBannerResponse) {
        try {
            // Without a cover, nothing is shown or made clickable.
            bean.cover?.let {
                ivMat.visibility = View.VISIBLE
                // Video covers play in the player view, and other covers load as an image into
                // ivMat.
                if (FormatUtil.checkAdIsVideo(it)){
                    val onlineUri = Uri.parse(it)
                    initializePlayer(onlineUri)
                }else ivMat.load(it)
                ivMat.setOnClickListener {
                    // Types other than 1, 2 and 3 make the click do nothing, so the countdown
                    // keeps running.
                    when(bean.type){
                        1 ->{
                            countJob?.cancel()
                            // MainActivity is started first so that it stays beneath the detail
                            // screen after this activity finishes.
                            startActivity(Intent(this, MainActivity::class.java))
                            SeriesDetailActivity.startSeriesDetailActivity(this,bean.seriesId, NotifyPlayVideoVM(
                                null, bean.relationId, "", "", ""))
                            finish()
                        }
                        2 ->{
                            countJob?.cancel()
                            startActivity(Intent(this, MainActivity::class.java))
                            // A missing target, or one no app opens, leaves the main screen open.
                            try {
                                val onlineUri = Uri.parse(bean.targetUrl)
                                startActivity(Intent(Intent.ACTION_VIEW, onlineUri))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            finish()
                        }
                        3 ->{
                            countJob?.cancel()
                            startActivity(Intent(this, MainActivity::class.java))
                            SeriesDetailActivity.startSeriesDetailActivity(this,bean.seriesId, NotifyPlayVideoVM(
                                null, bean.relationId, "", "", ""))
                            finish()
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initializePlayer(onlineUri:Uri) {
        exoPlayer.visibility = View.VISIBLE
        player = this.let { SimpleExoPlayer.Builder(it).build()!! }
        val dataSourceFactory =
            this.let {
                DefaultDataSourceFactory(
                    this,
                    Util.getUserAgent(it, "test")
                )
            }
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(onlineUri)
        exoPlayer.player = player
        // The video plays muted, without controls, zoomed to fill the view, and starts as soon as
        // it is prepared.
        player?.volume = 0F
        exoPlayer.useController = false
        exoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        player?.playWhenReady = true
        player?.prepare(mediaSource)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            countJob?.cancel()
            // Releasing the player frees the playback resources it holds.
            player?.release()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
