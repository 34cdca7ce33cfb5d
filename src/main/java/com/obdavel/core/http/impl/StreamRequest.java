/*
 * Wraps an HttpResponse into a Response whose result is the response's HttpEntity itself, unread,
 * along with the status code and a map of the response headers. The constructors only forward to
 * AbstractRequest.
 */
package com.obdavel.core.http.impl;

import com.obdavel.core.http.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 将返回值转换成HttpEntity InputStream
 */
public class StreamRequest extends AbstractRequest<HttpEntity> {

    public StreamRequest(int method, String url, Map<String, Object> paramMap,Map<String, String> headers) {
        super(method, url, paramMap,headers);
    }
    public StreamRequest(String url, Map<String, Object> paramMap,Map<String, String> headers) {
        super(url, paramMap,headers);
    }

    public StreamRequest(String url, Map<String, Object> paramMap) {
        super(url, paramMap);
    }

    public StreamRequest(String url) {
        super(url);
    }

    @Override
    public Response<HttpEntity> convertResponse(HttpResponse response) throws IOException {
        Response<HttpEntity> result = new Response<HttpEntity>();
        // The entity is passed on without reading it, so its content stream is left for the caller
        // to read; the result is null when the response has no entity.
        result.setResult(response.getEntity());
        result.setmStatus(response.getStatusLine().getStatusCode());
        //获取响应Header信息
        Header[] headers = response.getAllHeaders();
        Map<String,String> headersMap = new HashMap<>();
        if (headers!=null)
        {
            for (Header h : headers)
            {
                // Header names are map keys, so a repeated header keeps only its last value, and a
                // null value becomes "null".
                headersMap.put(h.getName(),String.valueOf(h.getValue()));
            }
        }
        result.setHeaders(headersMap);
        return result;
    }

}
