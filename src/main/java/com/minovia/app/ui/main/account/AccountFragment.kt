/*
 * Shows the account screen: the user's name and avatar, a horizontal watch-history list, and links
 * to tickets, orders, watch history, gift codes, addresses and settings. AccountViewModel's
 * userInfoLiveData fills the header and recordListLiveData fills the list. A "refresh_account" bus
 * event shows a progress dialog and calls checkLogged, and the user-info observer hides that
 * dialog again. initView, run from onActivityCreated, wires the views and creates historyAdapter.
 * The record-list observer needs that adapter, so record data must not arrive before initView has
 * run.
 */
package com.minovia.app.ui.main.account

import com.minovia.app.ui.common.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.R
import com.minovia.app.data.account.entity.RecordListContent
import com.minovia.app.extension.loadUserAvatar
import com.minovia.app.ui.account.account_info.AccountInfoActivity
import com.minovia.app.ui.account.order.OrderActivity
import com.minovia.app.ui.account.ticket.ViewingTicketActivity
import com.minovia.app.ui.address.AllAddressActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.exchangecode.ExchangeCodeDialogFragment
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountFragment : BaseFragment<AccountViewModel>() {
    /**
     * Assigned only in initView. If the record-list observer fires before then, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var historyAdapter: ViewHistoryHorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun initObserve() {
        // Views are looked up through requireView on every emission, so this observer needs the
        // fragment's view to exist when data arrives.
        viewModel.userInfoLiveData.observe(this, SafeObserver {
            ProgressDialogUtil.hideProgressDialog()
            val tvUserName = requireView().findViewById<TextView>(R.id.tvUserName)
            tvUserName.text = it.nikeName
            // If headIcon is null the avatar is not touched, so the image already shown stays.
            it.headIcon?.let {
                val ivAvatar = requireView().findViewById<ImageView>(R.id.ivUserAvatar)
                ivAvatar.loadUserAvatar(it)
            }
        })

        viewModel.recordListLiveData.observe(this, SafeObserver {
            // Replaces the whole list with a mutable copy of the emitted records instead of
            // appending to it.
            historyAdapter.setNewInstance(it.toMutableList())
        })

        // The posted Boolean is ignored, so any post to this key starts a reload.
        LiveEventBus.get("refresh_account", Boolean::class.java).observe(this, SafeObserver{
            ProgressDialogUtil.showProgressDialog(requireContext())
            viewModel.checkLogged()
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setGradientStatusBar(
            requireActivity(),
            requireView().findViewById(R.id.toolbar)
        )
        initView()
    }

    private fun initView() {
        val ivAvatar = requireView().findViewById<ImageView>(R.id.ivUserAvatar)
        ivAvatar.setOnClickListener {
            // isLogged is read at click time, so a login that happens later changes where the next
            // tap goes.
            if (viewModel.isLogged) {
                AccountInfoActivity.startActivity(requireContext())
            } else {
                LoginActivity.startLoginActivity(requireContext())
            }
        }
        requireView().findViewById<TextView>(R.id.tvEdit).run {
            // Set only once, from isLogged at setup. Nothing in this class shows it again after a
            // refresh logs the user in, and the same holds for rvHistory below.
            visibility = if (viewModel.isLogged) View.VISIBLE else View.GONE
        }
        // The edit label and the user name both forward to the avatar click. The
        // login-or-account-info choice therefore lives in one listener.
        requireView().findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivUserAvatar).performClick()
        }
        requireView().findViewById<TextView>(R.id.tvUserName).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivUserAvatar).performClick()
        }
        requireView().findViewById<TextView>(R.id.tvMyViewingTicket).setOnClickListener {
            ViewingTicketActivity.startActivity(requireContext())
        }
        requireView().findViewById<TextView>(R.id.tvMyOrder).setOnClickListener {
            OrderActivity.startActivity(requireContext())
        }
        requireView().findViewById<ConstraintLayout>(R.id.clWatchHistory).setOnClickListener {
            WatchHistoryActivity.startActivity(requireContext())
        }
        requireView().findViewById<TextView>(R.id.tvGift).setOnClickListener {
            ExchangeCodeDialogFragment.newInstance {
            }.show(childFragmentManager, "ExchangeCode")
        }
        requireView().findViewById<TextView>(R.id.tvAddress).setOnClickListener {
            AllAddressActivity.startActivity(requireActivity(),123)
        }
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener {
            SettingActivity.start(requireContext())
        }
        requireView().findViewById<RecyclerView>(R.id.rvHistory).run {
            visibility = if (viewModel.isLogged) View.VISIBLE else View.GONE
        }
        historyAdapter = ViewHistoryHorAdapter(R.layout.item_view_history)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvHistory).run {
            this.layoutManager = layoutManager
            adapter = historyAdapter
        }
        // Among child views only ivPlay is handled. It opens the same series detail as a tap on
        // the whole item.
        historyAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivPlay -> {
                    gotoSeriesDetail(historyAdapter.data[position])
                }
            }
        }
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            gotoSeriesDetail(historyAdapter.data[position])
        }
    }

    /**
     * Requires episodeId to be non-null, because the !! throws otherwise. The episode id is passed
     * twice, and a missing episode turns cover, title and remark into empty strings.
     */
    private fun gotoSeriesDetail(data: RecordListContent) {
        SeriesDetailActivity.startSeriesDetailActivity(
            requireContext(),
            data.seriesId,
            NotifyPlayVideoVM(
                data.episodeId!!,
                data.episodeId,
                data.episode?.cover ?: "",
                data.episode?.title ?: "",
                data.episode?.remark ?: ""
            )
        )
    }

    override fun buildViewModel(): AccountViewModel {
        // viewModels() returns a lazy delegate scoped to this fragment. Reading .value creates or
        // fetches the instance right away.
        return viewModels<AccountViewModel>().value
    }
}
