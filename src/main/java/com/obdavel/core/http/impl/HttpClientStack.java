/*
 * Sends GET and POST requests through one lazily created DefaultHttpClient that all requests
 * share, and hands each accepted response to the request's own convertResponse. performRequest
 * picks get or post by the request's method code. Unless the params carry IS_SIGN_KEY, both
 * methods append an MD5 sign to the URL, and httpDo then copies the caller's headers and executes
 * the request. Status codes 200 to 399 count as success; any other status has its entity consumed
 * and raises HttpError carrying that status.
 */
package com.obdavel.core.http.impl;

import android.text.TextUtils;
import android.util.Log;

import com.obdavel.core.coreutils.URLParamsUtils;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * * 仅支持GET/POST方式请求
 */
@LoggerConfig(tag = "obdavel_tag")
public class HttpClientStack implements HttpStack {
    /**
     * Singleton instance, created on the first call to the synchronized getInstance.
     */
    private static HttpClientStack INSTANCE = null;
    /**
     * Param key that makes post replace the normal body with compressed bytes of this param's
     * value.
     */
    public static final  String IMG_CODE = "imgcode";
    /**
     * Param key whose mere presence turns signing off; get and post remove it from the request's
     * own param map, so it is never sent.
     */
    public static final  String IS_SIGN_KEY = "is_sign_key";
    private HttpClientStack() {
    }

    /**
     * Client shared by every request through this stack, assigned by getClient and reassigned by
     * httpDo to the same object.
     */
    private static DefaultHttpClient CLIENT = null;
    public static synchronized HttpClientStack getInstance()
    {
        if (INSTANCE==null)
        {
            INSTANCE = new HttpClientStack();
        }
        return INSTANCE;
    }

    @Override
    public <T> Response<T> performRequest(Request<T> request) throws Exception {
        //-------Http请求-----------------
        HttpResponse response = null;
        // Method code 1 is GET and 2 is POST; any other code throws HttpError(-8002, -1) before
        // any network call.
        switch (request.getMethod())
        {
            case 1:
                response = get(request);
                break;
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
        // Redirect-range codes 300 to 399 are treated as success and also reach convertResponse.
        if (statusCode >= 200 && statusCode < 400) {
            return request.convertResponse(response);
        } else {
            // the entity is read out so the shared client's connection goes back to its pool
            EntityUtils.consumeQuietly(response.getEntity());
            throw new HttpError(-8001,response.getStatusLine().getStatusCode());
        }
    }
    private String noHttpUrl(String urlPath)
    {
        if (urlPath.contains("http://"))
        {
           return urlPath.replace("http://","");
        }
        else if (urlPath.contains("https://"))
        {
            return urlPath.replace("https://","");
        }else
        {
            return urlPath;
        }
    }
    private <T> HttpResponse post(Request<T> request) throws Exception {
        String urlPath = request.getURL();
        String strurlPath = noHttpUrl(urlPath);
        //-------------------是否要计权--默认是加权参数
        boolean isSign = true;
        // Signing is the default; any value stored under IS_SIGN_KEY disables it.
        if (!request.getParams().containsKey(IS_SIGN_KEY)) {// 默认都加上sign key
            isSign = true;
        } else {
            isSign = false;
            request.getParams().remove(IS_SIGN_KEY);// 删除计权key
        }
        // The sign and the body are both built from the map that URLParamsUtils.sortMapByKey
        // returns, not from the request's map directly.
        Map<String, Object> mapArgs = URLParamsUtils.sortMapByKey(request.getParams());
        String signStr = "";
        if (isSign) {
            // For an upload only the scheme-less URL is signed, with no params; otherwise the
            // params are signed too.
            if (HttpUtil.isUpload(mapArgs)) {
                signStr = URLParamsUtils.md5Sign(strurlPath, null);
            } else {
                signStr = URLParamsUtils.md5Sign(strurlPath, mapArgs);
            }
            if (urlPath.contains("?")) {
                urlPath = urlPath + "&sign=" + signStr;
            } else {
                urlPath = urlPath + "?sign=" + signStr;
            }
        }
        HttpPost httpPost = new HttpPost(urlPath);
        HttpEntity httpEntity = null;
        Map<String, String> headers = request.getHeaders();
        if (HttpUtil.isUpload(mapArgs)) {
            httpEntity = HttpUtil.convertUploadEntity(mapArgs, request.getUploadFileListener());

        }else {
            httpEntity = HttpUtil.covertMap2HttpEntity(mapArgs,request.isMultipart());
        }
        // The HttpPost is stored on the request before sending; the later IMG_CODE branch stores
        // the same object again.
        request.setRequest(httpPost);
        httpPost.setEntity(httpEntity);
        // 含图片码时改为发送压缩后的字节数据
        if (mapArgs.get(IMG_CODE) != null) {
            String strObj = mapArgs.get(IMG_CODE).toString();
            byte[] myBuf = strObj.getBytes("UTF-8");
            byte[] byCompressData = HttpUtil.compressToByte(myBuf);
            ByteArrayEntity byte_entry = new ByteArrayEntity(byCompressData);
            request.setRequest(httpPost);
            httpPost.setHeader("first", "demo header..");
            httpPost.setEntity(byte_entry);
        }
        // The request's headers are added after "first", so a caller header with the same name is
        // sent as a second header.
        return httpDo(httpPost, headers);
    }

    /**
     * Builds a GET in which the params travel in the query string and the sign, if any, is
     * appended last.
     */
    private <T> HttpResponse get(Request<T> request) throws Exception {
        boolean isSign;
        if (!request.getParams().containsKey(IS_SIGN_KEY)) {// 默认都加上sign key
            isSign = true;// 默认都是加权
        } else {
            isSign = false;
            request.getParams().remove(IS_SIGN_KEY);// 删除计权key
        }
        // GET params go into the query string, and the signature is then computed over that full
        // URL without its scheme. A URL that already has a query gets them after "&".
        String encodedParams = HttpUtil.convertParamss(request.getParams());
        String urlPath = request.getURL();
        urlPath = TextUtils.isEmpty(encodedParams) ? urlPath : urlPath + (urlPath.contains("?") ? "&" : "?") + encodedParams;
        String strurlPath = noHttpUrl(urlPath);
        String signStr = "";
        if (isSign) {
            // The params are already inside strurlPath, so null is passed as the map and the sign
            // covers the whole query, e.g. "h/p?a=1".
            signStr = URLParamsUtils.md5Sign(strurlPath, null);
            // A URL without a query yet gets the sign after "?".
            if (!urlPath.contains("?")) {
                urlPath = urlPath + "?sign=" + signStr;
            } else {
                urlPath = urlPath + "&sign=" + signStr;
            }
        }
        HttpGet httpGet = new HttpGet(urlPath);
        // Logs the final URL, sign included, at error level.
        Log.e(HttpClientStack.class.getSimpleName(), "URL测试get: " + "urlPath" + urlPath);
        request.setRequest(httpGet);
        return httpDo(httpGet, request.getHeaders());
    }

    /**
     * Uses the shared client and adds each caller header with addHeader, which appends rather than
     * replaces; a null header map adds nothing. IOException from execute propagates to
     * performRequest's caller.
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
