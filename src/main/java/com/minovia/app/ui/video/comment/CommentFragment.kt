/*
 * Shows the comments for the episode and video held by the host activity's shared view model, and
 * forwards new comments and replies to this fragment's own view model. onActivityCreated requests
 * the first page, then initObserve reacts to three LiveData streams: the comment list drives the
 * spinner and adapter, reply results are added to the adapter, and a boolean turns endless-scroll
 * paging on or off. Nothing is typed here; taps open the activity's input box, which is expected
 * to call sendComment. A delayed scroll to the top is posted after a successful load and cancelled
 * in onDestroyView.
 */
package com.minovia.app.ui.video.comment

import com.minovia.app.ui.common.BaseViewModelFragment
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minovia.app.R
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.data.series.entity.CommentReplyResponse
import com.minovia.app.data.series.entity.CommentResponse
import com.minovia.app.extension.loadUserAvatar
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.minovia.app.ui.video.series.SeriesDetailActivityCallBack
import com.minovia.app.ui.video.series.SeriesDetailViewModel
import com.minovia.app.ui.widgets.EndlessScrollListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_comment.*

@AndroidEntryPoint
class CommentFragment : BaseViewModelFragment<CommentViewModel>() {

    // A tapped comment is handed to the activity's input box together with true.
    private val adapter = CommentAdapter {
        (requireActivity() as SeriesDetailActivity).showInputBox(true, it)
    }

    // Set in buildViewModel; refreshAllComment, sendComment and onLoadMore read its episodeId and
    // videoId, so buildViewModel must have run first.
    private lateinit var activityViewModel: SeriesDetailViewModel

    // The no-argument Handler binds to the looper of the thread that builds the fragment; it only
    // carries the delayed scroll to the top.
    private val scrollToTopHandler: Handler = Handler()

    /**
     * The series view model is shared with the host activity; the comment view model belongs to this fragment.
     */
    override fun buildViewModel(): CommentViewModel {
        activityViewModel = activityViewModels<SeriesDetailViewModel>().value
        return viewModels<CommentViewModel>().value
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first page is requested before initRecycle installs the paging listener, which
        // starts disabled.
        refreshAllComment()
        initRecycle()
        initInputBox()

        swipeRefresh.setOnRefreshListener {
            refreshAllComment()
        }
    }

    override fun initObserve() {
        viewModel.commentsLiveData.observe(this, SafeObserver<Resource<List<CommentResponse>>> {
            when (it.status) {
                Status.LOADING -> {
                    // Only turns the spinner on if it is off, so a pull-to-refresh already in
                    // progress is left as is.
                    if (!swipeRefresh.isRefreshing) {
                        swipeRefresh.isRefreshing = true
                    }
                }
                Status.SUCCESS -> {
                    swipeRefresh.isRefreshing = false
                    // With a null item the list and count stay unchanged, though the spinner still
                    // stops.
                    it.item?.let { items ->
                        (activity as SeriesDetailActivityCallBack).commentCount(viewModel.totalCount)
                        adapter.success(items.toMutableList())
                        // Any successful load, page one or later, scrolls to the top, but only
                        // while the list is idle.
                        if (assertRefreshSuccessAndNotScrolling()) {
                            scrollToTop()
                        }
                    }
                }
                Status.ERROR -> {
                    swipeRefresh.isRefreshing = false
                    Toast.makeText(
                        requireContext(),
                        it.exception?.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })

        viewModel.addReplyResultLiveData.observe(this, SafeObserver<Resource<CommentReplyResponse>> {
            when (it.status) {
                // Only successful replies change the list; loading and error results are ignored.
                Status.SUCCESS -> it.item?.let { response -> adapter.plusReply(response) }
                else -> {}
            }
        })

        viewModel.loadMoreStatusLiveData.observe(this, SafeObserver<Boolean> { loadMore ->
            if (loadMore) {
                enableLoadMore()
            } else {
                disableLoadMore()
            }
        })
    }

    // Without reply set and a target comment, the content becomes a top-level comment on the
    // current episode and video.
    fun sendComment(content: String, reply: Boolean, commentResponse: CommentResponse?) {
        if (reply && commentResponse != null) {
            viewModel.reply(content, commentResponse)
        } else {
            viewModel.comment(content, activityViewModel.episodeId, activityViewModel.videoId)
        }
    }

    fun refreshAllComment() {
        viewModel.refresh(activityViewModel.episodeId, activityViewModel.videoId)
    }

    private fun initInputBox() {
        etComment.setOnClickListener { llInput.callOnClick() }
        llInput.setOnClickListener { (requireActivity() as SeriesDetailActivity).showInputBox() }
        // Typing happens in the activity's input box, not here
        etComment.inputType = InputType.TYPE_NULL
    }

    private fun assertRefreshSuccessAndNotScrolling(): Boolean {
        // rvComment is null once the synthetic lookup no longer finds the view, so the null check
        // comes before reading scrollState.
        if (rvComment != null && rvComment.scrollState == RecyclerView.SCROLL_STATE_IDLE && isAdded) {
            return true
        }
        return false
    }

    private fun scrollToTop() {
        // Posted through the handler, with a 400 ms delay, so onDestroyView can cancel it.
        scrollToTopHandler.postDelayed({
            rvComment.scrollToPosition(0)
        }, 400)
    }

    private lateinit var endlessScrollListener: EndlessScrollListener
    private fun initRecycle() {
        val prefs = SharedPrefs(requireContext())
        if (prefs.hasUserInfo()) {
            // A null headIcon is passed on as an empty string.
            ivUserAvatar.loadUserAvatar(prefs.userInfo?.headIcon ?: "")
        }

        rvComment.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvComment.adapter = adapter
        // Avoid item flicker when a single comment changes
        if (rvComment.itemAnimator is SimpleItemAnimator) {
            (rvComment.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        endlessScrollListener = object : EndlessScrollListener(rvComment.layoutManager!! as LinearLayoutManager, 1) {
            override fun onLoadMore() {
                // Requests the next page for the same episode and video that refresh uses.
                viewModel.loadMore(activityViewModel.episodeId, activityViewModel.videoId)
            }
        }

        // Paging stays off until loadMoreStatusLiveData emits true.
        disableLoadMore()
        rvComment.addOnScrollListener(endlessScrollListener)
    }

    private fun enableLoadMore() {
        endlessScrollListener.setLoadMoreEnable(true)
    }

    private fun disableLoadMore() {
        endlessScrollListener.setLoadMoreEnable(false)
    }

    override fun onDestroyView() {
        // Drops the pending scroll so it cannot touch rvComment after the view is gone.
        scrollToTopHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
