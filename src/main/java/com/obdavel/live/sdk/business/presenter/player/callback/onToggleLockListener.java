package com.obdavel.live.sdk.business.presenter.player.callback;

/**
 * 锁屏回调
 * The player's lock was turned on or off.
 */
public interface onToggleLockListener {

    /**
     * @param isLocked true when the controls are now locked
     */
    void onToggleLock(boolean isLocked);
}
