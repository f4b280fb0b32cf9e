package com.minovia.app.ui.around

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PreordainPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Both pages are built once, and createFragment hands back these same instances.
     */
    private val fragments = mutableListOf<Fragment>().apply {
        add(AroundFragment.newInstance(1))
        add(AroundFragment.newInstance(2))
    }

    /**
     * Index 1 holds the page created with argument 2; null if the list is shorter.
     */
    val alReadyUsedFragment: AroundFragment?
        get() = fragments.getOrNull(1) as? AroundFragment

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
