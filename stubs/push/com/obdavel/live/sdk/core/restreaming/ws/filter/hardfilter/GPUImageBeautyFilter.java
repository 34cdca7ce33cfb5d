/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.ws.filter.hardfilter;

/**
 * The beauty (skin smoothing) filter.
 */
public class GPUImageBeautyFilter {
}
