/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.ws.filter.hardfilter.extra;

import com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.obdavel.live.sdk.core.restreaming.ws.filter.hardfilter.GPUImageBeautyFilter;

/**
 * Lets a GPUImage filter run in the view's filter chain.
 */
public class GPUImageCompatibleFilter extends BaseHardVideoFilter {

    private final GPUImageBeautyFilter filter;

    public GPUImageCompatibleFilter(GPUImageBeautyFilter filter) {
        this.filter = filter;
    }
}
