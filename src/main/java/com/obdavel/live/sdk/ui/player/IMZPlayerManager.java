/*
 * Declares the player facade that apps drive: playback type and source, lifecycle forwarding,
 * playback control, quality, listeners and the random-data overlay. Setters that return
 * MZPlayerManager allow chaining after init, for example init(view).setTitle(t).setVideoPath(url),
 * followed by start(). It extends IMZVideoManager, so implementations must also supply the video
 * view and transform operations. The integer constants below are the values callers pass to
 * setBroadcastType and setMediaQuality.
 */
package com.obdavel.live.sdk.ui.player;

import android.content.res.Configuration;
import android.net.Uri;

import com.obdavel.live.sdk.business.presenter.player.callback.onSingleTouchListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onStartWifiListener;
import com.obdavel.live.sdk.business.presenter.player.callback.onToggleLockListener;
import com.obdavel.live.sdk.business.view.widgets.MZPlayerView;

import java.util.List;

public interface IMZPlayerManager extends IMZVideoManager {

    /**
     * 播放类型， 用以区分直播，点播， 小视频
     */
    public static final int TYPE_LIVE = 0x12;
    /**
     * The three types are distinct consecutive values, 0x12 to 0x14 (18 to 20), and are passed as
     * the type argument of setBroadcastType.
     */
    public static final int TYPE_VIDEO = 0x13;
    public static final int TYPE_LITTLE = 0x14;

    /**
     * 清晰度
     */
    public static final int MZ_MEDIA_QUALITY_SMOOTH = 0x0;
    /**
     * The quality levels run from 0x0 to 0x4 in the order declared, smooth through BD, and are
     * passed to setMediaQuality.
     */
    public static final int MZ_MEDIA_QUALITY_MEDIUM = 0x1;
    public static final int MZ_MEDIA_QUALITY_HIGH = 0x2;
    public static final int MZ_MEDIA_QUALITY_SUPER = 0x3;
    public static final int MZ_MEDIA_QUALITY_BD = 0x4;

    /**
     * 初始化播放器
     */
    MZPlayerManager init(MZPlayerView mzPlayerView);

    /**
     * 加入播放器生命周期管理
     */
    void onResume();

    void onPause();

    /**
     * Returns an int; MZPlayerManager returns 0 when no view has been set.
     */
    int onDestroy();

    /**
     * 音量监听
     */
    boolean handleVolumeKey(int keyCode);


    /**
     * 显示预览图
     */
    void showPreviewImage(int errorCode);

    /**
     * 显示预览图
     */
    void showPreviewImage(String url);

    /**
     * 返回键监听
     */
    boolean onBackPressed();

    /**
     * 播放类型 (直播，点播)
     */
    MZPlayerManager setBroadcastType(int type, boolean isExchangeEnd);

    /**
     * 切换播放地址
     */
    MZPlayerManager switchVideoPath(String url);

    /**
     * 切换播放地址
     */
    MZPlayerManager switchVideoPath(Uri uri);

    /**
     * 设置播放地址
     */
    MZPlayerManager setVideoPath(String url);

    /**
     * 设置播放地址
     */
    MZPlayerManager setVideoPath(Uri uri);

    /**
     * Takes several addresses at once, unlike the single-address setVideoPath overloads.
     */
    MZPlayerManager setVideoPathList(List<String> urls);

    /**
     * 设置标题
     */
    MZPlayerManager setTitle(String title);

    /**
     * 设置一直全屏
     */
    MZPlayerManager alwaysFullScreen();

    /**
     * 开始播放
     */
    void start();


    /**
     * True starts the ripple and false stops it.
     */
    void startOrStopRipple(boolean toStart);

    void reload();

    boolean isPlaying();

    void pause();

    boolean isPause();

    /**
     * 拖动进度
     */
    void seekTo(long msec);

    void stop();

    /**
     * 设置倍速
     */
    void setSpeed(float speed);

    void reset();

    /**
     * 配置修改监听
     */
    void configurationChanged(Configuration newConfig);


    /**
     * 设置清晰度
     */
    MZPlayerManager setMediaQuality(int quality);

    /**
     * 控制监听
     */
    void setEventListener(PlayerEventListener eventListener);


    /**
     * 点击开启wifi时的回调
     */
    void setOnStartWifiListener(onStartWifiListener onStartWifiListener);

    /**
     * 点击锁定锁定屏幕方向时候回调
     */
    void setOnToggleLockListener(onToggleLockListener onToggleLockListener);

    /**
     * 单击屏幕进行操作的回调事件
     */
    void setOnSingleTouchListener(onSingleTouchListener onSingleTouchListener);

    /**
     * 设置是否显示了网络提示
     *
     * @param hasShowNetwork
     */
    void setHasShowNetwork(boolean hasShowNetwork);

    /**
     * 设置是否显示随机数
     *
     * @param isOpenRandom
     */
    void setIsOpenRandom(boolean isOpenRandom);

    /**
     * 获取是否显示随机数
     */
    boolean isOpenRandom();

    /**
     * The four-argument overload also carries a width, a height and a duration for the same data.
     */
    void setRandomData(String data);


    void setRandomData(String data, int width, int height, long duration);

}
