/*
 * Callback contract through which MZPushManager reports connection status codes, write errors and
 * screenshot bitmaps.
 */
package com.obdavel.live.sdk.ui.push;

import android.graphics.Bitmap;

public interface PushStreamingListener {

    void onScreenShotResult(Bitmap bitmap);

    void onOpenConnectionResult(int result);

    /**
     * Also receives the SDK validation error code when startStreaming is refused.
     */
    void onWriteError(int error);

    void onCloseConnectionResult(int result);


}
