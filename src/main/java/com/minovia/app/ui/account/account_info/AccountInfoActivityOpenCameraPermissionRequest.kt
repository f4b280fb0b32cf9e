/*
 * Wraps a pending camera permission request so the rationale UI can later resume it with proceed
 * or drop it with cancel; the activity is held weakly, so once it is gone both calls do nothing.
 */
package com.minovia.app.ui.account.account_info

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class AccountInfoActivityOpenCameraPermissionRequest(target: AccountInfoActivity) : PermissionRequest {
    private val weakTarget: WeakReference<AccountInfoActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Uses the dispatcher's request code, so the result lands in the REQUEST_OPENCAMERA branch
        // of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraDenied()
    }
}
