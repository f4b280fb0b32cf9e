package com.minovia.app.ui.video.series

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.minovia.app.ui.video.comment.CommentFragment
import com.minovia.app.ui.video.series_desc.SeriesDescFragment

class MyFragmentStateAdapter(fragmentActivity: FragmentActivity, viewModel: SeriesDetailViewModel): FragmentStateAdapter(fragmentActivity) {

    /**
     * Fixed order: index 0 is the description page, index 1 the comments. The getters below rely
     * on these positions.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    init {
        fragments.add(SeriesDescFragment())
        fragments.add(CommentFragment())
    }
    fun getSeriesDescFragment(): SeriesDescFragment? {
        return fragments[0] as? SeriesDescFragment
    }

    fun getCommentFragment(): CommentFragment? {
        return fragments[1] as? CommentFragment
    }



    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
