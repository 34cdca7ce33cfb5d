package com.obdavel.live.sdk.ui.api;

/**
 * Each callback carries the API type given to createRequest.
 */
public interface MZApiDataListener {

    void dataResult(String ApiType,Object data);

    void errorResult(String ApiType,int code, String errorMsg);
}
