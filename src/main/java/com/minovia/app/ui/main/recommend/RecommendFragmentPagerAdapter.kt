/*
 * A pager whose first page is a fixed featured page, followed by one RecommendFragment per tab
 * entry. Every position after 0 maps to list[position - 1]. For example, 3 tabs give a count of 4,
 * and position 2 shows list[1]. Page titles follow the same offset, with a fixed label for page 0.
 */
package com.minovia.app.ui.main.recommend

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.minovia.app.data.series.entity.SeriesTabResponse
import com.minovia.app.ui.main.home_concentration.HomeConcentrationFragment

class RecommendFragmentPagerAdapter(fm: FragmentManager, private val list: MutableList<SeriesTabResponse>):FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            HomeConcentrationFragment.newInstance()
        } else {
            RecommendFragment.newInstance(list[position - 1].id)
        }
    }

    override fun getCount(): Int {
        return list.size + 1
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) {
            "精选"
        } else {
            val element = list[position - 1]
            element.title
        }
    }
}
