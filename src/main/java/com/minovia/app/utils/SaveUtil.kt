/*
 * Saves a bitmap as a lossless PNG file in app-specific storage, falling back to internal files
 * when external storage is unavailable.
 */
package com.minovia.app.utils

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

object SaveUtil {

    /**
     * Writes the bitmap as a PNG named by the current time into the app's pictures directory.
     */
    fun saveBitmap(bitmap: Bitmap, activity: Activity) {
        // getExternalFilesDir returns null when shared storage is not mounted, so the elvis keeps
        // a usable directory.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        val file = File(dir, "snap_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
