/*
 * Builds a web-link share from a url, title, description and thumbnail, then either opens the
 * share board or sends straight to one platform. Both functions need an Activity for the share
 * action and a Context for the image.
 */
package com.minovia.app.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * Shares the link through the share board, where the user picks the platform. An empty image
 * leaves the link without a picture.
 */
fun shareApp(context: Context, activity: Activity, url: String, title: String, desc: String, image: String) {
    val web = UMWeb(url)
    web.title = title
    web.description = desc
    if (image.isNotEmpty()) {
        web.setThumb(UMImage(context, image))
    }
    ShareAction(activity).withMedia(web).open()
}

/**
 * Shares the link to the given platform with the snapshot as its picture.
 */
fun shareSnap(
    context: Context,
    activity: Activity,
    url: String,
    title: String,
    desc: String,
    media: SHARE_MEDIA,
    bitmap: Bitmap
) {
    val web = UMWeb(url)
    web.title = title
    web.description = desc
    web.setThumb(UMImage(context, bitmap))
    // setPlatform followed by share() skips the board, so the caller must pass the platform it
    // wants.
    ShareAction(activity).setPlatform(media).withMedia(web).share()
}
