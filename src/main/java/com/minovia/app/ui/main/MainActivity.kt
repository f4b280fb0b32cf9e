/*
 * Hosts the three tab fragments in flMain under fixed tags. It switches tabs by hiding the others
 * and adding the chosen one, and it reacts to the version check, block and logout results of the
 * shared view model.
 */
package com.minovia.app.ui.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.minovia.app.R
import com.minovia.app.extension.addFragment
import com.minovia.app.extension.hideFragment
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.main.account.AccountFragment
import com.minovia.app.ui.main.preordain.PreordainFragment
import com.minovia.app.ui.main.recommend.RecommendViewPagerFragment
import com.minovia.app.utils.checkVersionDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The bottom tabs: home, merchandise and account. The view model lives in this activity's store, so
 * the tab fragments share it through activityViewModels().
 */
@AndroidEntryPoint
class MainActivity : BaseActivity<MainViewModel>() {

    // A tab's index here is the one switchTab and the click handlers use; each tag names that
    // tab's fragment in the manager.
    private val tabTags = arrayOf("recommend", "preordain", "account")

    override fun buildViewModel(): MainViewModel = viewModels<MainViewModel>().value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tvTabRecommend.setOnClickListener { switchTab(0) }
        tvTabPreordain.setOnClickListener { switchTab(1) }
        tvTabAccount.setOnClickListener { switchTab(2) }
        // Even after recreation this selects the home tab, whichever tab was showing before.
        switchTab(0)
    }

    // Gives other code the same switch as a tap on the second tab, with the same hiding and label
    // colors.
    fun switchToPreordain() {
        switchTab(1)
    }

    /**
     * Each tab's fragment is added on first use and only hidden when another tab is chosen.
     */
    private fun switchTab(index: Int) {
        // Hides every other tag, including ones never added yet.
        tabTags.forEachIndexed { i, tag ->
            if (i != index) supportFragmentManager.hideFragment(tag)
        }
        // The fragment is passed as a lambda, so building it is left to addFragment rather than
        // done on every switch.
        supportFragmentManager.addFragment(R.id.flMain, {
            when (index) {
                0 -> RecommendViewPagerFragment()
                1 -> PreordainFragment()
                else -> AccountFragment()
            }
        }, tabTags[index])
        // Labels follow the order of tabTags: index 1 turns tvTabPreordain yellow_main and the
        // other two black2.
        arrayOf(tvTabRecommend, tvTabPreordain, tvTabAccount).forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.yellow_main else R.color.black2))
        }
    }

    override fun initObserve() {
        viewModel.checkVersionLiveData.observe(this, SafeObserver {
            if (it.status == Status.SUCCESS) {
                it.item?.android?.let { child -> checkVersionDialog(this, child) }
            }
        })

        // A blocked app logs out, then closes.
        viewModel.blockLiveData.observe(this, SafeObserver {
            if (it) viewModel.logout()
        })
        viewModel.logoutLiveData.observe(this, SafeObserver {
            finish()
        })
    }
}
