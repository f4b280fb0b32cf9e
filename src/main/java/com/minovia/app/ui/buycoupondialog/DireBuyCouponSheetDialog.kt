/*
 * Bottom sheet that lists the coupons sold for one episode and starts their purchase. newInstance
 * puts the episode id in the arguments, and onViewCreated hands it to the view model and loads the
 * coupons into a two-column grid. Buying opens CouponChoosePayDialogFragment for the selected
 * coupon and closes this sheet, passing buySuccess on to run after payment. When the dialog is
 * shown, setupFullHeight sizes the sheet and expands it.
 */
package com.minovia.app.ui.buycoupondialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.minovia.app.App
import com.minovia.app.R
import com.minovia.app.data.series.entity.CreateCouponOrderAndPayVM
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.dialog_dire_buy_coupon_bottom_sheet.*

/**
 * The viewing coupons on sale for one episode. The chosen one is paid in CouponChoosePayDialogFragment
 * and buySuccess runs once it is paid.
 */
@AndroidEntryPoint
class DireBuyCouponSheetDialog(val buySuccess: () -> Unit = {}) : BottomSheetDialogFragment() {

    private val viewModel: BuyCouponViewModel by viewModels { App.viewModelFactory(this, arguments) }
    // The click lambda is empty; the selected coupon is looked up in currentList when btBuy is
    // tapped.
    private val adapter = BuyCouponAdapter { }

    // Runs from the show listener, once the layout exists and clRoot.height is known. The sheet
    // takes clRoot's height and starts expanded. A peek height equal to the full window height
    // keeps it from resting at a partial height.
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The transparent container lets the layout's own background shape show.
        bottomSheet.setBackgroundResource(R.color.transparent)
        val layoutParams = bottomSheet.layoutParams
        layoutParams?.let {
            it.height = clRoot.height
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = getWindowHeight()
    }

    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // With no activity the metrics stay unfilled, so the height returned is 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_dire_buy_coupon_bottom_sheet, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // The sheet's container view is looked up only once the dialog is shown, hence the
            // listener.
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) return dismiss()
        rvCoupon.layoutManager = GridLayoutManager(requireContext(), 2)
        rvCoupon.adapter = adapter
        ivClose.setOnClickListener { dismiss() }
        btBuy.setOnClickListener {
            // If nothing is selected the tap does nothing and the sheet stays open.
            val coupon = adapter.currentList.firstOrNull { it.isSelected } ?: return@setOnClickListener
            // The pay dialog goes on parentFragmentManager because this sheet dismisses right
            // after. buySuccess runs only when that dialog's callback fires on payment.
            CouponChoosePayDialogFragment.newInstance(CreateCouponOrderAndPayVM(coupon.id, null, coupon.price)) {
                buySuccess()
            }.show(parentFragmentManager, "PAY")
            dismiss()
        }

        viewModel.couponListLiveData.observe(viewLifecycleOwner, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    val list = it.item ?: listOf()
                    tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    // An empty list hides btBuy and shows tvEmpty.
                    btBuy.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                    adapter.success(list)
                }
                Status.ERROR -> Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
        // Set before the call so callCouponsByVideo knows the episode; Bundle.getInt gives 0 for a
        // missing key.
        viewModel.videoId = arguments?.getInt(VIDEO_ID)
        viewModel.callCouponsByVideo()
    }

    companion object {
        private const val VIDEO_ID = "video_id"

        /**
         * videoId is the episode whose coupons are listed; buySuccess runs after a paid order, e.g. to
         * unlock the episode again.
         */
        fun newInstance(videoId: Int, buySuccess: () -> Unit) = DireBuyCouponSheetDialog(buySuccess).apply {
            // Only the id is kept in the arguments; buySuccess is held by the constructor alone.
            arguments = Bundle().apply { putInt(VIDEO_ID, videoId) }
        }
    }
}
