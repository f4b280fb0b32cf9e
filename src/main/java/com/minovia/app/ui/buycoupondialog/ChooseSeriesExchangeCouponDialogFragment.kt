/*
 * First bottom dialog for using a ticket: it lists the series the coupon can unlock and lets the
 * user pick one. The coupon id drives the list request. On confirm, exchangeType decides whether
 * exchange runs at once or the episode dialog opens with the ticket's value. The episode dialog's
 * callback completes the same exchange with the episode id. This dialog closes on both paths, so
 * the whole flow ends in the one exchange callback given to newInstance.
 */
package com.minovia.app.ui.buycoupondialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.App
import com.minovia.app.R
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.dialog_choose_exchange_series.*

/**
 * Step 1 of using a ticket: the series it can unlock. A whole-series ticket (exchangeType 1) is
 * exchanged for the chosen series at once; a single-episode ticket goes on to
 * ChooseEpisodeExchangeCouponDialogFragment. exchange receives the series id and the episode id
 * (null for a whole series).
 */
@AndroidEntryPoint
class ChooseSeriesExchangeCouponDialogFragment(val exchange: (seriesId: Int, episodeId: Int?) -> Unit = { _, _ -> }) : DialogFragment() {

    companion object {
        private const val COUPON_ID = "coupon_id"
        private const val EXCHANGE_TYPE = "exchange_type"
        private const val VALUE = "value"

        fun newInstance(couponId: Int, exchangeType: Int, value: Int, exchange: (seriesId: Int, episodeId: Int?) -> Unit) =
            ChooseSeriesExchangeCouponDialogFragment(exchange).apply {
                arguments = Bundle().apply {
                    putInt(COUPON_ID, couponId)
                    putInt(EXCHANGE_TYPE, exchangeType)
                    putInt(VALUE, value)
                }
            }
    }

    private val viewModel: ChooseSeriesByCouponViewModel by viewModels { App.viewModelFactory(this, arguments) }
    // The item click lambda is empty; the selection is read from currentList on confirm.
    private val adapter = BuySeriesAdapter { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_exchange_series, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) return dismiss()
        // Read once; a missing argument gives 0, which takes the episode path.
        val exchangeType = arguments?.getInt(EXCHANGE_TYPE) ?: 0
        rvSeries.layoutManager = LinearLayoutManager(requireContext())
        rvSeries.adapter = adapter
        ivClose.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            val series = adapter.currentList.firstOrNull { it.isSelected } ?: return@setOnClickListener
            // Example: a ticket with exchangeType 1 unlocks the chosen series directly. Any other
            // type, such as 2 with value 3, opens the episode list, where only episodes priced up
            // to 3 can be picked.
            if (exchangeType == 1) {
                exchange(series.id, null)
            } else {
                // Shown on parentFragmentManager because this dialog is dismissed right after, and
                // a child of this fragment would go away with it.
                ChooseEpisodeExchangeCouponDialogFragment.newInstance(series.id, arguments?.getInt(VALUE) ?: 0) { episodeId ->
                    exchange(series.id, episodeId)
                }.show(parentFragmentManager, "CHOOSE_EPISODE")
            }
            // Dismiss runs on both paths, after the next dialog has been shown.
            dismiss()
        }
        viewModel.seriesListLiveData.observe(viewLifecycleOwner, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> adapter.success(it.item ?: listOf())
                Status.ERROR -> Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
        // Requested after the observer is attached; a missing coupon id is sent as 0.
        viewModel.getAllUnBuySeriesListLiveData(arguments?.getInt(COUPON_ID) ?: 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window: Window = dialog.window!!
        // The window is set up here because requestFeature has to come before the dialog's content
        // is set.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
