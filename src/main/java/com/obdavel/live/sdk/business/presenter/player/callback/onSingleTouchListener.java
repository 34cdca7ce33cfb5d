package com.obdavel.live.sdk.business.presenter.player.callback;

/**
 * 单击屏幕回调
 * The picture was tapped once.
 */
public interface onSingleTouchListener {

    void onSingleTouch();
}
