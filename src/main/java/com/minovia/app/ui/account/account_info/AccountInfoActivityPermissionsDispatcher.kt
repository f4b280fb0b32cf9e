/*
 * Gates openCamera behind the CAMERA permission through extension functions on
 * AccountInfoActivity. openCameraWithPermissionCheck opens the camera at once when the permission
 * is granted, and otherwise shows a rationale or asks the system. The activity must forward its
 * permission results to onRequestPermissionsResult, which matches the shared request code and then
 * either opens the camera or reports the denial.
 */
@file:JvmName("AccountInfoActivityPermissionsDispatcher")

package com.minovia.app.ui.account.account_info

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_OPENCAMERA = 0

internal val PERMISSION_OPENCAMERA = arrayOf(Manifest.permission.CAMERA)

fun AccountInfoActivity.openCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENCAMERA)) {
        openCamera()
    } else {
        // The request object lets the user's choice in showRationaleForCamera decide whether the
        // system dialog appears.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
            showRationaleForCamera(AccountInfoActivityOpenCameraPermissionRequest(this))

        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA)
        }
    }
}

/**
 * Request codes other than REQUEST_OPENCAMERA fall through the when and are ignored.
 */
fun AccountInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else {
                // After a refusal, if no rationale is due, the user is taken to have chosen never
                // ask again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
    }
}
