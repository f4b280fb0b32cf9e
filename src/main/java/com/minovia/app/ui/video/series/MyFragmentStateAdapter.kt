package com.minovia.app.ui.video.series

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.minovia.app.ui.video.comment.CommentFragment
import com.minovia.app.ui.video.series_desc.SeriesDescFragment

class MyFragmentStateAdapter(private val fragmentActivity: FragmentActivity, viewModel: SeriesDetailViewModel): FragmentStateAdapter(fragmentActivity) {

    /**
     * Fixed order: index 0 is the description page, index 1 the comments. The getters below rely
     * on these positions, and return the page the pager shows, under its tag "f" + position, or
     * null before it is added (the pager restores its own pages on recreation).
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    init {
        fragments.add(SeriesDescFragment())
        fragments.add(CommentFragment())
    }
    fun getSeriesDescFragment(): SeriesDescFragment? {
        return fragmentActivity.supportFragmentManager.findFragmentByTag("f0") as? SeriesDescFragment
    }

    fun getCommentFragment(): CommentFragment? {
        return fragmentActivity.supportFragmentManager.findFragmentByTag("f1") as? CommentFragment
    }



    override fun createFragment(position: Int): Fragment {
        // A new page each time: the pager may drop a page and ask for it again.
        return if (position == 0) SeriesDescFragment() else CommentFragment()
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
