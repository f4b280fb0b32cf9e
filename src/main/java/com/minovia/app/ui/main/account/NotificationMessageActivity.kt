/*
 * Shows a paged list of push messages from NotificationViewModel in a RecyclerView wrapped by a
 * SmartRefreshLayout. The pull-to-refresh and load-more listeners set isRefresh before they call
 * the view model. The observer on pushMessageLiveData reads that flag to decide which spinner to
 * stop and whether to replace or append rows. onResume starts a refresh every time the screen
 * comes to the foreground, including the first time after onCreate.
 */
package com.minovia.app.ui.main.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.minovia.app.R
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationMessageActivity : BaseActivity<NotificationViewModel>() {

    /**
     * Shared by the listeners and the observer. It holds the kind of the request started last, so
     * each response is handled as that kind.
     */
    private var isRefresh = true

    companion object {
        /**
         * Opens the screen with an Intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, NotificationMessageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun buildViewModel(): NotificationViewModel = viewModels<NotificationViewModel>().value

    /**
     * Assigned in initView, which onCreate calls, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var npAdapter: NotificationMessageAdapter;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_message)
        initToolbar()

        this.setGradientStatusBar(findViewById(R.id.toolbarCommon))
        initView()
    }

    private fun initView() {
        // The click callback is empty, so tapping a row does nothing on this screen.
        npAdapter = NotificationMessageAdapter(R.layout.item_notification_message,
            {
            }
        )
        findViewById<RecyclerView>(R.id.rcNotification).run {
            layoutManager = LinearLayoutManager(this@NotificationMessageActivity,
                LinearLayoutManager.VERTICAL,
                false)
            adapter = npAdapter
        }

        findViewById<SmartRefreshLayout>(R.id.smRefresh).run {
            setOnRefreshListener {
                isRefresh = true;
                viewModel.refresh();
            }
            setOnLoadMoreListener {
                isRefresh = false;
                viewModel.loadMore();
            }
        }

    }

    private fun initToolbar() {
        findViewById<TextView>(R.id.tvToolBarTile).run {
            text = getString(R.string.user_notify)
        }
        findViewById<ImageView>(R.id.ivBack).run {
            setOnClickListener {
                finish()
            }
        };
    }

    override fun initObserve() {
        viewModel.pushMessageLiveData.observe(this, SafeObserver {
            // The spinner that matches the request kind is stopped even when the returned list is
            // empty.
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(R.id.smRefresh).finishRefresh()
            } else {
                findViewById<SmartRefreshLayout>(R.id.smRefresh).finishLoadMore()
            }
            // An empty list keeps the items already shown. Otherwise a refresh replaces the
            // adapter's whole list and a load-more appends the page.
            if (it.isNotEmpty())
                if (isRefresh) npAdapter.setNewInstance(it.toMutableList()) else npAdapter.addData(it);
        })
    }

    override fun onResume() {
        super.onResume()
        // Setting the flag here makes the response replace the list rather than append to it, even
        // if a load-more was the last request.
        isRefresh = true
        viewModel.refresh()
    }
}
