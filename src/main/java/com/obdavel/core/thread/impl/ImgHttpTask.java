package com.obdavel.core.thread.impl;

import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.http.HttpStack;
import com.obdavel.core.http.Response;
import com.obdavel.core.http.impl.ByteRequest;
import com.obdavel.core.http.impl.HttpClientStack;
import com.obdavel.core.http.impl.ImgHttpClientStack;
import com.obdavel.core.thread.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs a DAO's request: answers from its cache while asked and fresh, else performs it (uploads
 * through ImgHttpClientStack, the rest through HttpClientStack), hands the body and the server's
 * status to the DAO, and saves the body when asked.
 */
public class ImgHttpTask extends Task<HttpActionProxy, Long, Void> {

    public static String CORE_POOL_NAME = "core_pool";

    @Override
    protected String getPoolName() {
        return CORE_POOL_NAME;
    }

    @Override
    protected Void doInBackground(HttpActionProxy... params) throws Exception {
        HttpActionProxy proxy = params[0];
        CacheLoad loader = proxy.getLoader();
        CacheEntry entry = null;
        if (loader != null && proxy.isRequestCache() && proxy.getCacheTTL() > 0)
            entry = loader.load(proxy.getUrlCacheKey());
        HashMap<String, String> status = null;
        if (entry == null) {
            int type = proxy.getRequestType();
            HttpStack stack = type == HttpActionProxy.TYPE_UPLOAD
                    ? ImgHttpClientStack.getInstance() : HttpClientStack.getInstance();
            Response<byte[]> response = stack.performRequest(new ByteRequest(type == HttpActionProxy.TYPE_GET ? 1 : 2,
                    proxy.getUrl(), proxy.getParas(), proxy.getHeaders()));
            entry = new CacheEntry();
            entry.data = response.getResult() == null ? new byte[0] : response.getResult();
            status = statusOf(response.getHeaders());
            if (loader != null && proxy.isCacheData() && status == null)
                loader.save(proxy.getUrlCacheKey(), entry.data, proxy.getCacheTTL());
        }
        proxy.setCacheEntry(entry);
        if (!isCancelled())
            proxy.getProcessor().onDoInBackgroundProcess(proxy, status);
        return null;
    }

    /**
     * The server's "code" and "errmsg" answer headers, or null when it sent no code.
     */
    private static HashMap<String, String> statusOf(Map<String, String> headers) {
        // Header names are case-insensitive.
        Map<String, String> named = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null)
            named.putAll(headers);
        if (named.get("code") == null)
            return null;
        HashMap<String, String> status = new HashMap<String, String>();
        status.put("code", named.get("code"));
        status.put("errmsg", named.get("errmsg"));
        status.put("errormsg", named.get("errmsg"));
        return status;
    }
}
