/*
 * Mutable holder that a stack fills through its setters; result carries the converted body, and
 * ImgHttpTask treats a null result as an empty body.
 */
package com.obdavel.core.http;

import java.util.Map;

/**
 * The answer to a Request: HTTP status, converted body and headers.
 */
public class Response<T> {

    private int mStatus;

    private T result;

    /**
     * Header name to value; ImgHttpTask looks names up without regard to case.
     */
    private Map<String, String> headers;

    public void setmStatus(int status) {
        mStatus = status;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
