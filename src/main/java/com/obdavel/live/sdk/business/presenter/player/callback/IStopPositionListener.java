package com.obdavel.live.sdk.business.presenter.player.callback;

/**
 * 播放到指定位置的回调
 * Playback has reached the position given to setIStopPositionListener and
 * has been paused there.
 */
public interface IStopPositionListener {

    /**
     * @param position the playback position (ms) at which playback was paused
     */
    void onStopPosition(long position);
}
