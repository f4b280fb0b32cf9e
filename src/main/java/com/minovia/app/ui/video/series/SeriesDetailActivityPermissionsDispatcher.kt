/*
 * Puts three actions of SeriesDetailActivity (shareApp, saveBitmap, shareSnap) behind the same two
 * storage permissions. Each *WithPermissionCheck function runs its action at once if the
 * permissions are held. Otherwise it either passes a request object to showRationaleForCamera,
 * whose proceed or cancel continues the flow, or asks the system directly under its own request
 * code. The activity must forward its permission result to onRequestPermissionsResult here, which
 * maps the code back to the action or to a denial callback.
 */
@file:JvmName("SeriesDetailActivityPermissionsDispatcher")

package com.minovia.app.ui.video.series

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

// Generated code from Permission Dispatcher Library - do not modify!
fun SeriesDetailActivity.shareAppWithPermissionCheck() {
    // The spread passes the whole array, so this passes only when the permissions in
    // PERMISSION_SHAREAPP are granted.
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHAREAPP)) {
        
        shareApp()
        
    } else {
        // A rationale is due when the user denied before without choosing never-ask-again. The
        // system dialog then appears only if the rationale UI calls proceed on this request
        // object.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHAREAPP)) {
            showRationaleForCamera(SeriesDetailActivityShareAppPermissionRequest(this))
        } else {
            // The answer arrives asynchronously in the activity's permission callback under code
            // 2. It reaches shareApp only if that callback forwards to onRequestPermissionsResult
            // below.
            ActivityCompat.requestPermissions(this, PERMISSION_SHAREAPP, REQUEST_SHAREAPP)
        }
    }
}

fun SeriesDetailActivity.saveBitmapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SAVEBITMAP)) {
        
        saveBitmap()
        
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEBITMAP)) {
            showRationaleForCamera(SeriesDetailActivitySaveBitmapPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP)
        }
    }
}

fun SeriesDetailActivity.shareSnapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHARESNAP)) {
        
        shareSnap()
        
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHARESNAP)) {
            showRationaleForCamera(SeriesDetailActivityShareSnapPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHARESNAP, REQUEST_SHARESNAP)
        }
    }
}

/**
 * The request codes must stay distinct, because results are routed by code alone.
 */
internal const val REQUEST_SAVEBITMAP: Int = 1

/**
 * All three arrays list the same permissions. Each still has its own request code, so a result for
 * code 1 runs saveBitmap and not shareApp or shareSnap.
 */
internal val PERMISSION_SAVEBITMAP = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

internal const val REQUEST_SHAREAPP: Int = 2

internal val PERMISSION_SHAREAPP = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

internal const val REQUEST_SHARESNAP: Int = 3

internal val PERMISSION_SHARESNAP = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Only the request code picks the branch. A code other than 1, 2 or 3 matches no branch and is
 * ignored.
 */
fun SeriesDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SAVEBITMAP -> {
            // The grant results are checked in the order the system returned them, and every entry
            // must be granted for the action to run.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                    
                saveBitmap()
                    
            } else {
                // After a denial, the rationale flag tells the two cases apart. For example, a
                // user who ticked never-ask-again gets false here, so onCameraNeverAskAgain runs.
                // A plain denial gets true and leads to onCameraDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEBITMAP)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
        REQUEST_SHAREAPP -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                    
                shareApp()
                    
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHAREAPP)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
        REQUEST_SHARESNAP -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                    
                shareSnap()
                    
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHARESNAP)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
    }
}
