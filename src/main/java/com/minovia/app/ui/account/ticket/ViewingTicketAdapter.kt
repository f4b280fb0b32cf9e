package com.minovia.app.ui.account.ticket

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewingTicketAdapter constructor(private val fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragments = ArrayList<Fragment>()

    /**
     * The order must match the tab titles: position 0 is used = 1 and position 1 is used = 2.
     * getAlReadyUsedFragment relies on index 1: the page the pager shows, under its tag "f" +
     * position, or null before it is added (the pager restores its own pages on recreation).
     */
    init {
        fragments.add(TicketFragment.newInstance(used = 1))
        fragments.add(TicketFragment.newInstance(used = 2))
    }

    fun getAlReadyUsedFragment(): TicketFragment? {
        return fragmentActivity.supportFragmentManager.findFragmentByTag("f1") as? TicketFragment
    }

    override fun getItemCount(): Int = fragments.size

    // A new page each time: the pager may drop a page and ask for it again.
    override fun createFragment(position: Int): Fragment = TicketFragment.newInstance(used = position + 1)

}
