/*
 * Holds the string tags used for the lock-screen player and its message.
 */
package com.obdavel.live.sdk.business.presenter.player;

public class MzPlayerConstants {

    // 锁屏时的播放器Tag
    public static final String LOCK_PALYER = "lock_player";

    // 锁屏时显示的信息Tag
    public static final String LOCK_PALYER_MSG = "lock_player_msg";

}
