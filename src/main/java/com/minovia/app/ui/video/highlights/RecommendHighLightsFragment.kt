/*
 * Shows two lists of recommended videos on the series detail screen, each fed by its own LiveData
 * in HighLightsViewModel and each bound to its own RecommendHighLightsAdapter. When the activity
 * is created, the fragment sets up both RecyclerViews, clears them, and asks the view model to
 * load videos for the series and episode held in the activity-scoped SeriesDetailViewModel. A
 * tapped item is sent back to the host activity through SeriesDetailActivityCallBack, either as a
 * direct play request or as an episode switch, depending on its type. The activity-scoped model
 * must be assigned before any reload or adapter callback reads it.
 */
package com.minovia.app.ui.video.highlights

import com.minovia.app.ui.common.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesHighVideoVM
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivityCallBack
import com.minovia.app.ui.video.series.SeriesDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.collections.emptyList

@AndroidEntryPoint
class RecommendHighLightsFragment : BaseFragment<HighLightsViewModel>() {

    /**
     * Besides returning the fragment-scoped model, this assigns activityViewModel to the
     * SeriesDetailViewModel shared with the host activity; reading that lateinit field before this
     * runs throws UninitializedPropertyAccessException.
     */
    override fun buildViewModel(): HighLightsViewModel {
        activityViewModel = activityViewModels<SeriesDetailViewModel>().value
        return viewModels<HighLightsViewModel>().value
    }

    private lateinit var activityViewModel: SeriesDetailViewModel
    /**
     * The first lambda is evaluated on each call, so the adapter always sees the activity's
     * current videoId rather than a value captured at construction. The click handler casts
     * activity to SeriesDetailActivityCallBack, so the host must implement it or the tap throws
     * ClassCastException. Items of type 2 go to notifyPlayVideo with a null first field and a
     * trailing true; every other type goes to notifyEpisodeId with the item id in both of the
     * first two fields.
     */
    private val adapter = RecommendHighLightsAdapter({
        activityViewModel.videoId
    }, {
        if (it.type == 2) {
            (activity as SeriesDetailActivityCallBack).notifyPlayVideo(
                NotifyPlayVideoVM(
                    null,
                    it.id,
                    it.cover,
                    it.title,
                    it.remark,
                    true,
                )
            )
        } else {
            (activity as SeriesDetailActivityCallBack).notifyEpisodeId(
                NotifyPlayVideoVM(
                    it.id,
                    it.id,
                    it.cover,
                    it.title,
                    it.remark,
                )
            )
        }
    })
    /**
     * Same id supplier and click routing as adapter, but it backs the second list (recycleEF under
     * tvTitleEF).
     */
    private val adapterEF = RecommendHighLightsAdapter({
        activityViewModel.videoId
    }, {
        if (it.type == 2) {
            (activity as SeriesDetailActivityCallBack).notifyPlayVideo(
                NotifyPlayVideoVM(
                    null,
                    it.id,
                    it.cover,
                    it.title,
                    it.remark,
                    true,
                )
            )
        } else {
            (activity as SeriesDetailActivityCallBack).notifyEpisodeId(
                NotifyPlayVideoVM(
                    it.id,
                    it.id,
                    it.cover,
                    it.title,
                    it.remark,
                )
            )
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recomment_high_lights, container, false)
    }

    /**
     * On SUCCESS with a non-null item, the title and list are shown and the items handed to the
     * adapter; a null item leaves visibility and contents unchanged. On ERROR, both views are
     * hidden and the exception message is toasted. Any other status is ignored.
     */
    override fun initObserve() {
        viewModel.seriesRecommendVideoListLiveData.observe(this,
            SafeObserver {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.item != null) {
                            requireView().findViewById<TextView>(R.id.tvTitle).visibility =
                                View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.recycleHighLights).visibility =
                                View.VISIBLE
                            adapter.success(it.item)
                        }
                    }
                    Status.ERROR -> {
                        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recycleHighLights).visibility =
                            View.GONE
                        Toast.makeText(
                            requireContext(),
                            it.exception?.errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {}
                }
            })

        // Mirrors the observer above for the episode feature list, toggling tvTitleEF and
        // recycleEF and filling adapterEF.
        viewModel.seriesEpisodesFeatureVideoListLiveData.observe(this,
            SafeObserver {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.item != null) {
                            requireView().findViewById<TextView>(R.id.tvTitleEF).visibility =
                                View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.recycleEF).visibility =
                                View.VISIBLE
                            adapterEF.success(it.item)
                        }
                    }
                    Status.ERROR -> {
                        requireView().findViewById<TextView>(R.id.tvTitleEF).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recycleEF).visibility =
                            View.GONE
                        Toast.makeText(
                            requireContext(),
                            it.exception?.errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {}
                }
            })
    }

    /**
     * initRecycle calls requireView, so it can only run once onCreateView has returned the
     * inflated layout. It runs before the reload so both adapters are attached when results
     * arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecycle()
        reloadVideoArrayFromAPI()

    }

    /**
     * Both adapters are emptied first so items from the previous episode are not shown while the
     * new request is pending. A single view model call then fills both LiveData streams, using the
     * seriesId and episodeId currently in the shared model.
     */
    fun reloadVideoArrayFromAPI() {
        adapter.success(emptyList())
        adapter.notifyDataSetChanged()
        adapterEF.success(emptyList())
        adapterEF.notifyDataSetChanged()

        viewModel.callSeriesAllHighVideo(activityViewModel.seriesId, activityViewModel.episodeId)
    }



    private fun initRecycle() {
        requireView().findViewById<RecyclerView>(R.id.recycleHighLights).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycleHighLights).adapter = adapter
        // Turning off change animations makes items updated through the adapter rebind in place,
        // without the default cross-fade between old and new content.
        if (requireView().findViewById<RecyclerView>(R.id.recycleHighLights).itemAnimator is SimpleItemAnimator) {
            (requireView().findViewById<RecyclerView>(R.id.recycleHighLights).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }

        requireView().findViewById<RecyclerView>(R.id.recycleEF).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycleEF).adapter = adapterEF
        // Same animation setting for the second list, so both lists behave alike on item updates.
        if (requireView().findViewById<RecyclerView>(R.id.recycleEF).itemAnimator is SimpleItemAnimator) {
            (requireView().findViewById<RecyclerView>(R.id.recycleEF).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }
    }
}
