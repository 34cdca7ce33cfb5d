/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its filters one after another.
 */
public class HardVideoGroupFilter extends BaseHardVideoFilter {

    private final List<BaseHardVideoFilter> filters;

    public HardVideoGroupFilter(List<BaseHardVideoFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }
}
