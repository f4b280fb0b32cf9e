/*
 * Keeps a VideoView sized to its video's aspect ratio inside whatever space the parent offers. The
 * video width, height and their ratio start at a 1080 by 1920 portrait shape and are replaced once
 * the player reports the real size. onMeasure then fits the view to the available height or width,
 * whichever is the limit. refreshPortraitScreen lets a caller set the size from a given height.
 */
package com.minovia.app.ui.widgets

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.widget.VideoView

class AdVideoView @JvmOverloads constructor(context: Context, attrs:AttributeSet?=null, defStyleAttr:Int=0):
    VideoView(context, attrs, defStyleAttr) {
    var showVideoHeight =1920
    var videoWidth =1080
    var videoHeight =1920
    /**
     * Width over height, 1080/1920 = 0.5625 at start; onMeasure compares the container's ratio
     * against this value.
     */
    var scale=videoWidth/videoHeight.toFloat()
    init {
        setOnPreparedListener {
            // The size listener is attached only once the player is prepared, so the real size
            // replaces the defaults and a new layout pass applies it.
            it?.setOnVideoSizeChangedListener{ mp, width, height ->
                videoHeight = mp.videoHeight
                videoWidth = mp.videoWidth
                Log.e("mirror58211","${videoWidth} : ${videoHeight}")
                scale = videoWidth/videoHeight.toFloat()
                requestLayout()
            }
        }
    }
    //按给定高度和视频宽高比调整宽度
    fun refreshPortraitScreen(screenHeight:Int){
        if(videoHeight>0&&videoWidth>0){
            // The width follows the current ratio, so a height of 1600 at 0.5625 gives 900. The
            // call does nothing unless both stored sizes are positive.
            videoWidth = (screenHeight*(scale)).toInt()
            videoHeight =screenHeight
            holder.setFixedSize(videoWidth,videoHeight)
            requestLayout()
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize with 0 gives the spec's size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED, which falls through to the default measure.
        var width  = getDefaultSize(0, widthMeasureSpec)
        var height = getDefaultSize(0, heightMeasureSpec)
        if(width>0&&height>0){
            Log.e("mirror5821","${width} : ${height}")
            Log.e("mirror58214","${scale}:${(width/(height.toFloat()))}")
            // A wider container is height-bound: 1080 by 1000 gives 1.08 > 0.5625, so width =
            // 1000/1920*1080 = 562.
            if(width/(height.toFloat())>scale){
                setMeasuredDimension((height / videoHeight.toFloat() * videoWidth).toInt(), height)
                Log.e("mirror58212","${((height / videoHeight * videoWidth))}:${(height)}")

            }else {
                // A narrower or equal container keeps its full width, and the height is scaled
                // from the video ratio.
                setMeasuredDimension(width, (width / videoWidth.toFloat() * videoHeight).toInt())
                Log.e("mirror58213","${(width)}:${(width / videoWidth.toFloat() * videoHeight)}")
            }
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }
}
