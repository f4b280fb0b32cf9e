/*
 * Decides whether an ad URL is treated as audio or video from how it ends, ignoring case.
 */
package com.minovia.app.utils

object FormatUtil {
    fun checkAdIsVideo(url: String): Boolean {
        val adUrl = url.toLowerCase()
        // This is a plain suffix check, so a URL that has a query after .mp4 does not match.
        return adUrl.endsWith("mp4")
                || adUrl.endsWith("m4a")
                || adUrl.endsWith("fmp4")
                || adUrl.endsWith("webm")
                || adUrl.endsWith("mp3")
                || adUrl.endsWith("wav")
                || adUrl.endsWith("flv")
                || adUrl.endsWith("flac")
    }
}
