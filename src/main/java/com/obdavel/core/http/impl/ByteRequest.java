/*
 * Turns an Apache HttpResponse into a Response that holds the whole body as a byte array, along
 * with the status code and a map of the response headers. The constructors only forward their
 * arguments to AbstractRequest.
 */
package com.obdavel.core.http.impl;

import com.obdavel.core.http.HttpUtil;
import com.obdavel.core.http.Response;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/** 将返回值转换成byte数组
 */
public class ByteRequest extends AbstractRequest<byte[]> {

    public ByteRequest(int method, String url, Map<String, Object> params,Map<String, String> headers) {
        super(method, url, params,headers);
    }
    public ByteRequest(String url, Map<String, Object> params,Map<String, String> headers) {
        super(url, params,headers);
    }
    public ByteRequest(String url, Map<String, Object> params) {
        super(url, params);
    }
    public ByteRequest(String url) {
        super(url);
    }

    @Override
    public Response<byte[]> convertResponse(HttpResponse response) throws Exception {
        Response<byte[]> result = new Response<byte[]>();
        result.setmStatus(response.getStatusLine().getStatusCode());
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            // HttpUtil reads the entity's content into bytes. When there is no entity, setResult
            // is skipped, but the status and headers are still filled in.
            byte[] bytes = HttpUtil.covertInputstream2Bytes(entity.getContent());
            result.setResult(bytes);
        }
        //获取响应Header信息
        Header[] headers = response.getAllHeaders();
        Map<String,String> headersMap = new HashMap<>();
        if (headers!=null)
        {
            for (Header h : headers)
            {
                // Header names are map keys, so a repeated header keeps only its last value.
                // String.valueOf turns a null value into the text "null".
                headersMap.put(h.getName(),String.valueOf(h.getValue()));
            }
        }
        result.setHeaders(headersMap);
        return result;
    }

}
