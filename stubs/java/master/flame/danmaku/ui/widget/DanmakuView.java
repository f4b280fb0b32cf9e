// Stand-in for DanmakuFlameMaster's DanmakuView: keeps its danmaku, state and clock, and draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final Danmakus mDanmakus = new Danmakus();
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mDanmakuVisible = true;
    private boolean mPaused = true;
    /** The clock's reading when it last stopped or was set, in ms. */
    private long mTime;
    /** Uptime at which the clock last started running. */
    private long mResumedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(() -> density);
        mPrepared = true;
        if (mCallback != null) {
            mCallback.prepared();
        }
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void addDanmaku(BaseDanmaku item) {
        mDanmakus.addItem(item);
    }

    public IDanmakus getCurrentVisibleDanmakus() {
        return mDanmakus;
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        mDanmakus.clear();
    }

    public long getCurrentTime() {
        return mPaused ? mTime : mTime + SystemClock.uptimeMillis() - mResumedAt;
    }

    public void start() {
        seekTo(0L);
        resume();
    }

    public void stop() {
        pause();
        mPrepared = false;
    }

    public void restart() {
        start();
    }

    public void release() {
        stop();
        mDanmakus.clear();
    }

    public void pause() {
        if (!mPaused) {
            mTime = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mResumedAt = SystemClock.uptimeMillis();
            mPaused = false;
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void seekTo(Long ms) {
        mTime = ms;
        mResumedAt = SystemClock.uptimeMillis();
    }

    public void show() {
        mDanmakuVisible = true;
    }

    public void hide() {
        mDanmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }
}
