package com.obdavel.live.sdk.business.presenter.player.callback;

/**
 * 播放状态回调
 * MZPlayerView reports each change of its playback state here.
 */
public interface IMediaStateListener {

    int STATE_ERROR = -1;
    /** Nothing to play yet, or reset. */
    int STATE_IDLE = 0;
    int STATE_PREPARED = 1;
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;
    int STATE_COMPLETED = 4;
    int STATE_STOPPED = 5;

    /**
     * @param state one of the STATE_ values
     */
    void onMediaState(int state);
}
