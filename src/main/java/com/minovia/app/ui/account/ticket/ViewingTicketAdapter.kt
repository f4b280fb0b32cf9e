package com.minovia.app.ui.account.ticket

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewingTicketAdapter constructor(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragments = ArrayList<Fragment>()

    /**
     * The order must match the tab titles: position 0 is used = 1 and position 1 is used = 2.
     * getAlReadyUsedFragment relies on index 1.
     */
    init {
        fragments.add(TicketFragment.newInstance(used = 1))
        fragments.add(TicketFragment.newInstance(used = 2))
    }

    fun getAlReadyUsedFragment(): TicketFragment? {
        return fragments.getOrNull(1) as? TicketFragment
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
