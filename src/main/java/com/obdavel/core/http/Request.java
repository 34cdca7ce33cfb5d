package com.obdavel.core.http;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * One HTTP request as an HttpStack performs it.
 */
public interface Request<T> {

    /**
     * 1 GET, 2 POST.
     */
    int getMethod();

    String getURL();

    Map<String, Object> getParams();

    /**
     * May be null.
     */
    Map<String, String> getHeaders();

    /**
     * Hears the progress of a file upload; may be null.
     */
    Object getUploadFileListener();

    boolean isMultipart();

    void setRequest(HttpUriRequest request);

    Response<T> convertResponse(HttpResponse response) throws Exception;
}
