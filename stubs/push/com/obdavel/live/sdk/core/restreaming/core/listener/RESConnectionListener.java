/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.core.listener;

/**
 * Connection events of the push engine, delivered on the main thread.
 */
public interface RESConnectionListener {

    /** 0 when the connection to the push URL opened, non-zero when it could not. */
    void onOpenConnectionResult(int result);

    /** The open connection broke while sending. */
    void onWriteError(int error);

    /** 0 when the connection was closed. */
    void onCloseConnectionResult(int result);
}
