/*
 * Bottom dialog for picking one episode of a series with a single-episode ticket. The ticket's
 * value becomes the view model's price and the adapter's limit. The series' episode list is loaded
 * into a five-column grid, and confirming passes the selected episode's id to exchange before
 * closing. onCreateDialog makes the window title-less, full-width, bottom-aligned and transparent.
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
import androidx.recyclerview.widget.GridLayoutManager
import com.minovia.app.App
import com.minovia.app.R
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.dialog_choose_exchange_episode.*

/**
 * Step 2 of using a single-episode ticket: the episodes of one series. Episodes priced above the
 * ticket's value cannot be chosen (ExchangeEpisodeAdapter). exchange receives the chosen episode id.
 */
@AndroidEntryPoint
class ChooseEpisodeExchangeCouponDialogFragment(val exchange: (episodeId: Int) -> Unit = {}) : DialogFragment() {

    companion object {
        private const val SERIES_ID = "series_id"
        private const val VALUE = "value"

        /**
         * The ids go into the arguments, while exchange is held only by the constructor.
         */
        fun newInstance(seriesId: Int, value: Int, exchange: (episodeId: Int) -> Unit) =
            ChooseEpisodeExchangeCouponDialogFragment(exchange).apply {
                arguments = Bundle().apply {
                    putInt(SERIES_ID, seriesId)
                    putInt(VALUE, value)
                }
            }
    }

    // The view model is built by App.viewModelFactory from this fragment and its arguments.
    private val viewModel: ChooseEpisodeByCouponViewModel by viewModels { App.viewModelFactory(this, arguments) }
    private lateinit var adapter: ExchangeEpisodeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_exchange_episode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) return dismiss()
        viewModel.price = arguments?.getInt(VALUE) ?: 0
        // The same price, with 0 for null, is handed to the adapter, which decides from it which
        // episodes can be selected.
        adapter = ExchangeEpisodeAdapter(viewModel.price ?: 0)
        rvEpisode.layoutManager = GridLayoutManager(requireContext(), 5)
        rvEpisode.adapter = adapter
        ivClose.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            // If nothing is selected the tap is ignored and the dialog stays open.
            val episode = adapter.currentList.firstOrNull { it.isSelected } ?: return@setOnClickListener
            // exchange runs before dismiss, so the caller gets the id while this dialog is still
            // attached.
            exchange(episode.id)
            dismiss()
        }
        viewModel.episodeListLiveData.observe(viewLifecycleOwner, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> adapter.success(it.item ?: listOf())
                Status.ERROR -> Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
        // The list is requested last, after the observer is in place; a missing series id is sent
        // as 0.
        viewModel.getAllUnBuyEpisodeListLiveData(arguments?.getInt(SERIES_ID) ?: 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window: Window = dialog.window!!
        // requestFeature works only before the dialog's content is set, which is why the window is
        // set up here rather than in onViewCreated. The transparent background lets the layout's
        // own shape show at the bottom edge.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
