/*
 * Wraps a VideoView with overlay views and a small state machine. Callers give an address (a path,
 * a Uri or a per-quality list), then call start, and each state change reaches the
 * IMediaStateListener through notifyState. init must run once after construction, because the
 * VideoView callbacks and control clicks are hooked there, not in the constructor. While playing,
 * a task on a main-thread Handler polls every 500 ms to pause at an optional stop position; start
 * posts it, and pause, completion, error and stopPlayback remove it.
 */
package com.obdavel.live.sdk.business.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdavel.core.base.datainterface.impl.ImageLoader;
import com.obdavel.live.sdk.R;
import com.obdavel.live.sdk.business.presenter.player.callback.IMediaStateListener;
import com.obdavel.live.sdk.business.presenter.player.callback.IStopPositionListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onSingleTouchListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onStartWifiListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onToggleLockListener;
import com.obdavel.live.sdk.ui.player.IMZPlayerManager;
import com.obdavel.live.sdk.ui.player.PlayerEventListener;

import java.util.List;

/**
 * 播放器视图
 * The picture comes from android.widget.VideoView; over it lie the random watermark,
 * the preview layer (cover or error text), a ripple, plain controls (back, title, lock) and the
 * "continue on mobile data" prompt.
 */
public class MZPlayerView extends FrameLayout {

    /** How often the stop position is checked while playing (ms). */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * Bound to the main looper, so the stop-position task runs on the UI thread where VideoView
     * may be called; onDestroy clears everything posted to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoView mVideoView;
    private RandomShowView mRandomView;
    private View mPreviewLayer;
    private ImageView mPreviewImage;
    private TextView mPreviewText;
    private View mRipple;
    private View mTopBar;
    private TextView mTitleView;
    private Button mLockButton;
    private View mNetworkLayer;

    /** The address playing now: a path or a Uri, the other one null. */
    private String mPath;
    private Uri mUri;
    /** One address per quality, 0 smooth … 4 BD. */
    private List<String> mPathList;
    /**
     * Index into mPathList, kept even without a list so that a later setVideoPathList opens that
     * quality.
     */
    private int mQuality;
    /**
     * Chooses behaviour elsewhere: TYPE_LITTLE hides the controls and lock button and ignores
     * taps, and only TYPE_VIDEO seeks back to the old position when the address is switched.
     */
    private int mBroadcastType = IMZPlayerManager.TYPE_LIVE;
    /**
     * Once true, start skips the mobile-data prompt; the continue button sets it before calling
     * start again, so the second call plays.
     */
    private boolean mHasShowNetwork;
    private boolean mOpenRandom;
    private boolean mFullScreen;
    private boolean mAlwaysFullScreen;
    private boolean mLocked;
    private boolean mPaused;
    /**
     * Set by stop, which releases the player; the next start then reopens the same address before
     * playing.
     */
    private boolean mStopped;
    /**
     * Marks a pause made by onPause, so onResume restarts only playback that the lifecycle paused,
     * not one the user paused.
     */
    private boolean mPausedByLifecycle;
    private boolean mCompleted;
    /**
     * Last state passed to notifyState, kept even without a listener so that onDestroy can return
     * it.
     */
    private int mState = IMediaStateListener.STATE_IDLE;
    private float mSpeed = 1f;
    /**
     * The prepared MediaPlayer, null from each open or stop until onPrepared, so applySpeed does
     * nothing in between.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 0 or less turns the stop check off; reset sets it back to 0.
     */
    private long mStopPosition;

    private PlayerEventListener mEventListener;
    private onSingleTouchListener mSingleTouchListener;
    private onToggleLockListener mToggleLockListener;
    private onStartWifiListener mStartWifiListener;
    private IMediaStateListener mMediaStateListener;
    private IStopPositionListener mStopPositionListener;

    /** Pauses playback once it reaches the stop position and tells the listener. */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            long position = mVideoView.getCurrentPosition();
            // The check runs once per interval: with a stop position of 60000, a tick reading
            // 60200 pauses and reports 60200, so the reported position can pass the stop position
            // by up to about one interval.
            if (mStopPositionListener != null && mStopPosition > 0 && position >= mStopPosition) {
                pause();
                mStopPositionListener.onStopPosition(position);
                // No repost here: pause has already removed the task, so polling ends until the
                // next start.
                return;
            }
            // Without a listener or a stop position, the task keeps reposting and only reads the
            // position.
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public MZPlayerView(Context context) {
        this(context, null);
    }

    public MZPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this view, so the findViewById calls below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.mz_player_view, this, true);
        mVideoView = findViewById(R.id.mz_video_view);
        mRandomView = findViewById(R.id.mz_random_view);
        mPreviewLayer = findViewById(R.id.mz_preview_layer);
        mPreviewImage = findViewById(R.id.mz_preview_image);
        mPreviewText = findViewById(R.id.mz_preview_text);
        mRipple = findViewById(R.id.mz_ripple);
        mTopBar = findViewById(R.id.mz_top_bar);
        mTitleView = findViewById(R.id.mz_title);
        mLockButton = findViewById(R.id.mz_lock);
        mNetworkLayer = findViewById(R.id.mz_network_layer);
    }

    /**
     * 初始化
     * Hooks the VideoView's callbacks and the controls' clicks. Returns this so calls chain.
     */
    public MZPlayerView init() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so that setSpeed can reach the player; a speed set before preparing takes
                // effect here.
                mMediaPlayer = mp;
                applySpeed();
                // Hides the cover or error text shown before the picture is ready.
                mPreviewLayer.setVisibility(GONE);
                notifyState(IMediaStateListener.STATE_PREPARED);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Read by the back button, which passes it to onBackClick; start clears it.
                mCompleted = true;
                mHandler.removeCallbacks(mProgressTask);
                notifyState(IMediaStateListener.STATE_COMPLETED);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(mProgressTask);
                // Shows the preview layer with the error's what code in its text.
                showPreviewImage(what);
                notifyState(IMediaStateListener.STATE_ERROR);
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleTap();
            }
        });
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocked(!mLocked);
            }
        });
        findViewById(R.id.mz_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first leaves full screen; only when onBackPressed did not consume it does
                // the listener hear the click.
                if (!onBackPressed() && mEventListener != null) {
                    mEventListener.onBackClick(mCompleted);
                }
            }
        });
        findViewById(R.id.mz_continue).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before start, so that start no longer shows the prompt and plays.
                mHasShowNetwork = true;
                mNetworkLayer.setVisibility(GONE);
                if (mStartWifiListener != null) {
                    mStartWifiListener.onStartWifi();
                }
                start();
            }
        });
        return this;
    }

    /**
     * 播放类型
     * The type is live, video or little window (IMZPlayerManager.TYPE_*); the little window shows
     * no controls.
     */
    public MZPlayerView setBroadcastType(int type, boolean flag) {
        mBroadcastType = type;
        // The little window hides the top bar; other types show it.
        showControls(type != IMZPlayerManager.TYPE_LITTLE);
        return this;
    }

    /**
     * This view draws no danmaku layer.
     */
    public MZPlayerView enableDanmaku(boolean enable) {
        return this;
    }

    /**
     * 清晰度
     * Quality 0..4: with a path list, switches to that quality's address (the last one when the list
     * is shorter).
     */
    public MZPlayerView setMediaQuality(int quality) {
        mQuality = quality;
        if (mPathList != null && !mPathList.isEmpty()) {
            // Math.min caps the index at the last address: with three addresses, quality 4 picks
            // index 2. Only the top is capped, so quality must be 0 or more.
            String path = mPathList.get(Math.min(quality, mPathList.size() - 1));
            // The same address as now is not reopened, so playback is not interrupted.
            if (!path.equals(mPath)) {
                switchVideoPath(path);
            }
        }
        return this;
    }

    public void setVideoPath(String path) {
        // Dropping the list makes later setMediaQuality calls only store the quality.
        mPathList = null;
        // Opens without starting; start must follow.
        openPath(path);
    }

    public void setVideoPath(Uri uri) {
        mPathList = null;
        openUri(uri);
    }

    public void setVideoPathList(List<String> paths) {
        mPathList = paths;
        // A null or empty list is stored but opens nothing, leaving the old address in place.
        if (paths != null && !paths.isEmpty()) {
            openPath(paths.get(Math.min(mQuality, paths.size() - 1)));
        }
    }

    /**
     * 切换播放地址
     * Keeps playing if it was, and for a video keeps the position.
     */
    public void switchVideoPath(String path) {
        boolean playing = isPlaying();
        // Read before openPath, since the VideoView is then opened again.
        int position = mVideoView.getCurrentPosition();
        openPath(path);
        // A paused or unstarted player stays unstarted; only a playing one is started again.
        resumeAt(playing, position);
    }

    public void switchVideoPath(Uri uri) {
        boolean playing = isPlaying();
        int position = mVideoView.getCurrentPosition();
        openUri(uri);
        resumeAt(playing, position);
    }

    /**
     * 开始播放
     * On mobile data the prompt shows first, unless it has been shown already.
     */
    public void start() {
        // Returns without playing while the prompt shows; with no connection the network does not
        // count as mobile, so start plays without the prompt.
        if (!mHasShowNetwork && isMobileNetwork()) {
            mNetworkLayer.setVisibility(VISIBLE);
            return;
        }
        if (mStopped) {
            // stop released the player, so the address has to be opened again first.
            reopen();
        }
        mVideoView.start();
        mPaused = false;
        mCompleted = false;
        // Removing the task first keeps repeated starts from running two polling loops.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
        if (mEventListener != null) {
            mEventListener.onStartPlayer();
        }
        // Notified at once, before the VideoView has prepared: after opening and starting, the
        // listener can hear PLAYING and then PREPARED.
        notifyState(IMediaStateListener.STATE_PLAYING);
    }

    /**
     * 重连接
     * Opens the current address again and plays it.
     */
    public void reload() {
        reopen();
        start();
    }

    /**
     * Stops playback and forgets the addresses.
     */
    public void reset() {
        stopPlayback();
        // Cleared because no address is left for start to reopen.
        mStopped = false;
        mPath = null;
        mUri = null;
        mPathList = null;
        // Turns the stop check off for the next address.
        mStopPosition = 0;
        notifyState(IMediaStateListener.STATE_IDLE);
    }

    public void stop() {
        stopPlayback();
        // The next start reopens the same address, so playback begins again from its start.
        mStopped = true;
        notifyState(IMediaStateListener.STATE_STOPPED);
    }

    public void pause() {
        mVideoView.pause();
        mPaused = true;
        // Also called from the stop-position task, which relies on this removal to end polling.
        mHandler.removeCallbacks(mProgressTask);
        if (mEventListener != null) {
            mEventListener.onPausePlayer();
        }
        notifyState(IMediaStateListener.STATE_PAUSED);
    }

    public void releasePlayerLock() {
        // Only when locked, so listeners never hear an unlock that changes nothing.
        if (mLocked) {
            setLocked(false);
        }
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public boolean isPause() {
        // A flag of this view, set by pause and cleared by start and stopPlayback; it is not read
        // from the VideoView.
        return mPaused;
    }

    public void seekTo(long position) {
        // VideoView takes int milliseconds; positions above Integer.MAX_VALUE do not fit the cast.
        mVideoView.seekTo((int) position);
    }

    /**
     * 倍速
     * The speed is kept, and set on the MediaPlayer's playback params once it is prepared.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        // Takes effect now only when prepared and on API 23 or newer. Before preparing, onPrepared
        // applies it; on older releases it is only stored.
        applySpeed();
    }

    public void setMediaStateListener(IMediaStateListener listener) {
        mMediaStateListener = listener;
    }

    /**
     * Playback pauses when it reaches duration (ms) and the listener hears the position.
     */
    public void setIStopPositionListener(long duration, IStopPositionListener listener) {
        // Read by the polling task, which runs only after start; a value of 0 or less disables it.
        mStopPosition = duration;
        mStopPositionListener = listener;
    }

    /**
     * 是否已显示过网络提示
     * With true, start plays on mobile data without the prompt.
     */
    public void setHasShowNetwork(boolean hasShowNetwork) {
        mHasShowNetwork = hasShowNetwork;
    }

    public void onResume() {
        if (mPausedByLifecycle) {
            mPausedByLifecycle = false;
            start();
        }
    }

    public void onPause() {
        // A paused or stopped player is left alone, so onResume will not start it.
        if (isPlaying()) {
            mPausedByLifecycle = true;
            pause();
        }
    }

    /**
     * Releases the player. Returns the playback state it had (IMediaStateListener.STATE_*).
     */
    public int onDestroy() {
        // Read before stopPlayback, which notifies nothing, so the caller gets the last reported
        // state.
        int state = mState;
        stopPlayback();
        startOrStopRipple(false);
        // Drops the stop-position task and anything else posted to this Handler.
        mHandler.removeCallbacksAndMessages(null);
        return state;
    }

    public void configurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Portrait with alwaysFullScreen stays full; otherwise leaving landscape hides the lock
        // button and unlocks. Only state changes here, not the requested orientation.
        updateFullScreen(landscape || mAlwaysFullScreen);
    }

    /**
     * 音量键
     * Volume up/down change the music stream's volume.
     */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // FLAG_SHOW_UI shows the system volume panel; other keys return false above so the caller
        // handles them.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    /**
     * 返回键
     * Leaves full screen (unless always full screen) and consumes the key.
     */
    public boolean onBackPressed() {
        if (mFullScreen && !mAlwaysFullScreen) {
            setFullScreen(false);
            return true;
        }
        // When not full screen, or always full screen, the caller handles back.
        return false;
    }

    public void setOnSingleTouchListener(onSingleTouchListener listener) {
        mSingleTouchListener = listener;
    }

    public void setOnToggleLockListener(onToggleLockListener listener) {
        mToggleLockListener = listener;
    }

    public void setOnStartWifiListener(onStartWifiListener listener) {
        mStartWifiListener = listener;
    }

    /**
     * 预览图
     * The cover over the picture until it is prepared.
     */
    public void showPreviewImage(String url) {
        // Clears any error text left from a failed play; onPrepared hides the layer again.
        mPreviewText.setText(null);
        mPreviewLayer.setVisibility(VISIBLE);
        ImageLoader.getBitmap(mPreviewImage, url);
    }

    /**
     * The preview layer with the error's text.
     */
    public void showPreviewImage(int errorCode) {
        // The image last loaded into the preview stays behind the text.
        mPreviewText.setText(getContext().getString(R.string.mz_player_error, errorCode));
        mPreviewLayer.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void alwaysFullScreen() {
        // No method here sets this back to false, so back and portrait no longer leave full
        // screen.
        mAlwaysFullScreen = true;
        setFullScreen(true);
    }

    public void startOrStopRipple(boolean toStart) {
        mRipple.clearAnimation();
        if (toStart) {
            // Scales from half to one and a half times its size about the centre, one second per
            // cycle, repeating until stopped.
            ScaleAnimation ripple = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ripple.setDuration(1000);
            ripple.setRepeatCount(Animation.INFINITE);
            mRipple.setVisibility(VISIBLE);
            mRipple.startAnimation(ripple);
        } else {
            mRipple.setVisibility(GONE);
        }
    }

    public void setEventListener(PlayerEventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * 随机水印开关.
     */
    public void setIsOpenRandom(boolean isOpenRandom) {
        mOpenRandom = isOpenRandom;
        mRandomView.setShow(isOpenRandom);
        mRandomView.setVisibility(isOpenRandom ? VISIBLE : GONE);
    }

    public boolean isOpenRandom() {
        return mOpenRandom;
    }

    /**
     * The watermark wanders over half the view (200 px each way before layout).
     */
    public void setRandomData(String data) {
        // Before layout the size is 0, so 200 by 200 is used; a 1080x608 view gives 540 by 304.
        mRandomView.setData(data, getWidth() > 0 ? getWidth() / 2 : 200,
                getHeight() > 0 ? getHeight() / 2 : 200);
    }

    public void setRandomData(String data, int width, int height, long duration) {
        mRandomView.setData(data, width, height, duration);
    }

    private void openPath(String path) {
        mPath = path;
        mUri = null;
        mStopped = false;
        // Cleared so that applySpeed waits for this address's onPrepared.
        mMediaPlayer = null;
        mVideoView.setVideoPath(path);
    }

    private void openUri(Uri uri) {
        mPath = null;
        mUri = uri;
        mStopped = false;
        mMediaPlayer = null;
        mVideoView.setVideoURI(uri);
    }

    private void reopen() {
        // The Uri wins; openPath and openUri keep at most one of the two set.
        if (mUri != null) {
            openUri(mUri);
        } else if (mPath != null) {
            openPath(mPath);
        }
    }

    private void resumeAt(boolean playing, int position) {
        // Live streams are not seeked, and a video at position 0 needs no seek.
        if (mBroadcastType == IMZPlayerManager.TYPE_VIDEO && position > 0) {
            mVideoView.seekTo(position);
        }
        if (playing) {
            start();
        }
    }

    private void stopPlayback() {
        mVideoView.stopPlayback();
        mHandler.removeCallbacks(mProgressTask);
        // The pause flags are reset, but mStopped and mState are left to the caller.
        mMediaPlayer = null;
        mPaused = false;
        mPausedByLifecycle = false;
    }

    private void applySpeed() {
        if (mMediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    private void notifyState(int state) {
        mState = state;
        if (mMediaStateListener != null) {
            mMediaStateListener.onMediaState(state);
        }
    }

    private boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False with no active or connected network; only TYPE_MOBILE counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** A tap on the picture shows or hides the controls, unless locked or in the little window. */
    private void onSingleTap() {
        if (mSingleTouchListener != null) {
            // The listener hears every tap, even when locked or in the little window.
            mSingleTouchListener.onSingleTouch();
        }
        if (mLocked || mBroadcastType == IMZPlayerManager.TYPE_LITTLE) {
            return;
        }
        boolean show = mTopBar.getVisibility() != VISIBLE;
        showControls(show);
        if (mEventListener != null) {
            if (show) {
                mEventListener.showAllEvent();
            } else {
                mEventListener.hideAllEvent();
            }
        }
    }

    private void showControls(boolean show) {
        mTopBar.setVisibility(show ? VISIBLE : GONE);
    }

    private void setLocked(boolean locked) {
        mLocked = locked;
        mLockButton.setText(locked ? R.string.mz_player_unlock : R.string.mz_player_lock);
        // Locking hides the controls and unlocking shows them again.
        showControls(!locked);
        if (mToggleLockListener != null) {
            mToggleLockListener.onToggleLock(locked);
        }
        if (mEventListener != null) {
            mEventListener.onForbid(locked);
        }
    }

    /** Turns the activity to landscape (full screen) or back to portrait. */
    private void setFullScreen(boolean full) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (full) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        updateFullScreen(full);
    }

    private void updateFullScreen(boolean full) {
        mFullScreen = full;
        // The lock button shows only in full screen and never in the little window.
        mLockButton.setVisibility(full && mBroadcastType != IMZPlayerManager.TYPE_LITTLE ? VISIBLE : GONE);
        if (!full) {
            // Leaving full screen also unlocks, which brings the controls back.
            releasePlayerLock();
        }
    }
}
