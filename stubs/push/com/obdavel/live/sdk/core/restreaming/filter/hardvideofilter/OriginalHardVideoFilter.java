/*
 * Stand-in for the push engine (camera, GPU filter chain, encoder, RTMP client), which cannot run
 * here and which no registry serves: only the members the SDK calls, see StreamLiveCameraView.
 */
package com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter;

/**
 * The unfiltered picture; null shader sources mean the plain pass-through ones.
 */
public class OriginalHardVideoFilter extends BaseHardVideoFilter {

    private final String vertexShader;
    private final String fragmentShader;

    public OriginalHardVideoFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
