/*
 * Bottom sheet that shows a series' title, episode counts and description, stretched to fill the
 * screen. onCreateDialog hooks a show listener, so setupFullHeight runs only once the dialog is
 * displayed. It then sizes Material's sheet container to the layout's root view, expands it, and
 * sets the peek height to the window height. onViewCreated fills the texts from info and wires the
 * close icon.
 */
package com.minovia.app.ui.video.series

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesInfoResponse

class DescSheetDialog constructor(private val info: SeriesInfoResponse? = null, private val buyCallBack: () -> Unit = {}) : BottomSheetDialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_desc_bottom_sheet, container, false)
	}

	private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
		val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
		// Throws if the Material sheet container id is not found in the dialog.
		val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
		bottomSheet.setBackgroundResource(R.color.transparent)
		val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams
		val windowHeight = getWindowHeight()
		if (null != layoutParams) {
			// getRootView calls requireView, which throws if the fragment's view does not exist
			// yet.
			layoutParams.height = getRootView().height
		}
		bottomSheet.layoutParams = layoutParams
		behavior.state = BottomSheetBehavior.STATE_EXPANDED
		behavior.peekHeight = windowHeight
	}

	private fun getWindowHeight(): Int {
		//获取窗口高度
		val displayMetrics = DisplayMetrics()
		// Leaves heightPixels at 0 when the fragment has no activity.
		activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
		return displayMetrics.heightPixels
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog: Dialog = super.onCreateDialog(savedInstanceState)
		dialog.setOnShowListener {
			val bottomSheetDialog: BottomSheetDialog = it as BottomSheetDialog
			setupFullHeight(bottomSheetDialog)
		}
		return dialog
	}

	private fun getRootView(): View {
		return requireView().findViewById<RelativeLayout>(R.id.clRoot)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Recreated by the system, the sheet has no series, so it closes.
		if (info == null) return dismiss()
		val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
		tvTitle.text = info.title
		val tvSubTitle = requireView().findViewById<TextView>(R.id.tvSubTitle)
		// Example: renewCount 12 and totalCount 40 give 更新至第12集  共40集.
		tvSubTitle.text = "更新至第${info.renewCount}集" + "  共${info.totalCount}集"
		val tvDesc = requireView().findViewById<TextView>(R.id.tvDesc)
		tvDesc.text = info.remark
		val ivClose = requireView().findViewById<ImageView>(R.id.ivClose)
		ivClose.setOnClickListener {
			dismiss()
		}
	}

}
