/*
 * Receives a request's outcome: either parsed data, page and status, or an error code and message.
 */
package com.obdavel.live.sdk.business.biz;

import com.obdavel.live.sdk.core.netwock.Page;

public interface ResultCallback {
    void dataResult(Object data, Page page, int status);
    void errerResult(int code, String msg);
}
