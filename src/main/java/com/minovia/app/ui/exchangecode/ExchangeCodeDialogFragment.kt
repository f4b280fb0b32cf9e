/*
 * Dialog that sends the typed code to its view model and follows the request. It shows a progress
 * dialog while loading. On success it shows a toast, runs the callback and closes; on error it
 * shows a toast and stays open for another try. The callback is a constructor value, not kept in
 * the fragment's arguments.
 */
package com.minovia.app.ui.exchangecode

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
import com.minovia.app.App
import com.minovia.app.R
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.dialog_exchange_code.*

/**
 * 兑换码: redeems a gift code; callback runs after a successful redemption.
 */
@AndroidEntryPoint
class ExchangeCodeDialogFragment(val callback: () -> Unit = {}) : DialogFragment() {

    companion object {
        /**
         * Sets no arguments, so the view model factory below receives null.
         */
        fun newInstance(callback: () -> Unit) = ExchangeCodeDialogFragment(callback)
    }

    private val viewModel: ExchangeCodeViewModel by viewModels { App.viewModelFactory(this, arguments) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_exchange_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) return dismiss()
        ivClose.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            // Surrounding spaces are trimmed; an empty code is still sent.
            viewModel.exchangeCode(etCode.text.toString().trim())
        }
        // Tied to the view's lifecycle, so the observer goes away with the view.
        viewModel.exchangeCodeLiveData.observe(viewLifecycleOwner, SafeObserver {
            when (it.status) {
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(requireActivity())
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(requireContext(), getString(R.string.shop_exchange_success), Toast.LENGTH_SHORT).show()
                    callback()
                    // Allowing state loss lets the dialog close even when the answer arrives after
                    // the host saved its state.
                    dismissAllowingStateLoss()
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window: Window = dialog.window!!
        // A window feature must be requested before content is set, which DialogFragment does
        // after this method returns.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setGravity(Gravity.CENTER)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The transparent window lets only the layout's own background show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
