/*
 * Shows the user's tickets on two tabs over a ViewPager2 whose pages come from
 * ViewingTicketAdapter. onCreate sets the layout, then the toolbar, then the pager and tabs, and
 * each step looks views up by id, so it must follow setContentView. Tabs use a custom title view
 * whose colour follows selection, and refreshUsedTickFragment lets other code reload the second
 * page.
 */
package com.minovia.app.ui.account.ticket

import com.minovia.app.ui.common.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.minovia.app.R
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ViewingTicketActivity : BaseActivity<ViewingTicketViewModel>() {
    private lateinit var viewingTicketAdapter: ViewingTicketAdapter

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ViewingTicketActivity::class.java))
        }
    }

    override fun buildViewModel(): ViewingTicketViewModel {
        // The viewModels delegate is lazy; returning it reads the value, which creates or reuses
        // the ViewModel scoped to this activity.
        val viewModel: ViewingTicketViewModel by viewModels()
        return viewModel
    }

    override fun initObserve() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewing_ticket)
        setGradientStatusBar(this, findViewById(R.id.toolbarCommon))
        initToolbar()
        initViewPage()
    }

    private fun initToolbar() {
        val toolBarTitle: TextView = findViewById(R.id.tvToolBarTile)
        toolBarTitle.text = getString(R.string.my_ticket)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    private fun initViewPage() {
        val tabTitles = arrayListOf("未使用", "已使用")
        viewingTicketAdapter = ViewingTicketAdapter(this)
        findViewById<ViewPager2>(R.id.viewPager).adapter = viewingTicketAdapter
        // With two pages, a limit of 2 keeps both pages created, so the second can be found and
        // refreshed while the first is on screen.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        // Swiping is off, so pages change only through the tabs.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        // attach must run before the loop below, since it creates the tabs that getTabAt returns;
        // before that getTabAt gives null and the safe calls skip the title.
        TabLayoutMediator(
            findViewById(R.id.tabLayout), findViewById(R.id.viewPager)
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        tabTitles.forEachIndexed { index, title ->
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(
                index
            )?.setCustomView(R.layout.tab_series_item)
            val textView =
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(
                    index
                )?.customView?.findViewById<TextView>(R.id.tvTabTitle)
            textView?.text = title
            // The first tab is coloured by hand because it is already selected when the listener
            // below is added, so onTabSelected is not called for it.
            if (index == 0) {
                textView?.setTextColor(ContextCompat.getColor(this@ViewingTicketActivity, R.color.colorAccent))
            }
        }
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTabTitle)?.setTextColor(
                    ContextCompat.getColor(this@ViewingTicketActivity, R.color.colorAccent)
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTabTitle)?.setTextColor(
                    ContextCompat.getColor(this@ViewingTicketActivity, R.color.black2)
                )
            }
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    fun refreshUsedTickFragment(){
        // Does nothing when the second page has not been added yet, since the lookup then returns
        // null.
        viewingTicketAdapter.getAlReadyUsedFragment()?.refresh()
    }
}
