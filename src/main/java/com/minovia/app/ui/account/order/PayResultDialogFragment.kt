/*
 * Shows a full-screen dialog with a payment outcome: a success or failure block, the amount, and
 * buttons that close the dialog and then run one of three callbacks. newInstance puts success,
 * price and orderNo into the arguments. onCreateDialog prepares the window. onActivityCreated then
 * reads the arguments into the inflated pay_result_dialog layout and wires the buttons.
 */
package com.minovia.app.ui.account.order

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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.minovia.app.R

/**
 * Callbacks come only through the constructor, not the arguments bundle, so build this through
 * newInstance, which also fills the bundle. Recreated by the system, it has no callbacks and closes.
 */
class PayResultDialogFragment(
    val gotoOrder: () -> Unit = {},
    val rePay: () -> Unit = {},
    val back: () -> Unit = {}
): DialogFragment() {

    companion object {
        fun newInstance(success: Boolean,
                        price: String?,
                        orderNo: String?,
                        gotoOrder: () -> Unit,
                        rePay: () -> Unit,
                        back: () -> Unit
        ): PayResultDialogFragment {

            val fragment = PayResultDialogFragment(gotoOrder, rePay, back)
            val bundle = Bundle()
            bundle.putString("price", price)
            bundle.putBoolean("success", success)
            bundle.putString("orderNo", orderNo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pay_result_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns right after dismissing, so no views are filled or wired on a restored instance.
        if (savedInstanceState != null) return dismissAllowingStateLoss()

        arguments?.let {
            // getBoolean returns false when the key is missing, so a bundle without it shows the
            // failure block.
            it.getBoolean("success").let { success ->
                requireView().findViewById<LinearLayout>(R.id.llSuccess).visibility = if (success) View.VISIBLE else View.GONE
                requireView().findViewById<LinearLayout>(R.id.llFail).visibility = if (success) View.GONE else View.VISIBLE
            }
        }

        arguments?.let {
            // With a null price, tvPrice keeps whatever text the layout gives it.
            it.getString("price")?.let { price ->
                requireView().findViewById<TextView>(R.id.tvPrice).text = "金额 $price"
            }
        }

        // btSuccess and btGotoOrder both lead to gotoOrder. Every button dismisses first, with
        // state loss allowed so the dismissal still commits after the host has saved its state,
        // and then runs its callback.
        requireView().findViewById<TextView>(R.id.btSuccess).setOnClickListener {

            dismissAllowingStateLoss()
            gotoOrder()
        }

        requireView().findViewById<TextView>(R.id.btGotoOrder).setOnClickListener {
            dismissAllowingStateLoss()
            gotoOrder()
        }

        requireView().findViewById<TextView>(R.id.btRePay).setOnClickListener {
            dismissAllowingStateLoss()
            rePay()
        }

        // Touching outside the dialog also closes it, but that path runs none of the three
        // callbacks.
        requireView().findViewById<RelativeLayout>(R.id.rvClose).setOnClickListener {
            dismissAllowingStateLoss()
            back()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window: Window = dialog.window!!

        // requestFeature must be called before the dialog's content is set, so it belongs here
        // rather than in the view callbacks.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setGravity(Gravity.CENTER)
        // MATCH_PARENT in both directions and a transparent window background make the dialog
        // cover the screen, which leaves all visible drawing to the layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }
}
