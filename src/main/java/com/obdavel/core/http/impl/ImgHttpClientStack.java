/*
 * Sends only POST requests, whose params are flattened into text, compressed and sent as the raw
 * body through a shared, lazily created DefaultHttpClient of its own. performRequest accepts
 * method code 2 and otherwise throws HttpError(-8002, -1). post builds the compressed entity and
 * sets keep-alive and gzip headers, then httpDo adds the caller's headers and executes. No sign is
 * added and the URL is sent as given. Status codes 200 to 399 go to the request's convertResponse;
 * any other status has its entity consumed and raises HttpError with that status.
 */
package com.obdavel.core.http.impl;

import com.obdavel.core.http.HttpError;
import com.obdavel.core.http.HttpStack;
import com.obdavel.core.http.HttpUtil;
import com.obdavel.core.http.Request;
import com.obdavel.core.http.Response;
import com.obdavel.core.logger.LoggerConfig;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * * 仅支持POST方式请求
 */
@LoggerConfig(tag = "Qike_tag")
public class ImgHttpClientStack implements HttpStack {
    /**
     * Singleton instance, created on the first call to the synchronized getInstance.
     */
    private static ImgHttpClientStack INSTANCE = null;
    public static final  String IMG_CODE = "imgcode";
    private ImgHttpClientStack() {
    }

    /**
     * Client separate from HttpClientStack's, shared by every request through this stack.
     */
    private static DefaultHttpClient CLIENT = null;
    public static synchronized ImgHttpClientStack getInstance()
    {
        if (INSTANCE==null)
        {
            INSTANCE = new ImgHttpClientStack();
        }
        return INSTANCE;
    }

    @Override
    public <T> Response<T> performRequest(Request<T> request) throws Exception {
        //-------Http请求-----------------
        HttpResponse response = null;
        // Only code 2 (POST) is handled; a GET code also lands in default and throws.
        switch (request.getMethod())
        {
            case 2:
                response = post(request);
                break;
            default:
                throw new HttpError(-8002, -1);
        }
        if (response == null)
            throw new HttpError(-8003, -1);
        //---------处理结果-------------
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode >= 200 && statusCode < 400) {
            return request.convertResponse(response);
        } else {
            // the entity is read out so the shared client's connection goes back to its pool
            EntityUtils.consumeQuietly(response.getEntity());
            throw new HttpError(-8001,response.getStatusLine().getStatusCode());
        }
    }

    private <T> HttpResponse post(Request<T> request) throws Exception {
        String urlPath = request.getURL();
        HttpPost httpPost = new HttpPost(urlPath);
        Map<String, Object> mapArgs= request.getParams();
        Map<String, String> headers = request.getHeaders();
        // 参数拼成 {key=value;key=value} 后压缩发送
        StringBuffer strbuffer = new StringBuffer();
        // indexNumber counts the entries written so far: "{" is written before the first, "}"
        // after the last and ";" between, so {a=1, b=2} gives "{a=1;b=2}". An empty map never
        // enters the loop and yields "", which is still compressed and sent.
        int indexNumber =0;
        for (String key:mapArgs.keySet()) {
            Object value = mapArgs.get(key);
            if (indexNumber==0){
                strbuffer.append("{");
            }
            strbuffer.append(key+"="+value.toString());
            indexNumber++;
            if (indexNumber==mapArgs.size()){
                strbuffer.append("}");
            }else {
                strbuffer.append(";");
            }
        }
        String strObj = strbuffer.toString();
        byte[] myBuf = strObj.getBytes("UTF-8");
        byte[] byCompressData = HttpUtil.compressToByte(myBuf);
        ByteArrayEntity byte_entry = new ByteArrayEntity(byCompressData);
        request.setRequest(httpPost);
        // setHeader replaces any existing Connection header, while the caller's headers added
        // later in httpDo are appended, so a caller's own Accept-Encoding is sent alongside
        // "gzip".
        httpPost.setHeader("Connection", "Keep-Alive");
        httpPost.addHeader("Accept-Encoding", "gzip");
        httpPost.setEntity(byte_entry);
        return httpDo(httpPost,headers);
    }

    /**
     * Adds every caller header with addHeader and runs the request on the shared client; a null
     * map adds nothing.
     */
    private HttpResponse httpDo(HttpUriRequest uriRequest,Map<String,String> headers) throws IOException
    {
        CLIENT = getClient();
        //构建Headers信息
        if (headers!=null)
        {
            Set<String> sets = headers.keySet();
            Iterator<String> iterator = sets.iterator();
            String key ;
            String value;
            while (iterator.hasNext())
            {
                key = iterator.next();
                value = headers.get(key);
                uriRequest.addHeader(key,value);
            }
        }
        //执行请求
        return CLIENT.execute(uriRequest);
    }
    /**
     * Synchronized, so concurrent first calls still create only one client.
     */
    private static synchronized DefaultHttpClient getClient() {
        if (CLIENT == null)
            CLIENT = HttpUtil.getClient(3, 30 * 1000);
        return CLIENT;
    }
}
