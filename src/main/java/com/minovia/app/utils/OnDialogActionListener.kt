/*
 * Button callbacks of a two-button AlertDialog, each given that dialog.
 */
package com.minovia.app.utils

import android.app.AlertDialog

interface OnDialogActionListener {
    fun onPositiveBtnClick(dialog: AlertDialog)

    fun onNegativeBtnClick(dialog: AlertDialog)
}
