/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that calls onLoadMore when the
 * last item comes within visibleThreshold rows of view. It remembers the item count at the last
 * request and stays in a loading state until the count grows. setLoadMoreEnable can turn requests
 * off.
 */
package com.minovia.app.ui.widgets

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener protected constructor(
    private val linearLayoutManager: LinearLayoutManager,
    private val visibleThreshold: Int
) : RecyclerView.OnScrollListener() {
    /**
     * It starts as true, so the first growth past previousTotal clears it, and no request fires
     * before the list has items.
     */
    private var loading = true
    private var previousTotal = 0
    private var loadMoreAllowed = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = recyclerView.childCount
        val totalItemCount = linearLayoutManager.itemCount
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        Log.i("TAG", "==============")
        // A shrinking count means the list was reset, so the baseline drops to 0. An empty list
        // stays in the loading state until items arrive.
        if (totalItemCount < previousTotal) {
            previousTotal = 0
            if (totalItemCount == 0) {
                loading = true
            }
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false
        }
        // With 20 items, 5 children, the first visible item at 12 and a threshold of 3, 20-5 = 15
        // <= 15, so it loads. The total is stored as the baseline for the next growth check.
        if (loadMoreAllowed && !loading && (totalItemCount - visibleItemCount) <= firstVisibleItem + visibleThreshold) {
            loading = true
            previousTotal = totalItemCount
            Log.i("TAG", "onLoadMore")
            onLoadMore()
        } else {
            Log.i("TAG", "no")
        }
        Log.i("TAG", "==============")
    }

    // Defines the process for actually loading more data
    abstract fun onLoadMore()

    fun setLoadMoreEnable(enable: Boolean) {
        loadMoreAllowed = enable
    }
}
