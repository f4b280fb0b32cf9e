/*
 * Shows a product's SKUs in a bottom sheet where the user picks one, sets a quantity and confirms.
 * newInstance puts the product detail and the directBuy flag into the arguments and passes the
 * onSkuChosen callback to the constructor. onActivityCreated reads the arguments back, adds one
 * radio button per SKU and wires the buy and close buttons. Each selection updates the price, the
 * selected-format label, the quantity editor and whether the buy button or the out-of-stock panel
 * shows, and records the index that the buy button later reads. When the dialog is shown,
 * setupFullHeight expands the sheet to the root layout's height.
 */
package com.minovia.app.ui.around

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.minovia.app.App
import com.minovia.app.R
import com.minovia.app.data.series.entity.ProductDetailResponse
import com.minovia.app.data.series.entity.SKUResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.minovia.app.ui.widgets.ProductNumEditView
import com.minovia.app.utils.formatPrice
import dagger.hilt.android.AndroidEntryPoint

/**
 * The arguments hold only parcelable data. The callback lives in the constructor, so an instance
 * rebuilt by the system gets the empty default lambda.
 */
@AndroidEntryPoint
class AroundAddToCartDialog(val onSkuChosen: (sku: SKUResponse) -> Unit = {}) :
    BottomSheetDialogFragment() {

    // Assigned only in the show listener of onCreateDialog, so reading it before the dialog is
    // first shown throws.
    private lateinit var bottomSheetDialog: BottomSheetDialog
    // The factory receives this fragment and its arguments bundle, and the model is created lazily
    // on first access.
    private val viewModel: AroundDetailViewModel by viewModels { App.viewModelFactory(this, arguments) }

    // Sizes the Material sheet container to the height of clRoot and opens it expanded, with the
    // peek height set to the full window height.
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // A transparent container lets the inflated layout's own background show.
        bottomSheet.setBackgroundResource(R.color.transparent)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        layoutParams?.let {
            // The sheet takes the root layout's current height, while windowHeight is used only as
            // the peek height.
            it.height = getRootView().height
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = windowHeight
    }

    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // With no activity the metrics are never filled, so heightPixels stays 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view to the
        // dialog itself.
        return inflater.inflate(
            R.layout.dialog_around_add_to_cart_bottom_sheet,
            container,
            false
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs each time the dialog is shown, so the sizing is applied again on every
        // show.
        dialog.setOnShowListener {
            bottomSheetDialog = it as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }

    // Valid only after onCreateView has returned a view, because requireView throws before that.
    private fun getRootView() = requireView().findViewById<RelativeLayout>(R.id.clRoot)

    fun initObserve() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Recreated by the system, the sheet has no callback, so it closes.
        if (savedInstanceState != null) return dismiss()
        // A missing key and missing arguments both give false, so the button then shows the
        // non-directBuy label.
        val directBuy = arguments?.getBoolean("directBuy") ?: false
        requireView().findViewById<TextView>(R.id.btBuy).text = if (directBuy) "立即购买" else "加入购物车"
        // Without a detail under DETAIL, no SKU buttons or buy listener are set up, and only the
        // close button works.
        arguments?.getParcelable<ProductDetailResponse>(DETAIL)?.let {
            requireView().findViewById<CornerImageView>(R.id.ivProduct).run {
                setRoundCorner(5f.dp.toInt())
            }
            requireView().findViewById<CornerImageView>(R.id.ivProduct).apply {
                load(it.cover)
            }
            requireView().findViewById<TextView>(R.id.tvPrice).apply {
                text = formatPrice(it.price)
            }

            // Index of the selected SKU. The check listeners write it and the buy listener reads
            // it, and both capture this same local.
            var currentPosition = 0
            it.skus?.forEachIndexed { i, skuListResponse ->
                // 添加单选按钮
                requireView().findViewById<RadioGroup>(R.id.rg).addView(
                    RadioButton(requireContext()).apply {
                        // 布局
                        layoutParams = RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(0, 8f.dp.toInt(), 0, 0)
                        }
                        buttonDrawable = null
                        setBackgroundResource(R.drawable.bg_rb_product_selector)
                        setPadding(16f.dp.toInt(), 0, 16f.dp.toInt(), 0)
                        text = skuListResponse.name
                        // The button's id is its SKU index, so rg.check(index) selects the
                        // matching SKU and the ids run 0..n-1 in list order.
                        id = i
                        // The RadioGroup unchecks the previous button when a new one is checked,
                        // so this listener fires for both and recolors each.
                        setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                requireView().findViewById<TextView>(R.id.btBuy).apply {
                                    // For example, a stockNum of 0 hides the buy button and a
                                    // stockNum of 3 shows it.
                                    visibility = if (skuListResponse.stockNum > 0) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                }
                                requireView().findViewById<LinearLayout>(R.id.llNoStock).apply {
                                    // Derived from btBuy's visibility, so the out-of-stock panel
                                    // shows exactly when the buy button is hidden.
                                    visibility = if (requireView().findViewById<TextView>(R.id.btBuy).visibility == View.VISIBLE) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                }
                                // The editor is rebound on every selection, with the new SKU's
                                // stockNum as the last argument.
                                requireView().findViewById<ProductNumEditView>(R.id.numEditView).bindData(
                                    1,1,skuListResponse.stockNum
                                )
                                setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.yellow_main
                                    )
                                )
                                requireView().findViewById<TextView>(R.id.tvFormat).apply {
                                    text = "已选:${skuListResponse.name}"
                                }
                                requireView().findViewById<TextView>(R.id.tvPrice).apply {
                                    // A SKU without a price shows the product's price.
                                    text =
                                        if (skuListResponse.price != null) formatPrice(skuListResponse.price) else formatPrice(it.price)
                                }
                                // Updated only on a check, never on an uncheck, so it holds the
                                // last checked index.
                                currentPosition = i
                            } else {
                                setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.black
                                    )
                                )
                            }
                        }
                    }
                )
            }
            // currentPosition is still 0 here, so this checks the button with id 0, the first SKU.
            // That runs its listener, which fills the price, label, stock views and quantity
            // editor before the user touches anything.
            requireView().findViewById<RadioGroup>(R.id.rg)
                .check(currentPosition)
            // 购买按钮
            requireView().findViewById<TextView>(R.id.btBuy).setOnClickListener { _ ->
                it.skus?.getOrNull(currentPosition)?.let {
                    // Writes the chosen quantity into the SKU object itself before passing it on,
                    // so the callback reads the quantity from saleNum.
                    it.saleNum =   requireView().findViewById<ProductNumEditView>(R.id.numEditView).getNum()
                    onSkuChosen.invoke(it)
                }
                // The dialog closes even when no SKU is selected and the callback was skipped.
                dismiss()
            }
        }

        // Wired whether or not a detail was passed.
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroy() {
        // Clears the model before the fragment's own teardown.
        viewModel.cleared()
        super.onDestroy()
    }

    companion object {
        /**
         * newInstance writes this key and onActivityCreated reads it, while the directBuy key is
         * written as a literal in both places.
         */
        private const val DETAIL = "details"

        /**
         * Only this path fills the arguments that onActivityCreated reads.
         */
        fun newInstance(
            productDetail: ProductDetailResponse,
            onSkuChosen: (sku: SKUResponse) -> Unit,
            directBuy: Boolean
        ) = AroundAddToCartDialog(onSkuChosen).apply {
            val bundle = Bundle()
            bundle.putParcelable(DETAIL, productDetail)
            bundle.putBoolean("directBuy", directBuy)
            arguments = bundle
        }
    }
}
