/*
 * Shows the full watch history in a list with pull-to-refresh. Records flow from
 * recordListLiveData into AllRecordAdapter, and each delivery replaces the rows and ends the
 * refresh indicator. Pulling down asks the view model to reload the whole list. Tapping a row or
 * its play button opens SeriesDetailActivity for that record's series and episode.
 */
package com.minovia.app.ui.main.account

import com.minovia.app.ui.common.BaseViewModelActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.R
import com.minovia.app.data.account.entity.RecordListContent
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_watch_history.*

@AndroidEntryPoint
class WatchHistoryActivity : BaseViewModelActivity<WatchHistoryViewModel>() {
    // Assigned in initView. The observer in initObserve uses it, so it must be set before the
    // first list arrives.
    private lateinit var recordAdapter: AllRecordAdapter

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WatchHistoryActivity::class.java))
        }
    }

    override fun buildViewModel(): WatchHistoryViewModel = viewModels<WatchHistoryViewModel>().value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before initView and the toolbar setup, because the synthetic view fields resolve
        // against this layout.
        setContentView(R.layout.activity_watch_history)
        initView()
        setGradientStatusBar(toolbarCommon)
        initToolBar()
    }

    private fun initToolBar() {
        tvToolBarTile.text = getString(R.string.video_history)
        ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        // Reloads the whole list rather than a page. The spinner stops in the observer once the
        // new value arrives.
        srRefresh.setOnRefreshListener {
            getViewModel().getRecordList()
        }
        recordAdapter = AllRecordAdapter(R.layout.item_all_record)
        rcAllRecord.run {
            layoutManager = LinearLayoutManager(this@WatchHistoryActivity)
            adapter = recordAdapter
        }
        recordAdapter.setOnItemClickListener { _, _, position ->
            val item = recordAdapter.data[position]
            // Null episode fields become empty strings, so a record without an episode still opens
            // with its ids.
            SeriesDetailActivity.startSeriesDetailActivity(
                this,
                item.seriesId,
                NotifyPlayVideoVM(
                    item.episodeId,
                    item.episodeId,
                    item.episode?.cover ?: "",
                    item.episode?.title ?: "",
                    item.episode?.remark ?: "",
                )
            )
        }
        // The 播放 button's taps reach the child-click listener; they open the episode as the row does.
        recordAdapter.setOnItemChildClickListener { adapter, view, position ->
            recordAdapter.getOnItemClickListener()?.onItemClick(adapter, view, position)
        }
    }

    override fun initObserve() {
        getViewModel().recordListLiveData.observe(this, SafeObserver<List<RecordListContent>> {
            recordAdapter.setNewInstance(it.toMutableList())
            // Runs on every delivery, including the old list reposted after a failed reload, so
            // the spinner stops either way.
            srRefresh.isRefreshing = false
        })
    }
}
