/*
 * Mutable bag that a DAO fills before starting ImgHttpTask or BitmapDownloadTask and that the task
 * reads on its background thread. The task writes the fetched or cached body into the CacheEntry,
 * and the processor then reads it back from the same proxy.
 */
package com.obdavel.core.thread.impl;

import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.thread.IResultProcessor;

import java.util.Map;

/**
 * Everything a task needs to run one request of a DAO and to hand the answer back to it.
 */
public class HttpActionProxy {

    /**
     * GET through HttpClientStack.
     */
    public static final int TYPE_GET = 1;
    /**
     * Image upload: POST through ImgHttpClientStack.
     */
    public static final int TYPE_UPLOAD = 2;
    /**
     * Form POST through HttpClientStack.
     */
    public static final int TYPE_POST = 3;

    private String url;
    /**
     * BitmapDownloadTask adds a non-empty map to an http URL's query string.
     */
    private Map<String, Object> paras;
    private Map<String, String> headers;
    /**
     * ImgHttpTask sends method 1 only for TYPE_GET and 2 for the others, and picks
     * ImgHttpClientStack only for TYPE_UPLOAD.
     */
    private int requestType = TYPE_GET;
    /**
     * ImgHttpTask calls it without a null check, so a proxy run by that task needs one;
     * BitmapDownloadTask skips a null one.
     */
    private IResultProcessor processor;
    private CacheLoad loader;
    /**
     * Also passed to loader.save as the stored entry's lifetime.
     */
    private long cacheTTL;
    /**
     * With a loader and a positive TTL, ImgHttpTask tries the cache under urlCacheKey before any
     * request.
     */
    private boolean requestCache;
    /**
     * A fresh body is saved only when the answer carried no "code" header.
     */
    private boolean cacheData;
    private String urlCacheKey;
    /**
     * Volatile because a task's worker thread writes it while other threads may read the proxy.
     */
    private volatile CacheEntry cacheEntry;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getParas() {
        return paras;
    }

    public void setParas(Map<String, Object> paras) {
        this.paras = paras;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public IResultProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(IResultProcessor processor) {
        this.processor = processor;
    }

    public CacheLoad getLoader() {
        return loader;
    }

    public void setLoader(CacheLoad loader) {
        this.loader = loader;
    }

    public long getCacheTTL() {
        return cacheTTL;
    }

    /**
     * 0 means never answer from the cache.
     */
    public void setCacheTTL(long cacheTTL) {
        this.cacheTTL = cacheTTL;
    }

    public boolean isRequestCache() {
        return requestCache;
    }

    public void setRequestCache(boolean requestCache) {
        this.requestCache = requestCache;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }

    public String getUrlCacheKey() {
        return urlCacheKey;
    }

    public void setUrlCacheKey(String urlCacheKey) {
        this.urlCacheKey = urlCacheKey;
    }

    public CacheEntry getCacheEntry() {
        return cacheEntry;
    }

    public void setCacheEntry(CacheEntry cacheEntry) {
        this.cacheEntry = cacheEntry;
    }
}
