/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.ws;

/**
 * Options the view is prepared with.
 */
public class StreamAVOption {

    /** The push URL, e.g. rtmp://host:1935/live/key. */
    public String streamUrl;
}
