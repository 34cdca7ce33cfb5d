package com.obdavel.core.http;

/**
 * A request that got no usable answer: -8001 status outside 200-399, -8002 unsupported method,
 * -8003 no response.
 */
public class HttpError extends Exception {

    public HttpError(int code, int httpStatus) {
        super("http error " + code + " (status " + httpStatus + ")");
    }
}
