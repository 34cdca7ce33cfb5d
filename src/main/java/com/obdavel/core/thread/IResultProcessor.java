package com.obdavel.core.thread;

import com.obdavel.core.thread.impl.HttpActionProxy;

import java.util.HashMap;

/**
 * Turns a response into results, on the task's background thread.
 */
public interface IResultProcessor {

    /**
     * status holds the server's "code" and "errmsg" answer headers; a null map means no server
     * status. The body is in proxy.getCacheEntry().
     */
    void onDoInBackgroundProcess(HttpActionProxy proxy, HashMap<String, String> status);

    String decodeResponse(byte[] data) throws Throwable;
}
