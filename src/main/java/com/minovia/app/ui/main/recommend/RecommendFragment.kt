/*
 * A fragment that lists one series' episodes under a banner, where the banner data comes from the
 * activity-wide MainViewModel and the episodes come from this fragment's own RecommendViewModel.
 * The series id goes from the newInstance arguments into the view model in onActivityCreated,
 * which starts a load. onResume loads again when RecommendViewPagerFragment has this id marked.
 * Each successful result is pushed into one adapter that lives as long as the fragment. Tapping an
 * episode opens the detail screen for a logged-in user; otherwise it restarts the app into login.
 */
package com.minovia.app.ui.main.recommend

import com.minovia.app.ui.main.BaseBannerFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.main.MainViewModel
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.zhpan.bannerview.BannerViewPager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecommendFragment : BaseBannerFragment<RecommendViewModel>() {

    companion object {
        /**
         * Stores the id under "seriesId", the key onActivityCreated reads back; getInt gives 0
         * when the key is absent.
         */
        fun newInstance(seriesId: Int): RecommendFragment {
            val bundle = Bundle()
            bundle.putInt("seriesId", seriesId)
            return RecommendFragment().apply {
                this.arguments = bundle
            }
        }
    }

    /**
     * Assigned only inside buildViewModel, so any read before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun buildViewModel(): RecommendViewModel {
        // activityViewModels scopes MainViewModel to the host activity, so every page of the pager
        // observes the same banner list.
        activityViewModel = activityViewModels<MainViewModel>().value
        return viewModels<RecommendViewModel>().value
    }

    override fun initObserve() {
        // Banner list is shared through the activity's view model
        activityViewModel.seriesBannerListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {

                }
                Status.ERROR -> {
                    Toast.makeText(requireActivity(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()

                }
                Status.SUCCESS -> {
                    it.item?.run {
                        // The banner is looked up from the current view on each success and given
                        // both the list and the shared view model.
                        val bannerView = requireView().findViewById<BannerViewPager<SeriesBannerResponse, RecommendBannerViewHolder>>(R.id.bannerView)
                        initBanner(bannerView, this, activityViewModel)
                    }
                }
            }
        })

        // Load episodes for this specific drama
        viewModel.seriesEpisodesListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.ERROR -> {
                    Toast.makeText(requireActivity(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
                Status.SUCCESS -> {
                    it.item?.run {
                        initRecycle(this)
                    }
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.run {
            val seriesId = this.getInt("seriesId")
            viewModel.seriesId = seriesId
            // The view model can outlive the view, so an already successful result is reused; a
            // null, loading or error state starts a new request.
            if (viewModel.seriesEpisodesListLiveData.value?.status != Status.SUCCESS) {
                refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload when this series has been marked for refresh
        viewModel.seriesId?.let {
            // The mark is removed before refreshing, so one mark triggers only one reload.
            if (RecommendViewPagerFragment.hasSeriesId(it)) {
                RecommendViewPagerFragment.removeRefreshedSeriesId(it)
                refresh()
            }
        }
    }

    private fun refresh() {
        viewModel.callSeriesAllEpisodes()
    }

    /**
     * Built once per fragment instance, so the identity check in initRecycle can tell whether the
     * RecyclerView is already wired to it.
     */
    private val adapter = RecommendEpisodeAdapter { seriesEpisodesResponse ->
        if (checkIsLogin()) {
            SeriesDetailActivity.startSeriesDetailActivity(
                requireContext(),
                seriesEpisodesResponse.seriesId,
                NotifyPlayVideoVM(
                    seriesEpisodesResponse.id,
                    seriesEpisodesResponse.id,
                    seriesEpisodesResponse.cover,
                    seriesEpisodesResponse.title,
                    seriesEpisodesResponse.remark
                )
            )
        }
    }

    /**
     * Runs on every successful load, attaching the adapter on the first and replacing its data, so
     * the list keeps its scroll position.
     */
    private fun initRecycle(list: MutableList<SeriesEpisodesResponse>) {
        val recycle = requireView().findViewById<RecyclerView>(R.id.recycle)
        // The layout manager is only set up the first time, because replacing it on later loads
        // would reset the list.
        if (recycle.adapter != adapter) {
            recycle.layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.recycle).adapter = adapter
        }
        // Turning off change animations stops RecyclerView from cross-fading items when their data
        // is replaced.
        if (requireView().findViewById<RecyclerView>(R.id.recycle).itemAnimator is SimpleItemAnimator) {
            (requireView().findViewById<RecyclerView>(R.id.recycle).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }
        adapter.success(list)
    }

    /**
     * Returns false when logged out, and as a side effect shows a toast and leaves the current
     * activity for the login screen.
     */
    override fun checkIsLogin(): Boolean {
        return if (viewModel.isLogged()) {
            true
        } else {
            Toast.makeText(
                requireActivity(),
                getString(R.string.please_login_in_first),
                Toast.LENGTH_SHORT
            ).show()
            gotoLogin()

            false
        }
    }

    private fun gotoLogin() {
        // startActivities builds a back stack with LoginActivity on top of a new MainActivity, so
        // pressing back from login lands on main; the current activity is then finished.
        ContextCompat.startActivities(
            requireContext(),
            arrayOf(
                Intent(requireContext(), MainActivity::class.java),
                Intent(requireContext(), LoginActivity::class.java)
            )
        )
        requireActivity().finish()
    }
}
