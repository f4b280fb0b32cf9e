/*
 * Shows a bottom sheet inflated from dialog_share_bottom_sheet. onCreateDialog registers a show
 * listener that calls setupFullHeight. That method needs the fragment's view for getRootView and
 * the screen height from getWindowHeight, so it can run only after both the dialog and the view
 * exist. When restored from saved state, the fragment dismisses itself before wiring any views.
 */
package com.minovia.app.ui.video.series

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.minovia.app.R

class ShareSheetDialog(private val buyCallBack: () -> Unit = {}) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_share_bottom_sheet, container, false)
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container that wraps the inflated layout. It exists
        // once the dialog is shown, and the !! throws if it does not.
        val bottomSheet: FrameLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
        // Clears the container's own background so only the inflated layout paints the sheet.
        bottomSheet.setBackgroundResource(R.color.transparent)
        val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams
        var windowHeight: Int = getWindowHeight()
        if (layoutParams != null) {
            // Sizes the container to the root view's height at show time. When the parameters are
            // null, no height is set and they are written back unchanged.
            layoutParams.height = getRootView().getHeight()
        }
        bottomSheet.layoutParams = layoutParams
        // The peek height equals the screen height, so even the collapsed state is as tall as the
        // screen and the sheet cannot settle at a partial height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.setPeekHeight(windowHeight)
    }

    private fun getWindowHeight(): Int {
        // If there is no activity or no display, the metrics keep their default and heightPixels
        // comes back as 0, which sets a zero peek height.
        var displayMetrics: DisplayMetrics = DisplayMetrics()
        val activity: FragmentActivity? = this.getActivity()
        if (activity != null) {
            val defaultDisplay = activity.windowManager?.defaultDisplay
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displayMetrics)
            }
        }
        return displayMetrics.heightPixels
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The super call creates a BottomSheetDialog, which the cast in onShow relies on.
        var dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                val bottomSheetDialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
                // Runs only on show, after the content view is attached, so the findViewById calls
                // in setupFullHeight and getRootView can find their views.
                setupFullHeight(bottomSheetDialog)
            }
        })
        return dialog
    }

    private fun getRootView(): View {
        // The !! throws if the fragment's view is not created or has been destroyed. A missing
        // clRoot fails here as well, because the return type is non-null.
        return this.view!!.findViewById<RelativeLayout>(R.id.clRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) return dismiss()
        view.findViewById<TextView>(R.id.tvWChat1).setOnClickListener {

        }
        view.findViewById<TextView>(R.id.tvWChat2).setOnClickListener {

        }

        view.findViewById<TextView>(R.id.tvWeibo1).setOnClickListener {

        }

        view.findViewById<TextView>(R.id.tvWeibo2).setOnClickListener {

        }
    }
}
