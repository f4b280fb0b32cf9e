/*
 * Builds and shows AlertDialogs for an Activity, each from its own inflated layout, and passes
 * results back through a listener or lambdas. Every function runs the same steps: inflate the
 * layout against the activity's content view without attaching it, set it on a builder, and create
 * the dialog. It then binds texts and click handlers that capture that dialog, sets the cancel
 * behaviour, and calls show(). Handlers are bound after create() because they need the AlertDialog
 * reference to dismiss or cancel it. Nothing is kept between calls; data comes from the arguments
 * or, for the reserve form, from SharedPrefs.
 */
package com.minovia.app.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.children

import com.minovia.app.R
import com.minovia.app.data.account.entity.ChildResponse
import com.minovia.app.data.account.entity.OrderListContent
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.extension.load

/**
 * Shows the dialog_conditions layout with a title, an optional subtitle and two buttons. A null
 * subtitle hides its view, and null texts or background leave the layout's own values on the
 * buttons. When autoDismiss is false, a button tap only calls the listener, so the listener must
 * close the dialog it is given. The cancelable flag controls both the back key and touches
 * outside.
 */
fun showConfirmDialog(
    activity: Activity?,
    title: String?,
    subTitle: String? = null,
    listener: OnDialogActionListener? = null,
    disableNegative: Boolean = false,
    cancelable: Boolean = true,
    autoDismiss: Boolean = true,
    positiveText: String? = null,
    negativeText: String? = null,
    positiveBackground: Drawable? = null
) {
    val builder = AlertDialog.Builder(activity)
    // The parent is only used to resolve the root's layout params; attachToRoot is false, so the
    // view is not added to the activity. A null activity gives a null parent.
    val parent = activity?.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_conditions, parent, false)
    dialogView.findViewById<TextView>(R.id.tvDesc)?.text = title

    dialogView.findViewById<TextView>(R.id.tv_subTitle)?.apply {
        visibility = if (subTitle != null) View.VISIBLE else View.GONE
        text = subTitle ?: ""
    }

    builder.setView(dialogView)
    val alertDialog = builder.create()

    dialogView.findViewById<TextView>(R.id.tvCancel).apply {
        if (negativeText != null) {
            text = negativeText
        }
    }.setOnClickListener {
        // The dismiss happens before the listener runs, so with autoDismiss the listener receives
        // a dialog that is already closing.
        if (autoDismiss) alertDialog.dismiss()
        listener?.onNegativeBtnClick(alertDialog)
    }

    dialogView.findViewById<TextView>(R.id.tvYes).apply {
        if (positiveBackground != null) {
            background = positiveBackground
        }
    }.apply {
        if (positiveText != null) {
            text = positiveText
        }
    }.setOnClickListener {
        if (autoDismiss) alertDialog.dismiss()
        listener?.onPositiveBtnClick(alertDialog)
    }

    //隐藏取消按钮
    if (disableNegative) {
        dialogView.findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
    }
    //方法设置此对话框是否可以通过在对话框外触摸而取消
    alertDialog.setCanceledOnTouchOutside(cancelable)
    //设置对话框是否可取消。
    alertDialog.setCancelable(cancelable)
    //此方法显示对话框。
    alertDialog.show()
}
/**
 * Builds the same dialog_conditions dialog as showConfirmDialog, with the same steps and
 * parameters, so every option behaves the same way here.
 */
fun showTermAndConditionsDialog(
    activity: Activity?,
    title: String?,
    subTitle: String? = null,
    listener: OnDialogActionListener? = null,
    disableNegative: Boolean = false,
    cancelable: Boolean = true,
    autoDismiss: Boolean = true,
    positiveText: String? = null,
    negativeText: String? = null,
    positiveBackground: Drawable? = null
) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity?.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_conditions, parent, false)
    dialogView.findViewById<TextView>(R.id.tvDesc)?.text = title

    dialogView.findViewById<TextView>(R.id.tv_subTitle)?.apply {
        visibility = if (subTitle != null) View.VISIBLE else View.GONE
        text = subTitle ?: ""
    }

    builder.setView(dialogView)
    val alertDialog = builder.create()

    dialogView.findViewById<TextView>(R.id.tvCancel).apply {
        if (negativeText != null) {
            text = negativeText
        }
    }.setOnClickListener {
        if (autoDismiss) alertDialog.dismiss()
        listener?.onNegativeBtnClick(alertDialog)
    }

    dialogView.findViewById<TextView>(R.id.tvYes).apply {
        if (positiveBackground != null) {
            background = positiveBackground
        }
    }.apply {
        if (positiveText != null) {
            text = positiveText
        }
    }.setOnClickListener {
        if (autoDismiss) alertDialog.dismiss()
        listener?.onPositiveBtnClick(alertDialog)
    }

    if (disableNegative) {
        dialogView.findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
    }
    alertDialog.setCanceledOnTouchOutside(cancelable)
    alertDialog.setCancelable(cancelable)
    alertDialog.show()
}

/**
 * Shows a rating dialog in which each child of llContent is one star. The chosen score is the
 * number of selected children. Back and outside touches are disabled, so only the close icon or
 * the confirm button ends the dialog.
 */
fun showRateDialog(activity: Activity?, initStar: Int? = null, confirm: (Int) -> Unit) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity?.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_rate, parent, false)
    val rateLayout = dialogView.findViewById<ViewGroup>(R.id.llContent)

    /**
     * 处理打开dialog就有评分好了
     * */
    rateLayout.children.forEachIndexed { index, view ->
        if (initStar != null) {
            // For example, initStar = 3 selects indices 0, 1 and 2 and clears the rest. Zero or a
            // negative value selects none, and a value above the child count selects all.
            view.isSelected = index + 1 <= initStar
        } else {
            view.isSelected = false
        }
        view.setOnClickListener {
            // Tapping the child at index 2 selects indices 0 to 2 and clears every later one. The
            // selection therefore stays a prefix, and its size is the tapped position plus one.
            dialogView.findViewById<ViewGroup>(R.id.llContent).children.forEachIndexed { i, v ->
                v.isSelected = i <= index
            }
        }
    }

    builder.setView(dialogView)
    val alertDialog = builder.create()

    dialogView.findViewById<View>(R.id.ivClose).setOnClickListener {
        alertDialog.dismiss()
    }

    dialogView.findViewById<TextView>(R.id.tvYes).apply {
        // The confirm handler is set only when initStar is null. With a preset rating, tvYes gets
        // no handler here, and ivClose is the only shown way to close the dialog.
        if (initStar == null) {
            setOnClickListener {
                alertDialog.dismiss()
                // Counts the selected children at the moment of the tap, so tapping the fourth
                // star reports 4. If no star was tapped, the count is 0. The dialog is dismissed
                // before confirm runs.
                confirm(dialogView.findViewById<ViewGroup>(R.id.llContent).children.filter{
                    it.isSelected
                }.toList().size)
            }
        }
    }
    alertDialog.setCanceledOnTouchOutside(false)
    alertDialog.setCancelable(false)
    alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)   // 透明背景
    alertDialog.show()
}

/**
 * Shows a reserve form with name and phone fields and an icon to close it, which can also be
 * closed by back or an outside touch.
 */
fun showAroundConfirmDialog(activity: Activity, confirmCallback: (name: String, phone: String) -> Unit) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_around_go_reserve, parent, false)
    builder.setView(dialogView)
    val alertDialog = builder.create()

    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialogView.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
        alertDialog.dismiss()
    }

    val reserveName = dialogView.findViewById<EditText>(R.id.etReserveName)
    val reservePhone = dialogView.findViewById<EditText>(R.id.etReservePhoneN)
    val sharedPrefs = SharedPrefs(activity)
    // Prefills the fields only when stored user info exists; otherwise they keep the layout's
    // contents. The fields stay editable.
    if (sharedPrefs.hasUserInfo()) {
        reserveName.setText(sharedPrefs.getUserInfo()?.nikeName)
        reservePhone.setText(sharedPrefs.getUserInfo()?.mobile)
    }

    dialogView.findViewById<TextView>(R.id.tvReserveConfirm).setOnClickListener {
        // The callback gets whatever raw text the fields hold at the tap, including empty strings,
        // with no check here. It runs before the dialog is dismissed.
        confirmCallback(reserveName.text.toString(), reservePhone.text.toString())
        alertDialog.dismiss()
    }
    alertDialog.setCanceledOnTouchOutside(true)
    alertDialog.setCancelable(true)
    alertDialog.show()
}

/**
 * Shows a notice with effectiveDate inserted after a fixed prefix. There is no callback; ivCancel,
 * back or an outside touch closes it, and cancel() also fires any cancel listener before
 * dismissing.
 */
fun showConversionFinishDialog(activity: Activity, effectiveDate: String) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_conversion_finish, parent, false)
    builder.setView(dialogView)
    val alertDialog = builder.create()

    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialogView.findViewById<TextView>(R.id.tvEffectiveDate).text = "自兑换之日起至${effectiveDate}"
    dialogView.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
        alertDialog.cancel()
    }
    alertDialog.setCanceledOnTouchOutside(true)
    alertDialog.setCancelable(true)
    alertDialog.show()
}

fun orderCancelDialog(activity: Activity, confirmCallback: () -> Unit) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_order_cancel, parent, false)
    builder.setView(dialogView)
    val alertDialog = builder.create()

    // Only tvConfirm is bound here. Closing by back or an outside touch does not call
    // confirmCallback.
    dialogView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
        confirmCallback()
        alertDialog.cancel()
    }
    alertDialog.setCanceledOnTouchOutside(true)
    alertDialog.setCancelable(true)
    alertDialog.show()
}

/**
 * The confirm button opens the dialer with a fixed number filled in. ACTION_DIAL lets the user
 * place the call, so no call permission is needed. The dialog is not closed by confirm, only by
 * tvCancel, back or an outside touch.
 */
fun callUpDialog(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_call_up, parent, false)
    builder.setView(dialogView)
    val alertDialog = builder.create()

    dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
        alertDialog.cancel()
    }

    dialogView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000"))
        activity.startActivity(intent)
    }
    alertDialog.setCanceledOnTouchOutside(true)
    alertDialog.setCancelable(true)
    alertDialog.show()
}

fun confirmReceiptGoodsDialog(activity: Activity, content: OrderListContent, confirmCallback: () -> Unit) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_receipt_goods, parent, false)
    builder.setView(dialogView)
    val alertDialog = builder.create()
    // Only the first order detail's product cover is loaded. An empty orderDetailList or a null
    // productInfo leaves the image as the layout sets it.
    content.orderDetailList.firstOrNull()?.productInfo?.also { product ->
        dialogView.findViewById<ImageView>(R.id.ivGoodsPic).load(product.cover)
    }
    dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
        alertDialog.dismiss()
    }

    dialogView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
        // The callback runs first, then cancel() closes the dialog, while tvCancel closes it
        // without calling anything.
        confirmCallback()
        alertDialog.cancel()
    }

    alertDialog.setCanceledOnTouchOutside(true)
    alertDialog.setCancelable(true)
    alertDialog.show()
}

/**
 * Shows a layout with no bound handlers; it closes only by back or an outside touch.
 */
fun orderConfirmDialog(activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView = factory.inflate(R.layout.dialog_order_confirm, parent, false)
    builder.setView(dialogView)
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(true)
    dialog.setCancelable(true)
    dialog.show()
}

fun checkVersionDialog(
    activity: Activity,
    childResponse: ChildResponse,
    showToast: Boolean = false,
    notShow: () -> Unit = {}
) {
    // A null version counts as 0, so it never prompts. Version 108 or more reaches the dialog.
    // When no dialog is shown, notShow always runs, and the toast appears only if showToast is
    // set.
    if ((childResponse.version ?: 0) <= 107) {
        if (showToast) {
            Toast.makeText(activity, "已经是最新的版本.", Toast.LENGTH_SHORT).show()
        }
        notShow()
        return
    }
    val builder = AlertDialog.Builder(activity)
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)
    val factory = LayoutInflater.from(activity)
    val dialogView: View = factory.inflate(R.layout.dialog_check_version, parent, false)
    builder.setView(dialogView)

    // With forceUpdate equal to 1, the cancel button and its divider are hidden, and back and
    // outside touches are disabled. Confirm does not dismiss either, so the dialog stays open
    // after the download link is opened. Any other value, including null, leaves it closable.
    if (childResponse.forceUpdate == 1) {
        dialogView.findViewById<View>(R.id.viewSplit).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
    }

    val alertDialog = builder.create()
    dialogView.findViewById<TextView>(R.id.tvDesc).text = childResponse.versionDesc

    dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
        alertDialog.cancel()
    }

    dialogView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
        // A null downloadUrl makes confirm do nothing; otherwise the URL is opened with
        // ACTION_VIEW.
        childResponse.downloadUrl?.also {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            activity.startActivity(intent)
        }
    }
    alertDialog.setCanceledOnTouchOutside(childResponse.forceUpdate != 1)
    alertDialog.setCancelable(childResponse.forceUpdate != 1)
    alertDialog.show()
}
