/*
 * Fixes a request's method, URL, params and headers at construction, so subclasses only supply
 * convertResponse. The shorter constructors chain down to the four-argument one, filling in no
 * params, no headers and method 1. Every request built on it reports no multipart body and no
 * upload listener.
 */
package com.obdavel.core.http.impl;

import com.obdavel.core.http.Request;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Holds a request's method, URL, params and headers; subclasses convert the response. Null
 * params become an empty map; the method defaults to GET.
 */
public abstract class AbstractRequest<T> implements Request<T> {

    private final int method;

    private final String url;

    private final Map<String, Object> params;

    private final Map<String, String> headers;

    private HttpUriRequest request;

    public AbstractRequest(int method, String url, Map<String, Object> params, Map<String, String> headers) {
        this.method = method;
        this.url = url;
        // Callers can iterate params without a null check; a given map is kept by reference, so
        // later changes to it show in the request.
        this.params = params == null ? new HashMap<String, Object>() : params;
        // Headers stay null when none are given, which Request allows.
        this.headers = headers;
    }

    public AbstractRequest(String url, Map<String, Object> params, Map<String, String> headers) {
        // 1 is GET in Request's method numbering.
        this(1, url, params, headers);
    }

    public AbstractRequest(String url, Map<String, Object> params) {
        this(url, params, null);
    }

    public AbstractRequest(String url) {
        this(url, null);
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Object getUploadFileListener() {
        return null;
    }

    @Override
    public boolean isMultipart() {
        return false;
    }

    @Override
    public void setRequest(HttpUriRequest request) {
        this.request = request;
    }
}
