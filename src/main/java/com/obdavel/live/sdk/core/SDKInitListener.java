package com.obdavel.live.sdk.core;

/**
 * Hears the verdict of the SDK's validation (initLive).
 */
public interface SDKInitListener {

    void dataResult(int id);

    void errorResult(int code, String errorContent);
}
