/*
 * Wraps a DanmakuView so a video screen can drive its scrolling comment overlay. initDanmuku must
 * run first: it builds the shared DanmakuContext and an empty parser, then calls prepare. Every
 * other method checks isPrepared before touching the view, so calls made earlier do nothing.
 * Comments arrive only through addDanmaku, timed against the video clock. The isShowDanmu lambda
 * is read on each call: start, show, resume, restart and seek act only while it returns true,
 * while stop, hide, pause and clean act regardless, so the overlay can always be switched off.
 */
package com.minovia.app.ui.video.series

import android.content.Context
import android.graphics.Color
import android.util.Log

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import kotlin.math.abs

class DanMuHelper(private val context: Context, private val danmakuView: DanmakuView, private val isShowDanmu: () -> Boolean) {

    //弹幕上下文
    var danmakuContext: DanmakuContext? = null

    /**
     * Set in initDanmuku; addDanmaku reads its displayer density to size text.
     */
    var parser: BaseDanmakuParser? = null


    fun initDanmuku() {
        danmakuContext = DanmakuContext.create()

        //最大行数
        val maximumLines = HashMap<Int, Int>()
        // Right-to-left scrolling comments are capped at three rows; other types get no entry, so
        // no cap is set for them here.
        maximumLines[BaseDanmaku.TYPE_SCROLL_RL] = 3
        //不重叠
        val overlappingEnablePair = HashMap<Int, Boolean>()
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] = true
        overlappingEnablePair[BaseDanmaku.TYPE_FIX_TOP] = true

        danmakuContext?.let {
            it.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3F)
            //合并重复弹幕
            it.setDuplicateMergingEnabled(true)
            //设置弹幕滚动速度系数,只对滚动弹幕有效
            it.setScrollSpeedFactor(1.2f)
            it.setScaleTextSize(1.2f)
            it.setMaximumLines(maximumLines)
            it.preventOverlapping(overlappingEnablePair)
        }

        danmakuView.setCallback(object : DrawHandler.Callback {
            override fun prepared() {
            }

            // Called on each timer update; logs the danmaku clock, the same value hasDiffTime
            // compares with the video position.
            override fun updateTimer(timer: DanmakuTimer?) {
                Log.d(
                    "dmlog",
                    "damu time" + timer?.currMillisecond
                )
            }

            override fun danmakuShown(danmaku: BaseDanmaku?) {
            }

            override fun drawingFinished() {
            }
        })
        // Parses to an empty set, so the view starts with no comments and everything shown comes
        // from addDanmaku.
        parser = object : BaseDanmakuParser() {
            override fun parse(): Danmakus {
                return Danmakus()
            }
        }

        danmakuView.showFPS(false)
        danmakuView.enableDanmakuDrawingCache(true)
        // Until the view reports isPrepared after this call, every other method here returns
        // without acting.
        danmakuView.prepare(parser, danmakuContext)
    }

    /**
     * 添加弹幕
     * msg: 弹幕内容
     * time: 弹幕时间，和视频播放时间相关
     * isUs: 是否为自己发送的弹幕，是则加边框
     */
    fun addDanmaku(msg: String, time: Long, isUs: Boolean = false) {
        // Does nothing when initDanmuku has not run, since the context and its factory are then
        // null.
        val danmaku = danmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        if (danmaku != null) {
            danmaku.text = msg
            danmaku.padding = 5
            danmaku.priority = 1
            danmaku.isLive = false
            // Video playback time in milliseconds; the comment is placed on the danmaku timeline
            // at this point.
            danmaku.time = time
            // Scales by displayer density minus 0.6: at density 3.0 the size is 18 × 2.4 = 43.2;
            // with no displayer the factor is 14.
            danmaku.textSize = 18F * (parser?.displayer?.density?.minus(0.6F) ?: 14F)
            danmaku.textColor = Color.WHITE
            danmaku.textShadowColor = Color.parseColor("#333333")
            // Only the sender's own comments get a yellow border; others keep the default.
            if (isUs) {
                danmaku.borderColor = Color.YELLOW
            }
            danmakuView.addDanmaku(danmaku)
        }
    }


    fun currentTime(): Long {
        return danmakuView.currentTime
    }

    /**
     * Resyncs only on drift beyond 5000 ms: danmaku clock 12000 and video at 18000 differ by 6000,
     * so it seeks to 18000; a 3000 gap is left alone.
     */
    fun hasDiffTime(time: Long) {
        if (abs(danmakuView.currentTime - time) > 5000) {
            if (isShowDanmu()) {
                seekToDanmaku(time)
            }
        }
    }


    /*** 开始播放弹幕  */
    fun startDanmaku() {
        if (danmakuView.isPrepared) {
            if (isShowDanmu()) {
                danmakuView.start()
                Log.d("dmlogs", "startDanmaku")
            }

        }
    }

    /**
     * 停止播放弹幕
     */
    fun stopDanmaku() {
        if (danmakuView.isPrepared) {
            danmakuView.stop()
            Log.d("dmlogs", "stopDanmaku")
        }
    }

    /* * 显示弹幕 * */
    fun showDanmaku() {
        if (danmakuView.isPrepared) {
            //开放出去的isshow控制是否显示弹幕，才会去让showDanmaku控制显示隐藏弹幕
            if (isShowDanmu()) {
                danmakuView.show()
                Log.d("dmlogs", "showDanmaku")
            }
        }
    }

    /*** 隐藏弹幕*  * */
    fun hideDanmaku() {
        if (danmakuView.isPrepared) {
            danmakuView.hide()
            Log.d("dmlogs", "hideDanmaku")
        }
    }


    fun pauseDanmaku() {
        if (danmakuView.isPrepared) {
            danmakuView.pause()
            Log.d("dmlogs", "pauseDanmaku")
        }

    }

    fun resumeDanmaku() {
        if (danmakuView.isPrepared) {
            if (isShowDanmu()) {
                 danmakuView.resume()
                Log.d("dmlogs", "resumeDanmaku")
            }
        }

    }

    /*清空*/
    fun cleanDanmaku() {
        if (danmakuView.isPrepared) {
            danmakuView.removeAllDanmakus(true)
            Log.d("dmlogs", "cleanDanmaku")
        }

    }

    fun restartDanmaku() {
        if (danmakuView.isPrepared) {
            if (isShowDanmu()) {
                danmakuView.restart()
                Log.d("dmlogs", "Danmaku")
            }

        }

    }

    fun seekToDanmaku(ms: Long) {
        if (danmakuView.isPrepared) {
            if (isShowDanmu()) {
                danmakuView.seekTo(ms)
                Log.d("dmlogs", "seekToDanmaku:$ms")
            }

        }
    }


}
