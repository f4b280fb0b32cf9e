/*
 * Shows a two-column staggered grid of items for one sale type, which comes from the "around_type"
 * argument, with pull-to-refresh and load-more backed by PreordainViewModel. The isRefresh flag
 * records which gesture started the current request. The observer reads it to decide whether to
 * replace or append the items and which indicator to finish. Every onResume resets the flag to
 * refresh and reloads, so coming back to the fragment shows the first page again. Tapping an item
 * requires a login. Without one, the user is sent to login with MainActivity beneath it, and the
 * current activity is finished.
 */
package com.minovia.app.ui.around

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.minovia.app.R
import com.minovia.app.ui.common.BaseFragment
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.main.preordain.PreordainViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AroundFragment : BaseFragment<PreordainViewModel>() {


    /**
     * Each listener and onResume set this before calling the view model. The productLiveData
     * observer reads it when the response arrives.
     */
    private var isRefresh: Boolean = true

    companion object {
        /**
         * The sale type is stored under "around_type". Both places that read it default to 1, so a
         * fragment built without arguments uses sale type 1.
         */
        fun newInstance(aroundType: Int): AroundFragment {
            val fragment = AroundFragment()
            val bundle = Bundle()
            bundle.putInt("around_type", aroundType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_around, container, false)
    }

    override fun buildViewModel(): PreordainViewModel {
        // The sale type is set as soon as the view model is built, before any observer or refresh
        // runs.
        return viewModels<PreordainViewModel>().value.apply { saleType = arguments?.getInt("around_type", 1) ?: 1 }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This reads the same argument with the same default of 1 as buildViewModel.
        getViewModel().saleType = arguments?.getInt("around_type", 1) ?: 1
        initView()
    }

    override fun initObserve() {
        getViewModel().apply {
            getViewModel().productLiveData.observe(this@AroundFragment,
                SafeObserver {
                    // The indicator is finished on every emission. A refresh replaces the items
                    // and a load-more appends its page; an empty list leaves the items in place.
                    if (isRefresh) requireView().findViewById<SmartRefreshLayout>(R.id.smRefresh).finishRefresh()
                    else requireView().findViewById<SmartRefreshLayout>(R.id.smRefresh).finishLoadMore()
                    // Null entries are dropped before display, and a null list is treated the same
                    // as an empty one.
                    if (!it.isNullOrEmpty()) { if (isRefresh) aroundAdapter.setNewInstance(it.filterNotNull().toMutableList()) else aroundAdapter.addData(it.filterNotNull()) }
                })
        }
    }

    private lateinit var aroundAdapter: AroundAdapter

    private fun initView() {
        aroundAdapter = AroundAdapter(R.layout.item_around)
        requireView().findViewById<RecyclerView>(R.id.rcAround).apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = aroundAdapter
        }
        aroundAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                if (!checkIsLogin()) return@setOnItemClickListener
                // The tapped item's id and the current saleType are passed to the detail screen,
                // with the position taken from the adapter's data.
                AroundDetailActivity.startActivity(requireContext() ,
                    aroundAdapter.data[position].id!!, getViewModel().saleType)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smRefresh).setOnRefreshListener {
            isRefresh = true
            getViewModel().refresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smRefresh).setOnLoadMoreListener {
            isRefresh = false
            getViewModel().loadMore()
        }
    }

    private fun checkIsLogin(): Boolean {
        // When the user is logged in, this returns at once. Otherwise a toast is shown and the
        // login flow starts before false is returned.
        if (getViewModel().isLogged()) return true
        Toast.makeText(requireActivity(), getString(R.string.please_login_in_first), Toast.LENGTH_SHORT).show()
        gotoLogin()
        return false
    }

    private fun gotoLogin() {
        // startActivities stacks LoginActivity on top of MainActivity, so leaving the login screen
        // returns to main rather than to this fragment.
        ContextCompat.startActivities(
            requireContext(), arrayOf<Intent>(
                Intent(requireContext(), MainActivity::class.java),
                Intent(requireContext(), LoginActivity::class.java)
            )
        )
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset so the reload replaces the list instead of appending to it.
        isRefresh = true
        getViewModel().refresh()
    }
}
