/*
 * Gets seriesId and title from the launching intent and asks the view model for that series'
 * episodes. It shows them with a progress dialog during loading and a toast on error.
 */
package com.minovia.app.ui.main.home_concentration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.R
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_all_episode_by_series.*
import kotlinx.android.synthetic.main.layout_screens_main_toolbar.*

/**
 * Every episode of one series, titled with the series name. Opening an episode needs a login.
 */
@AndroidEntryPoint
class AllEpisodeBySeriesActivity : BaseActivity<AllEpisodeBySeriesViewModel>() {

    companion object {
        /**
         * The keys seriesId and title must match the ones onCreate reads.
         */
        fun startActivity(context: Context, seriesId: Int, title: String) {
            val intent = Intent(context, AllEpisodeBySeriesActivity::class.java)
            intent.putExtra("seriesId", seriesId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    // Built with the activity, but the click block reads viewModel only on a tap, after onCreate
    // has set it.
    private val adapter = AllEpisodeBySeriesIdAdapter {
        if (viewModel.isLogged()) {
            // The episode id is passed as both the episode id and the video id to play.
            SeriesDetailActivity.startSeriesDetailActivity(
                this,
                it.seriesId,
                NotifyPlayVideoVM(it.id, it.id, it.cover, it.title, it.remark)
            )
        } else {
            Toast.makeText(this, getString(R.string.please_login_in_first), Toast.LENGTH_SHORT).show()
            // After login nothing reopens the episode; the user taps it again.
            LoginActivity.startLoginActivity(this)
        }
    }

    override fun buildViewModel(): AllEpisodeBySeriesViewModel = viewModels<AllEpisodeBySeriesViewModel>().value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_episode_by_series)
        setGradientStatusBar(toolbarCommon)
        // Null when the screen was started without a title.
        tvToolBarTile.text = intent.getStringExtra("title")
        ivBack.setOnClickListener {
            finish()
        }
        rvAllEpisode.layoutManager = LinearLayoutManager(this)
        rvAllEpisode.adapter = adapter
        // Without a seriesId extra the id is 0, and the request is still made.
        viewModel.seriesId = intent.getIntExtra("seriesId", 0)
        // Runs on every onCreate, after the adapter is attached, so a recreated screen asks again
        // even though the view model survives.
        viewModel.callAllEpisodeBySeries()
    }

    override fun initObserve() {
        viewModel.allEpisodeBySeries.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(this)
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // A SUCCESS with a null list leaves the adapter unchanged.
                    it.item?.let { list -> adapter.success(list) }
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
