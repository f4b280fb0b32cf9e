/*
 * Lists the viewing tickets of one tab and lets the user use or share them. The tab's status from
 * the arguments is put on the view model before the first load, and refresh loads the list into
 * the adapter. Using a ticket opens the series dialog, whose callback sends the exchange. A
 * successful exchange shows the finish dialog, reloads this list and asks the hosting
 * ViewingTicketActivity to reload its used tab. Sharing runs through shareCoupon and ends in the
 * system share sheet.
 */
package com.minovia.app.ui.account.ticket

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.R
import com.minovia.app.data.account.entity.CouponListResponseItem
import com.minovia.app.ui.account.ticket.transfer.TransferRecordActivity
import com.minovia.app.ui.buycoupondialog.ChooseSeriesExchangeCouponDialogFragment
import com.minovia.app.ui.common.BaseFragment
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.longToString
import com.minovia.app.utils.showConversionFinishDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_ticket.*

/**
 * My viewing tickets of one tab: used = 1 lists the unused ones, used = 2 the used and given ones.
 */
@AndroidEntryPoint
class TicketFragment : BaseFragment<ViewingTicketViewModel>() {

    companion object {
        private const val USED = "used"

        /**
         * The tab status travels in the arguments, so the fragment keeps it when the system
         * recreates it.
         */
        fun newInstance(used: Int): TicketFragment {
            return TicketFragment().apply {
                arguments = Bundle().apply { putInt(USED, used) }
            }
        }
    }

    // Created in onViewCreated because the adapter needs the activity and the share callback.
    private lateinit var adapter: TiketListAdapter

    override fun buildViewModel(): ViewingTicketViewModel {
        return viewModels<ViewingTicketViewModel>().value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each item's share action passes the ticket id straight to shareCoupon; the answer
        // arrives in shareCouponLiveData.
        adapter = TiketListAdapter(requireActivity(), R.layout.item_ticket, shareTicket = { id -> viewModel.shareCoupon(id) })
        adapter.setOnItemChildClickListener { _, childView, position ->
            val item = adapter.data[position]
            // Only a tap on tvExpirationDate of a ticket with status 1 uses it; other statuses and
            // other child views do nothing.
            if (childView.id == R.id.tvExpirationDate && item.status == 1) {
                useTicket(item)
            }
        }
        rvTicket.layoutManager = LinearLayoutManager(requireContext())
        rvTicket.adapter = adapter
        tvTransferRecord.setOnClickListener {
            TransferRecordActivity.startActivity(requireContext())
        }
        // Set before refresh so that getCouponList loads this tab's tickets.
        viewModel.status = arguments?.getInt(USED) ?: 1
        refresh()
    }

    // Reloads the tickets for the status set in onViewCreated; the result arrives in
    // couponListLiveData.
    fun refresh() {
        viewModel.getCouponList()
    }

    private fun useTicket(item: CouponListResponseItem) {
        // The first id in idsss is preferred over the item's own id. For example, idsss [7, 8]
        // with id 3 uses 7, while a null or empty idsss uses 3. The same couponId is sent with the
        // exchange.
        val couponId = item.idsss?.firstOrNull() ?: item.id
        // exchangeType and value decide whether a whole series or one episode is unlocked, and the
        // highest episode price allowed; episodeId is null for a whole series.
        ChooseSeriesExchangeCouponDialogFragment.newInstance(couponId, item.exchangeType, item.value) { seriesId, episodeId ->
            viewModel.exchangeCoupon(seriesId, couponId, item.exchangeType, episodeId)
        }.show(childFragmentManager, "CHOOSE_SERIES")
    }

    override fun initObserve() {
        viewModel.couponListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    val list = it.item ?: listOf()
                    // An empty or null list shows tvEmpty and clears the adapter.
                    tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    adapter.setNewInstance(list.toMutableList())
                }
                Status.ERROR -> Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.exChangeCouponLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(requireActivity())
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // A missing expireTime is formatted as 0, and a null result from longToString
                    // shows as empty text.
                    showConversionFinishDialog(
                        requireActivity(),
                        longToString(it.item?.expireTime ?: 0L, "yyyy年MM月dd日HH:mm").orEmpty()
                    )
                    // An exchange changes both this list and the used tab, so both are reloaded.
                    refresh()
                    (activity as? ViewingTicketActivity)?.refreshUsedTickFragment()
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
        viewModel.shareCouponLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // The code is passed on to a friend, who redeems it as a gift code.
                    val text = getString(R.string.shop_share_ticket, it.item ?: "")
                    // A plain-text ACTION_SEND wrapped in a chooser lets any app that accepts text
                    // receive the message.
                    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
                }
                Status.ERROR -> Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
