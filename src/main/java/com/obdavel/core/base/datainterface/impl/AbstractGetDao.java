package com.obdavel.core.base.datainterface.impl;

import com.obdavel.core.thread.Task;
import com.obdavel.core.thread.impl.HttpActionProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * IDao 封装
 * A GET request, run as ImgUploadPostDao runs its upload, whose answer the subclass
 * parses in onDoInBackgroundProcess; the listener then hears onComplete, or onError with mResult.
 */
public abstract class AbstractGetDao extends ImgUploadPostDao<Object> {

    private Map<String, String> mHeaders;

    private String mUrlCacheKey;

    /** The URL given to the constructor, before any suffix; the cache readers key on it. */
    private final String mGivenUrl;

    public AbstractGetDao(String url) {
        super(url);
        mGivenUrl = url;
    }

    @Override
    protected int getRequestType() {
        return HttpActionProxy.TYPE_GET;
    }

    @Override
    public void asyncDoAPI() {
        // Each answer is decoded afresh: a body that fails to decode leaves no earlier content.
        content = null;
        super.asyncDoAPI();
    }

    /**
     * The cache key becomes the hash of the constructor's URL (URL when that was null) followed by
     * the hash of params as they are now.
     */
    protected void setUrlCacheKey(Map<String, Object> params) {
        mUrlCacheKey = (mGivenUrl != null ? mGivenUrl : URL).hashCode() + "" + params.hashCode();
    }

    @Override
    protected String getUrlCacheKey() {
        return mUrlCacheKey;
    }

    public void putHeader(String name, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<String, String>();
            proxy.setHeaders(mHeaders);
        }
        mHeaders.put(name, value);
    }

    public void isDecode(boolean needDecode) {
        needDecodeResponse(needDecode);
    }

    /**
     * The running or last task, null before the first request.
     */
    public Task<HttpActionProxy, Long, Void> getTasks() {
        return task;
    }
}
