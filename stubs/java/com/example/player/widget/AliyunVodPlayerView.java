// Stand-in for the Aliyun player wrapper's AliyunVodPlayerView (com.example.player): decodes no video; a main-looper clock plays it and word buttons fire its callbacks.
package com.example.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AliyunVodPlayerView extends RelativeLayout {

    /** Player states, as handed to OnPlayStateBtnClickListener. */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETION = 6;

    private static final long PROGRESS_INTERVAL_MS = 1000L;
    /** No media is read, so every video lasts this long. */
    private static final long VIDEO_DURATION_MS = 10 * 60 * 1000L;

    public enum Theme {
        Orange
    }

    public interface OnVideoDMSendClickListener {
        void onDMSendClick(String dmInput);
    }

    public interface OnVideoDMSwitchClickListener {
        void onDMSwitchClick(boolean isShow);
    }

    public interface OnVideoShareClickListener {
        void onShareClick();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSnapShotCallBack {
        void onSnapShot(Bitmap bitmap);
    }

    public interface OnVideoPlayListener {
        void onPlayCompleted();

        void onPlayStart(int currentPosition);

        void onPlayPause();

        void onPlayProgressChanged(int progress);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mTitleView;
    private final EditText mDmInput;
    private final Button mPlayButton;

    private OnVideoDMSendClickListener mOnVideoDMSendClickListener;
    private OnVideoDMSwitchClickListener mOnVideoDMSwitchClickListener;
    private OnVideoShareClickListener mOnVideoShareClickListener;
    private OnPlayStateBtnClickListener mOnPlayStateBtnClickListener;
    private OnSnapShotCallBack mOnSnapShotCallBack;
    private OnVideoPlayListener mOnVideoPlayListener;

    private String mVid;
    private int mPlayerState = STATE_IDLE;
    private long mPosition;
    private long mLastTick;
    private boolean mAutoPlay;
    private boolean mPausedByStop;
    private boolean mDmShow = true;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            mPlayerState = STATE_PREPARED;
            if (mAutoPlay) {
                start();
            }
        }
    };

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            advance();
            if (mOnVideoPlayListener != null) {
                mOnVideoPlayListener.onPlayProgressChanged((int) mPosition);
            }
            if (mPosition >= VIDEO_DURATION_MS) {
                mPlayerState = STATE_COMPLETION;
                mPlayButton.setText("播放");
                if (mOnVideoPlayListener != null) {
                    mOnVideoPlayListener.onPlayCompleted();
                }
            } else {
                // Ticks come from this main-looper handler about once a second instead of from
                // decoded frames, so progress moves in steps of elapsed uptime.
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_TOP);
        addView(mTitleView, titleParams);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);

        mPlayButton = addButton(bar, "播放", v -> onPlayButtonClick());
        mDmInput = new EditText(context);
        mDmInput.setHint("弹幕");
        mDmInput.setTextColor(Color.WHITE);
        bar.addView(mDmInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addButton(bar, "发送", v -> {
            String input = mDmInput.getText().toString();
            if (mOnVideoDMSendClickListener != null && !input.isEmpty()) {
                mDmInput.setText("");
                mOnVideoDMSendClickListener.onDMSendClick(input);
            }
        });
        addButton(bar, "弹幕", v -> {
            mDmShow = !mDmShow;
            if (mOnVideoDMSwitchClickListener != null) {
                mOnVideoDMSwitchClickListener.onDMSwitchClick(mDmShow);
            }
        });
        addButton(bar, "分享", v -> {
            if (mOnVideoShareClickListener != null) {
                mOnVideoShareClickListener.onShareClick();
            }
        });
        addButton(bar, "截图", v -> {
            if (mOnSnapShotCallBack != null) {
                // No frame is decoded, so the snapshot is a black picture of the player's size.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLACK);
                mOnSnapShotCallBack.onSnapShot(bitmap);
            }
        });
        addButton(bar, "全屏", v -> {
            if (mScreenMode == AliyunScreenMode.Small) {
                mScreenMode = AliyunScreenMode.Full;
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                changedToPortrait(true);
            }
        });
    }

    private Button addButton(LinearLayout bar, String word, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(word);
        button.setOnClickListener(listener);
        bar.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void onPlayButtonClick() {
        // The listener gets the state before the click changes it.
        if (mOnPlayStateBtnClickListener != null) {
            mOnPlayStateBtnClickListener.onPlayBtnClick(mPlayerState);
        }
        if (mPlayerState == STATE_STARTED) {
            pause();
        } else if (mPlayerState == STATE_PREPARED || mPlayerState == STATE_PAUSED) {
            start();
        } else if (mPlayerState == STATE_COMPLETION) {
            mPosition = 0;
            start();
        }
    }

    private void setOrientation(int orientation) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(orientation);
        }
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        mPosition = Math.min(mPosition + now - mLastTick, VIDEO_DURATION_MS);
        mLastTick = now;
    }

    private void start() {
        mPlayerState = STATE_STARTED;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mProgressTick);
        mHandler.postDelayed(mProgressTick, PROGRESS_INTERVAL_MS);
        mPlayButton.setText("暂停");
        if (mOnVideoPlayListener != null) {
            mOnVideoPlayListener.onPlayStart((int) mPosition);
        }
    }

    private void pause() {
        advance();
        mHandler.removeCallbacks(mProgressTick);
        mPlayerState = STATE_PAUSED;
        mPlayButton.setText("播放");
        if (mOnVideoPlayListener != null) {
            mOnVideoPlayListener.onPlayPause();
        }
    }

    public void setTheme(Theme theme) {
        // Only one look exists here.
    }

    public void setOnVideoDMSendClickListener(OnVideoDMSendClickListener listener) {
        mOnVideoDMSendClickListener = listener;
    }

    public void setOnVideoDMSwitchClickListener(OnVideoDMSwitchClickListener listener) {
        mOnVideoDMSwitchClickListener = listener;
    }

    public void setOnVideoShareClickListener(OnVideoShareClickListener listener) {
        mOnVideoShareClickListener = listener;
    }

    public void setOnVideoSeekListener(OnVideoPlayListener listener) {
        mOnVideoPlayListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        mOnPlayStateBtnClickListener = listener;
    }

    public void setSnapShotCallBack(OnSnapShotCallBack callBack) {
        mOnSnapShotCallBack = callBack;
    }

    /** Prepares the video from the start; it plays once prepared if auto play is on by then. */
    public void setAuthInfo(String playAuth, String region, String vid) {
        // playAuth and region are ignored and nothing is fetched, unlike the Aliyun player, which
        // uses them to load the stream. Clearing every queued callback first keeps a tick left
        // over from the earlier video from moving this one's clock.
        mHandler.removeCallbacksAndMessages(null);
        mVid = vid;
        mPosition = 0;
        mPlayerState = STATE_IDLE;
        mPlayButton.setText("播放");
        mHandler.post(mPrepared);
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void seekTo(int position) {
        // Only the clock moves here. No listener hears of the seek and the value is not checked,
        // so while started, a position past the fixed duration ends play at the next tick. The
        // real player seeks within the media.
        mPosition = position;
        mLastTick = SystemClock.uptimeMillis();
    }

    /** In milliseconds; null while no video is set. */
    public Long getVideoCurrentPosition() {
        if (mVid == null) {
            return null;
        }
        if (mPlayerState == STATE_STARTED) {
            advance();
        }
        return mPosition;
    }

    /** In milliseconds; null while no video is set. */
    public Long getVideoTotalDuration() {
        return mVid == null ? null : VIDEO_DURATION_MS;
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mVid = null;
        mPosition = 0;
        mPlayerState = STATE_IDLE;
        mPausedByStop = false;
        mPlayButton.setText("播放");
    }

    public void displayCoverUrl(String coverUrl) {
        // No picture is drawn here; the cover would only show until the first frame.
    }

    public void displayVideoTitle(String title) {
        mTitleView.setText(title);
    }

    public void onResume() {
        if (mPausedByStop) {
            mPausedByStop = false;
            start();
        }
    }

    public void onStop() {
        if (mPlayerState == STATE_STARTED) {
            pause();
            mPausedByStop = true;
        }
    }

    public void onDestroy() {
        // Nothing is released because no native player is held here, unlike the Aliyun player.
        // After this call, setAuthInfo can still prepare the view again.
        mHandler.removeCallbacksAndMessages(null);
        mPlayerState = STATE_IDLE;
    }

    public void hideSystemUI() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public AliyunScreenMode getScreenMode() {
        return mScreenMode;
    }

    public void changedToPortrait(boolean fromPort) {
        mScreenMode = AliyunScreenMode.Small;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
