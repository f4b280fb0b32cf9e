/*
 * Tracks one progress dialog app-wide in a single field; screens show and hide it around their
 * requests.
 */
package com.minovia.app.utils

import android.app.ProgressDialog
import android.content.Context

object ProgressDialogUtil {

    private var progressDialog: ProgressDialog? = null

    /**
     * While a dialog is showing, a further call keeps it instead of stacking another, so one
     * hideProgressDialog always closes it.
     */
    fun showProgressDialog(context: Context) {
        if (progressDialog?.isShowing == true) return
        progressDialog = ProgressDialog(context).apply {
            // Back cannot cancel it; hideProgressDialog closes it.
            setCancelable(false)
            show()
        }
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
