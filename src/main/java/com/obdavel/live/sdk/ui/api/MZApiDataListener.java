/*
 * Receives each API result or error, tagged with its API type string.
 */
package com.obdavel.live.sdk.ui.api;

public interface MZApiDataListener {

    void dataResult(String apiType,Object data);

    void errorResult(String apiType,int code, String errorMsg);
}
