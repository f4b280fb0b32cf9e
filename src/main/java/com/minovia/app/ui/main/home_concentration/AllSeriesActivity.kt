/*
 * Lists all series. onCreate attaches the adapter and starts the request. The observer shows a
 * progress dialog while loading, hides it on either outcome, then fills the list or toasts the
 * error message.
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
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_all_series.*
import kotlinx.android.synthetic.main.layout_screens_main_toolbar.*

/**
 * Every series; a tap opens that series' episodes.
 */
@AndroidEntryPoint
class AllSeriesActivity : BaseActivity<AllSeriesViewModel>() {

    companion object {
        /**
         * Needs no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AllSeriesActivity::class.java))
        }
    }

    // The click block runs only on a tap and passes the id and title that
    // AllEpisodeBySeriesActivity puts into its extras.
    private val adapter = AllSeriesAdapter {
        AllEpisodeBySeriesActivity.startActivity(this, it.id, it.title)
    }

    override fun buildViewModel(): AllSeriesViewModel = viewModels<AllSeriesViewModel>().value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_series)
        setGradientStatusBar(toolbarCommon)
        tvToolBarTile.text = getString(R.string.all_series)
        ivBack.setOnClickListener {
            finish()
        }
        rvAllSeries.layoutManager = LinearLayoutManager(this)
        rvAllSeries.adapter = adapter
        // Runs on every onCreate, so a recreated screen asks again even though the view model
        // survives.
        viewModel.callAllSeries()
    }

    override fun initObserve() {
        viewModel.allSeriesListLiveData.observe(this, SafeObserver {
            when (it.status) {
                // A second LOADING while the dialog is showing keeps that one dialog.
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(this)
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // A null list leaves the adapter unchanged.
                    it.item?.let { list -> adapter.success(list) }
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // The list keeps what it showed before the error.
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
