/*
 * Implements the player facade by forwarding each call to one MZPlayerView that init stores. Most
 * forwards first check that a view is set, so before init they do nothing and return this, false
 * or 0. setSpeed, setMediaQuality and setEventListener call the view without that check, so init
 * must come first. The IMZVideoManager methods are bodies that never reach the view and return
 * null, 0, false or an empty array.
 */
package com.obdavel.live.sdk.ui.player;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.obdavel.live.sdk.business.presenter.player.callback.onSingleTouchListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onStartWifiListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onToggleLockListener;
import com.obdavel.live.sdk.business.view.widgets.MZPlayerView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 播放器工具类
 */
public class MZPlayerManager implements IMZPlayerManager {
    /**
     * Null until init runs; every forwarded call depends on it.
     */
    private MZPlayerView mzPlayerView;

    /**
     * Calls init on the view before storing nothing else, so the view passed in must be non-null;
     * returns this to allow chaining.
     */
    @Override
    public MZPlayerManager init(MZPlayerView mzPlayerView) {
        this.mzPlayerView = mzPlayerView;
        mzPlayerView.init();
        return this;
    }

    @Override
    public void onResume() {
        if (mzPlayerView != null) {
            mzPlayerView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mzPlayerView != null) {
            mzPlayerView.onPause();
        }
    }

    /**
     * Reports the view's result, or 0 when init never ran.
     */
    @Override
    public int onDestroy() {
        if (mzPlayerView != null) {
            return mzPlayerView.onDestroy();
        }
        return 0;
    }

    /**
     * Reaches the view directly, so calling this before init throws a NullPointerException.
     */
    @Override
    public void setSpeed(float speed) {
        mzPlayerView.setSpeed(speed);

    }

    @Override
    public boolean handleVolumeKey(int keyCode) {
        if (mzPlayerView != null) {
            return mzPlayerView.handleVolumeKey(keyCode);
        }
        return false;
    }

    @Override
    public void showPreviewImage(String url) {
        if (mzPlayerView != null) {
            mzPlayerView.showPreviewImage(url);
        }
    }

    @Override
    public void showPreviewImage(int errorCode) {
        if (mzPlayerView != null) {
            mzPlayerView.showPreviewImage(errorCode);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mzPlayerView != null) {
            return mzPlayerView.onBackPressed();
        }
        return false;
    }

    /**
     * Returns this even when no view is set, so a chain keeps going but has no effect before init.
     */
    @Override
    public MZPlayerManager setBroadcastType(int type, boolean isExchangeEnd) {
        if (mzPlayerView != null) {
            mzPlayerView.setBroadcastType(type, isExchangeEnd);
        }
        return this;
    }

    @Override
    public MZPlayerManager switchVideoPath(String path) {
        if (mzPlayerView != null) {
            mzPlayerView.switchVideoPath(path);
        }
        return this;
    }

    @Override
    public MZPlayerManager switchVideoPath(Uri uri) {
        if (mzPlayerView != null) {
            mzPlayerView.switchVideoPath(uri);
        }
        return this;
    }

    @Override
    public MZPlayerManager setVideoPath(String path) {
        if (mzPlayerView != null) {
            mzPlayerView.setVideoPath(path);
        }
        return this;
    }

    @Override
    public MZPlayerManager setVideoPath(Uri uri) {
        if (mzPlayerView != null) {
            mzPlayerView.setVideoPath(uri);
        }
        return this;
    }

    @Override
    public MZPlayerManager setVideoPathList(List<String> urls) {
        if (mzPlayerView != null) {
            mzPlayerView.setVideoPathList(urls);
        }
        return this;
    }

    @Override
    public MZPlayerManager setTitle(String title) {
        if (mzPlayerView != null) {
            mzPlayerView.setTitle(title);
        }
        return this;
    }

    @Override
    public MZPlayerManager alwaysFullScreen() {
        if (mzPlayerView != null) {
            mzPlayerView.alwaysFullScreen();
        }
        return this;
    }

    @Override
    public void start() {
        if (mzPlayerView != null) {
            mzPlayerView.start();
        }
    }

    @Override
    public void startOrStopRipple(boolean toStart) {
        if (mzPlayerView != null) {
            mzPlayerView.startOrStopRipple(toStart);
        }
    }

    @Override
    public void reload() {
        if (mzPlayerView != null) {
            mzPlayerView.reload();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mzPlayerView != null) {
            return mzPlayerView.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (mzPlayerView != null) {
            mzPlayerView.pause();
        }
    }

    @Override
    public boolean isPause() {
        if (mzPlayerView != null) {
            return mzPlayerView.isPause();
        }
        return false;
    }

    @Override
    public void seekTo(long msec) {
        if (mzPlayerView != null) {
            mzPlayerView.seekTo(msec);
        }
    }

    @Override
    public void stop() {
        if (mzPlayerView != null) {
            mzPlayerView.stop();
        }
    }

    @Override
    public void reset() {
        if (mzPlayerView != null) {
            mzPlayerView.reset();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        if (mzPlayerView != null) {
            mzPlayerView.configurationChanged(newConfig);
        }
    }

    /**
     * Unlike the neighbouring setters, this has no null check, so init must run before it.
     */
    @Override
    public MZPlayerManager setMediaQuality(int quality) {
        mzPlayerView.setMediaQuality(quality);
        return this;
    }

    /**
     * No null check here either: the listener reaches the view only after init.
     */
    @Override
    public void setEventListener(PlayerEventListener eventListener) {
        mzPlayerView.setEventListener(eventListener);
    }

    @Override
    public void setOnStartWifiListener(onStartWifiListener onStartWifiListener) {
        if (null != mzPlayerView) {
            mzPlayerView.setOnStartWifiListener(onStartWifiListener);
        }
    }

    @Override
    public void setOnToggleLockListener(onToggleLockListener onToggleLockListener) {
        if (null != mzPlayerView) {
            mzPlayerView.setOnToggleLockListener(onToggleLockListener);
        }
    }

    @Override
    public void setOnSingleTouchListener(onSingleTouchListener onSingleTouchListener) {
        if (null != mzPlayerView) {
            mzPlayerView.setOnSingleTouchListener(onSingleTouchListener);
        }
    }

    @Override
    public void setHasShowNetwork(boolean hasShowNetwork) {
        if (null != mzPlayerView) {
            mzPlayerView.setHasShowNetwork(hasShowNetwork);
        }
    }

    @Override
    public void setIsOpenRandom(boolean isOpenRandom) {
        if (null != mzPlayerView) {
            mzPlayerView.setIsOpenRandom(isOpenRandom);
        }
    }

    @Override
    public boolean isOpenRandom() {
        if (null != mzPlayerView) {
            return mzPlayerView.isOpenRandom();
        }
        return false;
    }

    @Override
    public void setRandomData(String data) {
        if (null != mzPlayerView) {
            this.mzPlayerView.setRandomData(data);
        }
    }

    @Override
    public void setRandomData(String data, int width, int height, long duration) {
        if (null != mzPlayerView) {
            this.mzPlayerView.setRandomData(data, width, height, duration);
        }
    }

    /**
     * The transform, rotation, render and view-adjust methods from here on have empty or constant
     * bodies and do not touch mzPlayerView.
     */
    @Override
    public void setVideoRotation(int degree) {

    }

    @Override
    public Matrix getVideoTransform() {
        return null;
    }

    @Override
    public void setVideoTransform(Matrix scaleMatrix) {

    }

    @Override
    public boolean adjustVideoView(float scalePercent) {
        return false;
    }

    @Override
    public void resetVideoView(boolean switchMode) {

    }

    @Override
    public void setRender(int render) {

    }

    /**
     * The getters from here on return fixed defaults: null for URI, screenshot and media player, 0
     * for positions and buffering.
     */
    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public Bitmap getScreenshot() {
        return null;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public int getInterruptPosition() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Returns a new empty array rather than null, so callers can iterate the result without a null
     * check.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }
}
