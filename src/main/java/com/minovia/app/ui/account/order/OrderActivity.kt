/*
 * Shows the order list screen as five fixed status tabs over a pager whose pages come from
 * OrderStateAdapter. onCreate sets the layout and status bar, then wires the toolbar and then the
 * pager and tabs. The title list filled at construction drives both the mediator's tab labels and
 * the custom tab views. A selection listener recolours the title text as tabs change, and the
 * first tab is coloured by hand because no selection callback runs for it.
 */
package com.minovia.app.ui.account.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.minovia.app.R
import com.minovia.app.ui.common.BaseViewModelActivity
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint

/**
 * 我的订单
 */
@AndroidEntryPoint
class OrderActivity : BaseViewModelActivity<OrderViewModel>() {

    /**
     * Tab labels in pager order, so index n names page n.
     */
    private val titles = ArrayList<String>()

    /**
     * Runs at construction, before onCreate, so the titles exist when the mediator and the custom
     * views read them.
     */
    init {
        titles.add("全部")
        titles.add("待付款")
        titles.add("待发货")
        titles.add("待收货")
        titles.add("已完成")
    }

    /**
     * Opens this screen with no extras.
     */
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, OrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        setGradientStatusBar(this, findViewById<Toolbar>(R.id.toolbarCommon))
        initToolbar()
        initViewPage()
    }

    private fun initToolbar() {
        findViewById<TextView>(R.id.tvToolBarTile).text = getString(R.string.my_order)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    /**
     * The mediator indexes titles[position], so the pager adapter must not report more than
     * titles.size (5) pages.
     */
    private fun initViewPage() {
        // 适配器
        findViewById<ViewPager2>(R.id.viewPager).adapter = OrderStateAdapter(this)
        // 缓存
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        // 禁止滑动
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false

        //  tabLayout和ViewPager联动绑定
        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.viewPager)
        ) { tab: TabLayout.Tab, position: Int -> tab.text = titles[position] }.attach()
        // This loop must run after attach(), because attach() is what fills the TabLayout with one
        // tab per page; before it, getTabAt returns null and the safe calls would skip every tab.
        for ((index, title) in titles.withIndex()) {
            val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)
            tab?.setCustomView(R.layout.tab_series_item)
            tab?.customView?.findViewById<TextView>(R.id.tvTabTitle)?.apply {
                text = title
                // Tab 0 starts selected without a selection callback, so its initial colour is set
                // here.
                if (index == 0) {
                    setTextColor(ContextCompat.getColor(this@OrderActivity, R.color.yellow_main))
                }
            }
        }
        // Only the custom tvTabTitle changes colour; tabs without a custom view are left
        // unchanged.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTabTitle)?.apply {
                    setTextColor(ContextCompat.getColor(this@OrderActivity, R.color.black2))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tvTabTitle)?.apply {
                    setTextColor(ContextCompat.getColor(this@OrderActivity, R.color.colorAccent))
                }
            }
        })
    }

    /**
     * The ViewModel is scoped to this activity through the viewModels delegate.
     */
    override fun buildViewModel(): OrderViewModel {
        return viewModels<OrderViewModel>().value
    }

    override fun initObserve() {

    }
}
