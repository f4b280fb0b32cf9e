/*
 * Glide loading helpers for ImageView: load builds one configurable request with optional size,
 * placeholder, transformation and listener, loadUserAvatar uses it for circular avatars, and
 * loadGif makes a separate bare request.
 */
package com.minovia.app.extension

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.minovia.app.R
import com.minovia.app.ui.common.GlideApp
import com.minovia.app.ui.common.GlideRequest
import android.graphics.Bitmap
import jp.wasabeef.glide.transformations.CropCircleTransformation

fun ImageView.load(
    absolutePath: Any,
    transformation: Transformation<Bitmap>? = null,
    imageSize: Int? = null,
    placeholder: Int? = null,
    listener: RequestListener<Drawable>? = null
) {
    val request: GlideRequest<Drawable> = GlideApp.with(this)
        .load(absolutePath)
        .dontAnimate()
        .skipMemoryCache(false)

    // Override with one number sets width and height alike, so 200 gives a 200×200 target.
    if (imageSize != null) {
        request.override(imageSize)
    }
    // Placeholders apply only when a resource is given: it becomes the error image, while the
    // view's current drawable stays shown during loading so the old image does not blink out, and
    // bg_default covers an empty view.
    if (placeholder != null) {
        request.error(placeholder)
        if (drawable != null) {
            request.placeholder(drawable)
        } else {
            request.placeholder(R.drawable.bg_default)
        }
    }

    if (transformation != null) request.apply(RequestOptions.bitmapTransform(transformation))
    if (listener != null) {
        request.listener(listener).into(this)
    } else {
        // Both callbacks return false, leaving Glide to set the result or error drawable itself.
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }).into(this)
    }
}

/**
 * Circle-cropped avatar; a failed load shows ic_avatar_default.
 */
fun ImageView.loadUserAvatar(path: Any) {
    load(
        path,
        MultiTransformation(
            CropCircleTransformation()
        ),
        placeholder = R.drawable.ic_avatar_default
    )
}

/**
 * Bypasses load, so there is no placeholder or listener; RESOURCE caches only the decoded result
 * on disk.
 */
fun ImageView.loadGif(gif: Any) {
    GlideApp.with(context)
        .load(gif)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .into(this)
}
