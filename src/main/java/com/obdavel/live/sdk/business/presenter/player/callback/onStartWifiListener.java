package com.obdavel.live.sdk.business.presenter.player.callback;

/**
 * 移动网络提示回调
 * The user chose to go on playing over mobile data.
 */
public interface onStartWifiListener {

    void onStartWifi();
}
