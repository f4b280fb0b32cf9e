package com.minovia.app.ui.account.order

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OrderStateAdapter(
    fragmentActivity: FragmentActivity
): FragmentStateAdapter(fragmentActivity) {

    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * One page per tab: the first with a null status, then statuses 1 to 4; list order is page
     * order.
     */
    init {
        fragments.add(OrderListFragment.newInstance(null))
        fragments.add(OrderListFragment.newInstance(1))
        fragments.add(OrderListFragment.newInstance(2))
        fragments.add(OrderListFragment.newInstance(3))
        fragments.add(OrderListFragment.newInstance(4))
    }

    /**
     * Builds a new page for that position, with the status its prebuilt instance has: the pager may
     * drop a page and ask for it again.
     */
    override fun createFragment(position: Int): Fragment {
        return OrderListFragment.newInstance(if (position == 0) null else position)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
