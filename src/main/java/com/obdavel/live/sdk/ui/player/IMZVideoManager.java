/*
 * Declares the low-level video operations: rotation, transform matrix, scaling, render choice, and
 * read-outs of the URI, screenshot, media player, positions, buffering and track info.
 * IMZPlayerManager extends it.
 */
package com.obdavel.live.sdk.ui.player;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 视频播放接口
 */
public interface IMZVideoManager {

    /**
     * 播放旋转角度的视频
     *
     * @param degree
     */
    void setVideoRotation(int degree);

    /**
     * 获取视频变换矩阵
     */
    Matrix getVideoTransform();

    /**
     * 设置视频变换矩阵
     *
     * @param scaleMatrix 缩放矩阵
     */
    void setVideoTransform(Matrix scaleMatrix);

    /**
     * Takes a scale percentage and reports through its boolean whether the view was adjusted.
     */
    boolean adjustVideoView(float scalePercent);


    /**
     * 重置视频视图
     *
     * @param switchMode 是否切换mode
     */
    void resetVideoView(boolean switchMode);

    /**
     * 设置render
     */

    void setRender(int render);


    Uri getUri();

    Bitmap getScreenshot();

    IMediaPlayer getMediaPlayer();

    /**
     * Sits beside getCurrentPosition as a separate position read-out.
     */
    int getInterruptPosition();

    int getCurrentPosition();

    /**
     * 获取缓冲进度
     */
    int getBufferPercentage();

    ITrackInfo[] getTrackInfo();


}
