/*
 * Shows a home tab of featured content: a top banner from the activity-scoped MainViewModel, plus
 * two two-column grids and a bottom image filled from this fragment's HomeConcentrationViewModel.
 * buildViewModel must run before initObserve because it also sets activityViewModel, which
 * initObserve reads. Data flows from callFeatureSeries through featuredSeriesListLiveData into the
 * grid and image setup methods, and an error from either source only shows a toast. Item clicks
 * open series screens, switch the MainActivity tab or go to clickHigh.
 */
package com.minovia.app.ui.main.home_concentration

import com.minovia.app.ui.main.BaseBannerFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesInfoResponse
import com.minovia.app.data.series.entity.SeriesRecommendVideoResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.load
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.main.MainViewModel
import com.minovia.app.ui.widgets.CornerImageView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeConcentrationFragment: BaseBannerFragment<HomeConcentrationViewModel>(){
    /**
     * Scoped to the host activity through activityViewModels, so its banner data outlives this
     * fragment.
     */
    private lateinit var activityViewModel: MainViewModel

    companion object {
        fun newInstance(): HomeConcentrationFragment {
            val args = Bundle()
            val fragment = HomeConcentrationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Tapping a series opens its episode list, passing the series id and title.
     */
    private val seriesAdapter = HomeConcentrationSeriesAdapter{
        AllEpisodeBySeriesActivity.startActivity(requireContext(), it.id,it.title)
    }
    /**
     * Each recommended video passes its series id, own id, cover and title to clickHigh.
     */
    private val highAdapter = HomeConcentrationHighAdapter {
        clickHigh(it.seriesId,it.id,it.cover,it.title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home_concentration, container, false)

    /**
     * Sets activityViewModel as a side effect, so it must run before initObserve touches that
     * lateinit field.
     */
    override fun buildViewModel() : HomeConcentrationViewModel {
        activityViewModel = activityViewModels<MainViewModel>().value
        return viewModels<HomeConcentrationViewModel>().value
    }

    override fun initObserve() {
        // The banner view is looked up and filled only on SUCCESS with a non-null item.
        activityViewModel.seriesBannerListLiveData.observe(this, SafeObserver {
            when(it.status){
                Status.SUCCESS -> it.item?.let { it1 -> initBanner(view!!.findViewById(R.id.bannerView),it1,activityViewModel) }
                Status.ERROR -> Toast.makeText(requireActivity(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                else ->{}
            }
        })

        getViewModel().featuredSeriesListLiveData.observe(this, SafeObserver {
            when(it.status){
                Status.SUCCESS -> {
                    // One response fills both grids and the bottom image, and a null cover is
                    // passed on as an empty string.
                    it.item?.let { it1 ->
                        initSeriesRecycle(it1.seriesList)
                        initHighRecycle(it1.featureList)
                        initBottomBanner(it1.productBanner.cover?:"")
                    }
                }
                Status.ERROR -> Toast.makeText(requireActivity(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                else ->{}
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so if it already holds a successful result,
        // for example after the view is rebuilt, no new request is made and the observer redraws
        // from the kept value.
        if (getViewModel().featuredSeriesListLiveData.value?.status != Status.SUCCESS) refresh()

        view!!.findViewById<LinearLayout>(R.id.llAll).setOnClickListener {
            AllSeriesActivity.startActivity(requireContext())
        }

        // The bottom image switches the host through switchToPreordain, and the cast requires the
        // host to be MainActivity.
        view!!.findViewById<CornerImageView>(R.id.arounImage).setOnClickListener {
            val activity = requireActivity() as MainActivity
            activity.switchToPreordain()
        }

        // This fixed image shows until initBottomBanner loads the product banner cover into the
        // same view.
        view!!.findViewById<CornerImageView>(R.id.arounImage).load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fattachments.gfan.com%2Fforum%2Fattachments2%2Fday_111217%2F1112171558233558c2f271940b.jpg&refer=http%3A%2F%2Fattachments.gfan.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg")
    }

    private fun refresh(){
        getViewModel().callFeatureSeries()
    }

    /**
     * The layout manager and adapter are set again on every SUCCESS, then the list goes to the
     * adapter through success.
     */
    private fun initSeriesRecycle(series : List<SeriesInfoResponse>) {
        view!!.findViewById<RecyclerView>(R.id.seriesRecycle).layoutManager = GridLayoutManager(requireContext(),2)
        view!!.findViewById<RecyclerView>(R.id.seriesRecycle).adapter = seriesAdapter
        // Turning off change animations stops the default cross-fade when existing items are
        // rebound.
        if(view!!.findViewById<RecyclerView>(R.id.seriesRecycle).itemAnimator is SimpleItemAnimator)
            (view!!.findViewById<RecyclerView>(R.id.seriesRecycle).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        seriesAdapter.success(series)
    }

    private fun initHighRecycle(high :  List<SeriesRecommendVideoResponse>) {
        view!!.findViewById<RecyclerView>(R.id.highRecycle).layoutManager = GridLayoutManager(requireContext(),2)
        view!!.findViewById<RecyclerView>(R.id.highRecycle).adapter = highAdapter
        if(view!!.findViewById<RecyclerView>(R.id.highRecycle).itemAnimator is SimpleItemAnimator)
            (view!!.findViewById<RecyclerView>(R.id.highRecycle).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        highAdapter.success(high)
    }

    private fun initBottomBanner(path : String){
        // A 5 dp radius converted to pixels rounds the corners, and the view is made visible once
        // a cover is loaded.
        view!!.findViewById<CornerImageView>(R.id.arounImage).setRoundCorner(5f.dp.toInt())
        view!!.findViewById<CornerImageView>(R.id.arounImage).load(path)
        view!!.findViewById<CornerImageView>(R.id.arounImage).visibility = View.VISIBLE
    }

    /**
     * Returns true when the view model reports a login, otherwise shows a toast, opens login and
     * returns false.
     */
    override fun checkIsLogin() : Boolean {
        if (getViewModel().isLogged()){
            return true
        }
        Toast.makeText(requireActivity(), this.getString(R.string.please_login_in_first), Toast.LENGTH_SHORT).show()
        gotoLogin()
        return false
    }

    private fun gotoLogin() {
        // Starts a fresh MainActivity with LoginActivity on top, so backing out of login lands on
        // the main screen, then finishes the current activity.
        val intent = Intent(requireContext(), MainActivity::class.java)
        val loginIntent = Intent(requireContext(), LoginActivity::class.java)
        ContextCompat.startActivities(requireContext(), arrayOf(intent, loginIntent))
        requireActivity().finish()
    }
}
