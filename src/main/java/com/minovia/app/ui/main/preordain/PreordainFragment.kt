/*
 * Shows a page with a title bar, a cart badge and two tabs over a pager, and hands the cart count
 * to the badge. onCreateView inflates the layout first, and the setup in onActivityCreated then
 * reads views through requireView. The cart count comes from PreordainViewModel, and a
 * "refresh_cart_count" bus event asks it to fetch again. Tapping the cart opens the shopping cart
 * only for a logged-in user. Otherwise it shows a toast, relaunches MainActivity with
 * LoginActivity on top and finishes the current activity.
 */
package com.minovia.app.ui.main.preordain

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.R
import com.minovia.app.ui.around.PreordainPageAdapter
import com.minovia.app.ui.common.BaseFragment
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.shoppingcart.ShoppingCartActivity
import com.minovia.app.utils.setGradientStatusBar

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PreordainFragment : BaseFragment<PreordainViewModel>() {
    private lateinit var preordainPageAdapter: PreordainPageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_preordain, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initToolbar()
        initViewPage()
        // Runs after initToolbar, and takes the toolbar view so the status bar gradient sits
        // behind it.
        requireActivity().setGradientStatusBar(requireView().findViewById<Toolbar>(R.id.toolbarCommon)) // 沉浸式
    }

    override fun buildViewModel(): PreordainViewModel {
        return viewModels<PreordainViewModel>().value
    }

    override fun initObserve() {
        // Any event on this key asks for a new cart count; the Boolean payload is never read.
        LiveEventBus.get("refresh_cart_count", Boolean::class.java)
            .observe(this, SafeObserver {
                viewModel.refreshCartCount()
            })

        // 购物车数量
        viewModel.cartCountLiveData.observe(this, SafeObserver {
            // A count of zero or less hides the badge; a count of 3 shows it with the text "3".
            requireView().findViewById<TextView>(R.id.tvCartCount).visibility = if (it > 0) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tvCartCount).text = "$it"
        })
    }

    private fun initToolbar() {
        requireView().findViewById<TextView>(R.id.tvTile).text = "剧周边"

        // The whole cart layout takes the tap, not just its icon.
        requireView().findViewById<ConstraintLayout>(R.id.cart).setOnClickListener {
            if (checkIsLogin()) {
                ShoppingCartActivity.startActivity(requireContext())
            }
        }
    }

    private fun initViewPage() {
        val tabTitles = arrayListOf(
            "商品",
            "预定"
        )
        preordainPageAdapter = PreordainPageAdapter(requireActivity())
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = preordainPageAdapter
        // With two pages, a limit of 2 keeps both pages alive once created.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        // Swiping is off, so pages change only by tapping a tab.
        requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false

        // The mediator makes one tab per adapter item and names it by its index into tabTitles.
        // The adapter must therefore have no more items than tabTitles holds.
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.viewPager),
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = tabTitles[position] }).attach()

        // 默认第一项为选中状态
        requireView().findViewById<TabLayout>(R.id.tabLayout).setUnboundedRipple(true)
        // This runs after attach so the tabs exist to take the custom layout. Tab 0 gets the
        // accent colour here because it starts selected before the listener below is added.
        tabTitles.forEachIndexed { index, s ->
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.setCustomView(R.layout.tab_series_item)
            val tvTabTitle = requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView?.findViewById<TextView>(R.id.tvTabTitle)
            tvTabTitle?.text = s
            if (index == 0 && tvTabTitle != null) {
                tvTabTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent))
            }
        }

        // The listener swaps the title colour between colorAccent and black2 as the selection
        // moves.
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    val tvTabTitle = findViewById<TextView>(R.id.tvTabTitle)
                    tvTabTitle?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    val tvTabTitle = findViewById<TextView>(R.id.tvTabTitle)
                    tvTabTitle?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black2))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // NOOP
            }
        })
    }

    /**
     * 判断是否已经登录
     */
    private fun checkIsLogin(): Boolean {
        // Returns false after starting the login flow, so the caller skips the action it guarded.
        return if (viewModel.isLogged()) {
            true
        } else {
            Toast.makeText(requireActivity(), getString(R.string.please_login_in_first), Toast.LENGTH_SHORT).show()
            gotoLogin()
            false
        }
    }

    /**
     * 跳转到登录页
     */
    private fun gotoLogin() {
        // startActivities puts the last intent on top. LoginActivity is shown first, and leaving
        // it returns to a fresh MainActivity.
        val intents = arrayOf<Intent?>(
            Intent(requireContext(), MainActivity::class.java),
            Intent(requireContext(), LoginActivity::class.java))
        ContextCompat.startActivities(requireContext(), intents)
        requireActivity().finish()
    }
}
