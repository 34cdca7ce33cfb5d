/*
 * Callback set the player view raises to tell the host app about control overlay visibility, back
 * clicks, pause and start, and touch forbidding. It is installed through setEventListener.
 */
package com.obdavel.live.sdk.ui.player;

/**
 * 播放器事件回调
 */
public interface PlayerEventListener {

    /**
     * 显示所有界面控制事件及UI
     *
     */
    void showAllEvent();

    /**
     * 隐藏所有事件控制及UI
     *
     */
    void hideAllEvent();

    /**
     * 点击退出按钮回调
     */
    void onBackClick(boolean isPlayeComplete);

    /**
     * 回调 onPausePlayer
     */
    void onPausePlayer();

    /***
     * 回调 onStartPlayer
     */
    void onStartPlayer();

    /**
     * The flag states whether touch events should now be forbidden.
     */
    void onForbid(boolean forbidTouchEvent);
}
