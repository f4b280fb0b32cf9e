/*
 * Each launcher method tags its pick with a private request code. onActivityResult matches that
 * code, calls onStart, and then calls exactly one of onPicked or onFail.
 */
package com.minovia.app.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Picks an avatar from the gallery or the camera and hands it over as a file in the cache
 * directory. The owning activity forwards its results to onActivityResult.
 */
class UploadAvatarHelper(
    private val activity: Activity,
    private val onStart: () -> Unit,
    private val onPicked: (File) -> Unit,
    private val onFail: () -> Unit
) {

    companion object {
        private const val REQUEST_CHOOSE_IMAGE = 1001
        private const val REQUEST_TAKE_IMAGE = 1002
    }

    fun getChooseImageIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        // The chooser lets the user pick any app that serves image content; its answer still
        // arrives under REQUEST_CHOOSE_IMAGE.
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_IMAGE)
    }

    /**
     * No output uri is given, so the camera returns its picture as the "data" bitmap extra.
     */
    fun takeImageIntent() {
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_IMAGE)
    }

    /**
     * Other request codes and cancelled picks are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This check comes before the request code check and before onStart, so a cancelled pick
        // triggers no callback at all.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != REQUEST_CHOOSE_IMAGE && requestCode != REQUEST_TAKE_IMAGE) return
        onStart()
        // The time-stamped name gives each pick its own file. Gallery bytes are copied unchanged,
        // so the .jpg name need not match their format.
        val file = File(activity.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
        // In the camera branch, a missing or non-Bitmap "data" extra makes the let yield null, so
        // saved is false.
        val saved = if (requestCode == REQUEST_CHOOSE_IMAGE) {
            // An unreadable uri counts as not found.
            runCatching {
                // A null intent, uri or stream throws at !!. That throw, like an IOException while
                // copying, is caught here, so every failure reaches onFail.
                activity.contentResolver.openInputStream(data!!.data!!)!!.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                }
            }.isSuccess
        } else {
            (data?.extras?.get("data") as? Bitmap)?.let { bitmap ->
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } != null
        }
        if (saved) onPicked(file) else onFail()
    }
}
