package com.minovia.app.ui.around

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PreordainPageAdapter(private val fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Both pages are built once, for the count; createFragment builds each page anew.
     */
    private val fragments = mutableListOf<Fragment>().apply {
        add(AroundFragment.newInstance(1))
        add(AroundFragment.newInstance(2))
    }

    /**
     * The page at index 1, created with argument 2, that the pager shows under its tag "f1"; null
     * before it is added.
     */
    val preordainFragment: AroundFragment?
        get() = fragmentActivity.supportFragmentManager.findFragmentByTag("f1") as? AroundFragment

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return AroundFragment.newInstance(position + 1)
    }
}
