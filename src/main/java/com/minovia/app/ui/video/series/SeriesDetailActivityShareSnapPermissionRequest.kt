/*
 * Lets the rationale UI resume or drop a share-snap request. proceed repeats the system request
 * with REQUEST_SHARESNAP, and cancel calls onCameraDenied.
 */
package com.minovia.app.ui.video.series

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

// Generated code from Permission Dispatcher Library - do not modify!
internal class SeriesDetailActivityShareSnapPermissionRequest constructor(target: SeriesDetailActivity) : PermissionRequest {
    private val weakTarget: WeakReference<SeriesDetailActivity> = WeakReference(target)

    override fun proceed() {
        // Returning on a cleared reference avoids touching an activity that has already been
        // collected.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHARESNAP, REQUEST_SHARESNAP)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraDenied()
    }
}
