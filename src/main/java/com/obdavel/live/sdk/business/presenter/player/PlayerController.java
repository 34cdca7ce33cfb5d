/*
 * Wraps one MZPlayerView and forwards each playback, lifecycle, input and listener call to it, but
 * only while the view is non-null. The constructor configures the view once with the broadcast
 * type and sound flag, danmaku off and smooth quality. onDestroy releases the view and nulls it,
 * so every later call does nothing and the boolean queries return false.
 */
package com.obdavel.live.sdk.business.presenter.player;

import android.content.res.Configuration;

import com.obdavel.live.sdk.business.presenter.player.callback.IMediaStateListener;
import com.obdavel.live.sdk.business.presenter.player.callback.IStopPositionListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onSingleTouchListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onStartWifiListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onToggleLockListener;
import com.obdavel.live.sdk.business.view.widgets.MZPlayerView;
import com.obdavel.live.sdk.ui.player.IMZPlayerManager;

import java.util.List;

/**
 * 播放器控制中心
 */
public class PlayerController{


    /**
     * Valid values are the three TYPE_ constants below, and the default is always overwritten by
     * the constructor.
     */
    private int type=TYPE_LIVE;//默认为直播间
    public static final int TYPE_LIVE=18;
    public static final int TYPE_VIDEO=19;
    public static final int TYPE_LITTLE=20;//直播小窗口

    private MZPlayerView mMZPlayerView;
    /**
     * type and isSound are assigned before init() because init reads them. The isSound initializer
     * lower down runs before this body, so it does not undo the argument.
     */
    public PlayerController(MZPlayerView playerView,int type,boolean isSound) {
        this.mMZPlayerView = playerView;
        this.type=type;
        this.isSound=isSound;
        init();
    }
    private boolean isSound=false;

    /**
     * With a null view no setup happens. Otherwise the chained calls configure the view in order
     * and leave danmaku disabled until setEnableDanmaku turns it on.
     */
    private void init() {

        if (null == mMZPlayerView)return;

        mMZPlayerView.init()
                .setBroadcastType(type, isSound)
                .enableDanmaku(false)
                .setMediaQuality(IMZPlayerManager.MZ_MEDIA_QUALITY_SMOOTH);

    }

    public void setEnableDanmaku(boolean isAble) {
        if (null != mMZPlayerView) mMZPlayerView.enableDanmaku(isAble);
    }


    public void setVideoPath(String path) {
        if (null != mMZPlayerView) mMZPlayerView.setVideoPath(path);
    }

    public void setVideoPathList(List<String> pathList) {
        if (null != mMZPlayerView) mMZPlayerView.setVideoPathList(pathList);
    }

    /**
     * Unlike setVideoPath, this delegates to the view's switch method for replacing the source of
     * a player already in use.
     */
    public void switchVideoPath(String path) {
        if (null != mMZPlayerView) mMZPlayerView.switchVideoPath(path);
    }

    public void start() {
        if (null != mMZPlayerView) mMZPlayerView.start();
    }


    /**
     *  重连接
     */
    public void reload() {
        if (null != mMZPlayerView) mMZPlayerView.reload();
    }

    public void reset() {
        if (null != mMZPlayerView) mMZPlayerView.reset();
    }

    public void releasePlayerLock() {
        if (null != mMZPlayerView) mMZPlayerView.releasePlayerLock();
    }






    /**
     * Reports false when there is no view, for example after onDestroy.
     */
    public boolean isPlaying() {
        return null != mMZPlayerView
                ? mMZPlayerView.isPlaying()
                : false;
    }
    public void pause() {
        if (null != mMZPlayerView)
            mMZPlayerView.pause();
    }

    public boolean isPause() {
        return null != mMZPlayerView
                ? mMZPlayerView.isPause()
                : false;
    }

    /**
     * The position is in milliseconds, as the parameter name states.
     */
    public void seekTo(int msec) {
        if (null != mMZPlayerView) mMZPlayerView.seekTo(msec);
    }

    public void stop() {
        if (null != mMZPlayerView) mMZPlayerView.stop();
    }

    public void setMediaStateListener(IMediaStateListener mediaStateListener) {
        if (null != mMZPlayerView) mMZPlayerView.setMediaStateListener(mediaStateListener);
    }

    /**
     * The duration travels with the listener so the view can relate its stop position to it.
     */
    public void setIStopPositionListener(long duration, IStopPositionListener stopPositionListener) {
        if (null != mMZPlayerView) mMZPlayerView.setIStopPositionListener(duration,stopPositionListener);
    }

    public void setHasShowNetwork(boolean isHasShow) {
        if (null != mMZPlayerView) mMZPlayerView.setHasShowNetwork(isHasShow);
    }

    public void onResume() {
        if (null != mMZPlayerView) mMZPlayerView.onResume();
    }

    public void onPause() {
        if (null != mMZPlayerView) mMZPlayerView.onPause();
    }


    /**
     * Nulling the view after destroying it turns the controller into a no-op, so a new
     * PlayerController is needed to play again.
     */
    public void onDestroy() {
        if (null != mMZPlayerView) {
            mMZPlayerView.onDestroy();
            mMZPlayerView = null;
        }
    }

    /**
     * Passes the new configuration on so the view can adapt, for instance to an orientation
     * change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != mMZPlayerView) mMZPlayerView.configurationChanged(newConfig);
    }

    /**
     * Returns true only when a view exists and its volume-key handler consumed the key, and false
     * otherwise, including after onDestroy.
     */
    public boolean onKeyDown(int keyCode) {
        return null != mMZPlayerView
                && mMZPlayerView.handleVolumeKey(keyCode);
    }

    /**
     * Returns false when there is no view or the view did not handle back, so the caller's own
     * back handling can proceed.
     */
    public boolean onBackPressed() {
        return null != mMZPlayerView &&
                mMZPlayerView.onBackPressed();
    }

    public void setOnSingleTouchListener(onSingleTouchListener onSingleTouchListener) {
        if (null != mMZPlayerView) mMZPlayerView.setOnSingleTouchListener(onSingleTouchListener);
    }

    public void setOnToggleLockListener(onToggleLockListener onToggleLockListener) {
        if (null != mMZPlayerView) mMZPlayerView.setOnToggleLockListener(onToggleLockListener);
    }

    public void setOnStartWifiListener(onStartWifiListener onStartWifiListener) {
        if (null != mMZPlayerView) mMZPlayerView.setOnStartWifiListener(onStartWifiListener);
    }
}
