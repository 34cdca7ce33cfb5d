/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.core.listener;

import android.graphics.Bitmap;

/**
 * Receives a screenshot on the main thread; the bitmap is null when there is no picture to take.
 */
public interface RESScreenShotListener {

    void onScreenShotResult(Bitmap bitmap);
}
