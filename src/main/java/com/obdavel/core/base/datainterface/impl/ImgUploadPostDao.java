/*
 * Base request object that sends params to a URL through an HttpActionProxy and reports progress
 * and results to one BaseLoadListener. Callers fill params with putParams or putAllParams and set
 * options, then call asyncDoAPI, which may add a signature, gives the proxy the cache loader, the
 * params, this object as processor and a cache key, and runs it on a Task. The Task's callbacks
 * pass through TaskListenerImpl to the _on methods, which read mResult, filled by
 * isServerDataError and subclasses while the response is handled, and pick onComplete, onError or
 * onCancel. Subclasses supply the cache loader and may override the task, request type and cache
 * key.
 */
package com.obdavel.core.base.datainterface.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * IDao 封装,上传图片并回传参数
 */

@SuppressWarnings("unchecked")
public abstract class ImgUploadPostDao<T> implements IDao<T>, IResultProcessor {
    public static final String KEY = "sign";
    protected String URL;
    protected HttpActionProxy proxy;
    private Map<String, Object> mParamsMap;// 传入参数
    protected BaseLoadListener loadListener;
    protected CacheLoad mCacheLoader;
    private boolean mAddVerifyKey;
    private boolean mNeedDecodeResponse;
    protected Result mResult;
    protected Task<HttpActionProxy, Long, Void> task;
    /**
     * Remaining automatic re-sends after a failure; each one spends a unit in _onTaskFailed.
     */
    private int retryCount = 0;
    protected String mTaskKey;
    protected String content;

    public void setTaskKey(String taskKey) {
        this.mTaskKey = taskKey;
    }

    /**
     * False before asyncDoAPI has created a task; taskKey is looked up in the ImgHttpTask core
     * pool.
     */
    public boolean isDone(String taskKey) {
        if (task != null)
            return task.isDone(ImgHttpTask.CORE_POOL_NAME, taskKey);
        else
            return false;
    }

    public void cancelTask(String taskKey) {
        if (task != null)
            Task.cancleTask(ImgHttpTask.CORE_POOL_NAME, taskKey);
    }

    public ImgUploadPostDao(String URL) {
        this.URL = URL;
        proxy = new HttpActionProxy();
        proxy.setCacheTTL(Configuration.getConfiguration()
                .getCacheTTL());
    }

    @Override
    public void asyncDoAPI() {

        // The signature is added first so it goes out with the params and also changes the
        // hashCode used for the cache key below.
        verifyKey();

        // A fresh Result per call means a retry does not carry over the code from the failed
        // attempt.
        mResult = new Result();

        proxy.setLoader(mCacheLoader);
        proxy.setParas(mParamsMap);
        proxy.setProcessor(this);
        // 图片上传请求类型
        // A subclass that sends another kind of request returns it from getRequestType.
        proxy.setRequestType(getRequestType());
        proxy.setUrl(URL);
        // The cache key is URL alone without params, else URL plus the map hashCode, e.g. "/up"
        // and 123 give "/up123"; different params with equal hashes share a key.
        // A subclass's own key from getUrlCacheKey comes before both.
        if (getUrlCacheKey() != null) {
            proxy.setUrlCacheKey(getUrlCacheKey());
        } else if (mParamsMap == null || mParamsMap.size() == 0) {
            proxy.setUrlCacheKey(URL);
        } else {
            proxy.setUrlCacheKey(URL + mParamsMap.hashCode());
        }
        // Without a subclass task a new ImgHttpTask is made on each call, so a retry runs on a new
        // task.
        task = getTask() == null ? new ImgHttpTask() : getTask();
        if (!TextUtils.isEmpty(mTaskKey))
            task.setTaskKey(mTaskKey);
        task.setTaskListener(new TaskListenerImpl());
        task.execute(proxy);
    }

    protected Task<HttpActionProxy, Long, Void> getTask() {
        return null;
    }

    protected int getRequestType() {
        return HttpActionProxy.TYPE_UPLOAD;
    }

    /**
     * null: the key is made from URL and params.
     */
    protected String getUrlCacheKey() {
        return null;
    }

    protected abstract CacheLoad buildCacheLoader();

    @Override
    public void setCacheTTL(long cacheTTL) {
        proxy.setCacheTTL(cacheTTL);
    }

    @Override
    public void taskCancel() {
        // task is only set by asyncDoAPI, so this must be called after it.
        task.cancel(true);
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

    public void putAllParams(Object params) {
        if (mParamsMap == null)
            mParamsMap = new HashMap<String, Object>();
        mParamsMap.putAll(paserParamsFromObj(params));
    }

    @Override
    public void needVerifyKey(boolean isNeed) {
        mAddVerifyKey = isNeed;
    }

    @Override
    public void needDecodeResponse(boolean mNeedDecodeResponse) {
        this.mNeedDecodeResponse = mNeedDecodeResponse;
    }

    @Override
    public String decodeResponse(byte[] data) throws Throwable {
        String content = "";
        if (mNeedDecodeResponse) {
            content = SecurityUtils.decodeResponse(new String(data, "UTF-8"));
        } else {
            content = new String(data, "utf-8");
        }
        return content;
    }

    /**
     * Converts any object by a Gson round trip to JSON and back into a map, so null fields are
     * left out and numbers arrive as Double, e.g. an int page of 2 becomes 2.0.
     */
    private Map<String, Object> paserParamsFromObj(Object obj) {
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        return gson.fromJson(json,
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }

    /**
     * Null status counts as success and leaves mResult as it is. Otherwise mResult is replaced
     * from the "code" and "errormsg" entries, and any code but 200 is an error; a non-numeric code
     * makes Integer.valueOf throw NumberFormatException.
     */
    protected boolean isServerDataError(HashMap<String, String> status) {
        if (status == null)
            return false;

        String code = status.get("code");
        String errorMsg = status.get("errormsg");

        mResult = new Result();
        if (!TextUtils.isEmpty(code))
            mResult.setCode(Integer.valueOf(code));
        mResult.setErrmsg(errorMsg);
        return mResult.getCode() != 200;
    }

    @Override
    public void registerListener(BaseLoadListener baseLoadListener) {
        loadListener = baseLoadListener;
    }

    /**
     * Clears whatever listener is registered, whichever one is passed in.
     */
    @Override
    public void unRegisterListener(BaseLoadListener baseLoadListener) {
        loadListener = null;
    }


    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 如果传入的param非空，则设定SINGKEY中
     */

    private void verifyKey() {
        // Runs only when needVerifyKey(true) was set and there are params; the "sign" entry is
        // computed by URLParamsUtils from the URL and the current map.
        if (!mAddVerifyKey)
            return;

        if (mParamsMap == null || mParamsMap.size() == 0)
            return;

        mParamsMap.put(KEY, URLParamsUtils.initGeneralKey(URL, mParamsMap));
    }

    protected void _onTaskBegin() {
        if (loadListener != null)
            loadListener.onPrepare();
    }

    /**
     * With no mResult the end is treated as success; otherwise only code 200 gives onComplete, and
     * any other code goes to onError with the Result.
     */
    protected void _onTaskEnd() {
        if (loadListener != null) {
            if (mResult != null) {
                if (mResult.getCode() == 200 ) {
                    loadListener.onComplete(IDao.ResultType.SUCCESS);
                } else {

                    loadListener.onError(mResult);
                }
            } else {
                loadListener.onComplete(IDao.ResultType.SUCCESS);
            }

        }
    }

    protected void _onTaskCancelled() {
        if (loadListener != null)
            loadListener.onCancel();
    }

    /**
     * While retries remain, a unit is spent and asyncDoAPI runs again instead of reporting, so the
     * listener sees only the last attempt's failure. After that the failure type sets one of three
     * negative codes; other types keep the current code.
     */
    protected void _onTaskFailed(Task.TaskFailed faileType) {
        if (retryCount > 0) {
            retryCount--;
            this.asyncDoAPI();
            return;
        }
        switch (faileType) {
            case HTTPTIMEOUT:// 连接超时
                mResult.setCode(-900007);
                break;
            case NONENETWORK:// 无网络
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

    protected void _onProgress(Long length, Long total) {
        if (loadListener != null)
            loadListener.onProgress(length, total);
    }

    @Override
    public void isDontLoadFromCache(boolean dontLoadfromCache) {
        // Passing false changes nothing; true sets the TTL to 0.
        if (dontLoadfromCache)
            proxy.setCacheTTL(0L);
    }

    @Override
    public void setNoCache() {
        // Relies on the subclass having set mCacheLoader through buildCacheLoader, as
        // BasicPostImgDao's constructors do.
        mCacheLoader.setNoCache();
    }

    @Override
    public void isRequestCache(boolean isRequestCache) {
        proxy.setRequestCache(isRequestCache);
    }

    @Override
    public void isCacheData(boolean isCacheData) {
        proxy.setCacheData(isCacheData);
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
            // Expects at least two values, read as length then total.
            _onProgress(values[0], values[1]);
        }

        @Override
        public void onTaskFailed(Task.TaskFailed failType) {
            _onTaskFailed(failType);
        }
    }
}
