package com.obdavel.core.base.datainterface.impl;

import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.coreutils.URLParamsUtils;
import com.obdavel.core.thread.IResultProcessor;
import com.obdavel.core.thread.Task;
import com.obdavel.core.thread.TaskListener;
import com.obdavel.core.thread.impl.HttpActionProxy;
import com.obdavel.core.thread.impl.ImgHttpTask;

import java.util.HashMap;
import java.util.Map;

/**
 * IDao 封装: a GET request whose answer the subclass parses in onDoInBackgroundProcess; the
 * listener then hears onComplete, or onError with mResult.
 */
public abstract class AbstractGetDao implements IDao<Object>, IResultProcessor {

    protected String URL;
    protected HttpActionProxy proxy;
    protected CacheLoad mCacheLoader;
    protected Result mResult;
    protected String content;
    protected BaseLoadListener loadListener;
    protected Task<HttpActionProxy, Long, Void> task;
    private Map<String, Object> mParamsMap;
    private Map<String, String> mHeaders;
    private String mUrlCacheKey;
    private boolean mAddVerifyKey;
    private boolean mNeedDecodeResponse;
    private int retryCount = 0;

    public AbstractGetDao(String url) {
        this.URL = url;
        proxy = new HttpActionProxy();
        proxy.setCacheTTL(Configuration.getConfiguration().getCacheTTL());
    }

    protected abstract CacheLoad buildCacheLoader();

    /**
     * HttpActionProxy.TYPE_GET here; a POST subclass answers its own type.
     */
    protected int getRequestType() {
        return HttpActionProxy.TYPE_GET;
    }

    @Override
    public void asyncDoAPI() {
        if (mAddVerifyKey && mParamsMap != null && mParamsMap.size() != 0)
            mParamsMap.put(ImgUploadPostDao.KEY, URLParamsUtils.initGeneralKey(URL, mParamsMap));
        // Each call, retries included, starts from a fresh Result and a fresh task.
        mResult = new Result();
        content = null;
        proxy.setLoader(mCacheLoader);
        proxy.setParas(mParamsMap);
        proxy.setHeaders(mHeaders);
        proxy.setProcessor(this);
        proxy.setRequestType(getRequestType());
        proxy.setUrl(URL);
        if (mUrlCacheKey != null) {
            proxy.setUrlCacheKey(mUrlCacheKey);
        } else if (mParamsMap == null || mParamsMap.size() == 0) {
            proxy.setUrlCacheKey(URL);
        } else {
            proxy.setUrlCacheKey(URL + mParamsMap.hashCode());
        }
        task = new ImgHttpTask();
        task.setTaskListener(new TaskListenerImpl());
        task.execute(proxy);
    }

    /**
     * The cache key becomes the URL hash followed by the hash of params as they are now.
     */
    protected void setUrlCacheKey(Map<String, Object> params) {
        mUrlCacheKey = URL.hashCode() + "" + params.hashCode();
    }

    public void putHeader(String name, String value) {
        if (mHeaders == null)
            mHeaders = new HashMap<String, String>();
        mHeaders.put(name, value);
    }

    public void putParams(String key, String value) {
        if (mParamsMap == null)
            mParamsMap = new HashMap<String, Object>();
        mParamsMap.put(key, value);
    }

    public void putAllParams(Map<String, Object> params) {
        if (mParamsMap == null)
            mParamsMap = new HashMap<String, Object>();
        mParamsMap.putAll(params);
    }

    /**
     * The running or last task, null before the first request.
     */
    public Task<HttpActionProxy, Long, Void> getTasks() {
        return task;
    }

    @Override
    public void taskCancel() {
        task.cancel(true);
    }

    @Override
    public void setCacheTTL(long ttl) {
        proxy.setCacheTTL(ttl);
    }

    @Override
    public void needVerifyKey(boolean isNeed) {
        mAddVerifyKey = isNeed;
    }

    @Override
    public void needDecodeResponse(boolean needDecode) {
        mNeedDecodeResponse = needDecode;
    }

    public void isDecode(boolean needDecode) {
        needDecodeResponse(needDecode);
    }

    @Override
    public String decodeResponse(byte[] data) throws Throwable {
        if (mNeedDecodeResponse)
            return SecurityUtils.decodeResponse(new String(data, "UTF-8"));
        return new String(data, "UTF-8");
    }

    /**
     * A null map means no server status and is not an error; otherwise mResult takes the code
     * and message, and anything but 200 is an error.
     */
    protected boolean isServerDataError(HashMap<String, String> status) {
        if (status == null)
            return false;
        mResult = new Result();
        if (!TextUtils.isEmpty(status.get("code")))
            mResult.setCode(Integer.valueOf(status.get("code")));
        mResult.setErrmsg(status.get("errmsg"));
        return mResult.getCode() != 200;
    }

    @Override
    public void registerListener(BaseLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void unRegisterListener(BaseLoadListener listener) {
        loadListener = null;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void isDontLoadFromCache(boolean dontLoadFromCache) {
        proxy.setCacheTTL(0L);
    }

    @Override
    public void setNoCache() {
        mCacheLoader.setNoCache();
        proxy.setRequestCache(false);
        proxy.setCacheData(false);
    }

    @Override
    public void isRequestCache(boolean isRequestCache) {
        proxy.setRequestCache(isRequestCache);
    }

    @Override
    public void isCacheData(boolean isCacheData) {
        proxy.setCacheData(isCacheData);
    }

    protected void _onTaskBegin() {
        if (loadListener != null)
            loadListener.onPrepare();
    }

    protected void _onTaskEnd() {
        if (loadListener == null)
            return;
        if (mResult == null || mResult.getCode() == 200) {
            loadListener.onComplete(IDao.ResultType.SUCCESS);
        } else {
            loadListener.onError(mResult);
        }
    }

    protected void _onTaskCancelled() {
        if (loadListener != null)
            loadListener.onCancel();
    }

    protected void _onTaskFailed(Task.TaskFailed failType) {
        // While retries remain, each failure runs the request again; the listener hears only the
        // last one.
        if (retryCount > 0) {
            retryCount--;
            asyncDoAPI();
            return;
        }
        switch (failType) {
            case HTTPTIMEOUT:
                mResult.setCode(-900007);
                break;
            case NONENETWORK:
                mResult.setCode(-900009);
                break;
            case NORMAL:
                mResult.setCode(-900008);
                break;
            default:
                break;
        }
        if (loadListener != null)
            loadListener.onError(mResult);
    }

    private class TaskListenerImpl implements TaskListener<Long, Void> {
        @Override
        public void onTaskBegin() {
            _onTaskBegin();
        }

        @Override
        public void onTaskEnd(Void result) {
            _onTaskEnd();
        }

        @Override
        public void onTaskCancelled() {
            _onTaskCancelled();
        }

        @Override
        public void onProgressUpdate(Long... values) {
            if (loadListener != null)
                loadListener.onProgress(values[0], values[1]);
        }

        @Override
        public void onTaskFailed(Task.TaskFailed failType) {
            _onTaskFailed(failType);
        }
    }
}
