/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter;

/**
 * A video filter the view applies to the picture it sends (no GPU here: it is only kept).
 */
public abstract class BaseHardVideoFilter {
}
