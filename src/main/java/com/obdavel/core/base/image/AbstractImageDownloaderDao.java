/*
 * Downloads one image with an HTTP GET, running an HttpActionProxy through a BitmapDownloadTask
 * and reporting progress to a single registered BaseLoadListener. Callers add parameters with
 * putParams or putAllParams, set the signing, decoding and cache flags, then call asyncDoAPI,
 * which signs the parameters, sets up the shared proxy and starts a new task. TaskListenerImpl
 * passes each task callback to the matching _on method. A failure re-runs asyncDoAPI while retries
 * remain and otherwise reports a negative error code. mResult is shared state: asyncDoAPI resets
 * it, isServerDataError fills it, and _onTaskEnd and _onTaskFailed read it.
 */
package com.obdavel.core.base.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.SecurityUtils;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.coreutils.URLParamsUtils;
import com.obdavel.core.security.Base;
import com.obdavel.core.thread.IResultProcessor;
import com.obdavel.core.thread.Task;
import com.obdavel.core.thread.TaskListener;
import com.obdavel.core.thread.impl.BitmapDownloadTask;
import com.obdavel.core.thread.impl.HttpActionProxy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片下载抽象类
 */
public abstract class AbstractImageDownloaderDao<T> implements IDao<T>, IResultProcessor {

	protected String URL;

	protected HttpActionProxy proxy;

	protected BaseLoadListener loadListener;

	protected Task<HttpActionProxy, Long, Bitmap> task;

	private Map<String, Object> mParamsMap;

	private boolean mAddVerifyKey = true;

	protected Result mResult;

	private boolean mNeedDecodeResponse;

	// 错误重试次数
	private int retryCount = 0;

	protected String content;

	protected CacheLoad mCacheLoader;

	public AbstractImageDownloaderDao(String URL) {
		this.URL = URL;
		proxy = new HttpActionProxy();
		// The default TTL comes from the global configuration, and setCacheTTL or
		// isDontLoadFromCache can replace it before the request starts.
		proxy.setCacheTTL(Configuration.getConfiguration().getCacheTTL());
	}

	/**
	 * 构建缓存加载器
	 * 
	 * @return CacheLoad
	 */
	protected abstract CacheLoad buildCacheLoader();

	protected Task<HttpActionProxy, Long, Void> getTask() {
		return null;
	}

	public void asyncDoAPI() {
		// Signed first, so the "key" entry is sent and is part of the cache key below.
		verifyKey();
		content = null;
		// A new Result for each attempt, so error data from an earlier request is not carried
		// over.
		mResult = new Result();
		proxy.setLoader(mCacheLoader);
		proxy.setParas(mParamsMap);
		proxy.setProcessor(this);
		proxy.setRequestType(HttpActionProxy.TYPE_GET);
		proxy.setUrl(URL);
		// With no parameters the cache key is the URL alone; otherwise the map's hashCode is
		// appended, so each set of parameters gets its own cache entry.
		if (mParamsMap == null || mParamsMap.size() == 0) {
			proxy.setUrlCacheKey(URL);
		} else {
			proxy.setUrlCacheKey(URL + mParamsMap.hashCode());
		}

		// A new task is created on every call, including retries, and taskCancel acts on the
		// latest one, so taskCancel is only usable once asyncDoAPI has run.
		task = new BitmapDownloadTask();
		task.setTaskListener(new TaskListenerImpl());
		task.execute(proxy);
	}

	@Override
	public void setCacheTTL(long lTTL) {
		proxy.setCacheTTL(lTTL);
	}

	@Override
	public void registerListener(BaseLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void unRegisterListener(BaseLoadListener loadListener) {
		// The listener is cleared whatever argument is passed.
		this.loadListener = null;
	}

	public void putParams(String key, String value) {
		if (mParamsMap == null) {
			mParamsMap = new HashMap<String, Object>();
		}
		mParamsMap.put(key, value);
	}

	public void putAllParams(Map<String, Object> params) {
		if (mParamsMap == null) {
			mParamsMap = new HashMap<String, Object>();
		}
		mParamsMap.putAll(params);
	}

	public void putAllParams(Object params) {
		if (mParamsMap == null) {
			mParamsMap = new HashMap<String, Object>();
		}
		// Gson turns the object's fields into map entries; as untyped values, JSON numbers come
		// back as Double, so a field page = 2 becomes the entry page = 2.0.
		mParamsMap.putAll(paserParamsFromObj(params));

	}

	private Map<String, Object> paserParamsFromObj(Object params) {
		Gson gson = new Gson();
		Type type = new TypeToken<Map<String, Object>>() {
		}.getType();
		String json = gson.toJson(params);
		return gson.fromJson(json, type);
	}

	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void needVerifyKey(boolean addVerifyKey) {
		this.mAddVerifyKey = addVerifyKey;
	}

	public void taskCancel() {
		// Requires a prior asyncDoAPI call, because task is only assigned there.
		task.cancel(true);
	}

	@Override
	public void setNoCache() {
		mCacheLoader.setNoCache();
	}

	@Override
	public void isDontLoadFromCache(boolean isDontLoadFromCache) {
		// Passing false leaves the current TTL as it is and does not restore an earlier one.
		if (isDontLoadFromCache) {
			proxy.setCacheTTL(0L);
		}
	}

	private void verifyKey() {
		if (!mAddVerifyKey) {
			return;
		}
		// Only a non-empty map is signed. On a retry the map already holds the previous "key"
		// entry when the new key is computed, and the new key replaces it.
		if (mParamsMap != null && mParamsMap.size() != 0) {
			mParamsMap.put("key", URLParamsUtils.initGeneralKey(URL, mParamsMap));
		}
	}

	/**
	 * 是否需要解密返回数据
	 * 
	 * @param needDecodeResponse
	 */
	public void needDecodeResponse(boolean needDecodeResponse) {
		mNeedDecodeResponse = needDecodeResponse;
	}

	@Override
	public String decodeResponse(byte[] content) throws Throwable {
		String decoded = "";
		// SecurityUtils decodes the response only when needDecodeResponse(true) was called;
		// otherwise the bytes are returned as plain UTF-8 text.
		if (mNeedDecodeResponse) {
			decoded = SecurityUtils.decodeResponse(new String(content, "UTF-8"));
		} else {
			decoded = new String(content, "utf-8");
		}

		return decoded;
	}

	protected void _onTaskBegin() {
		if (loadListener != null) {
			loadListener.onPrepare();
		}
	}

	protected void _onTaskEnd() {
		if (loadListener != null) {
			// Any code other than 200 goes to onError; a null mResult counts as success.
			if (mResult != null && mResult.getCode() != 200) {
				loadListener.onError(mResult);
			} else {
				loadListener.onComplete(ResultType.SUCCESS);
			}
		}
	}

	protected void _onTaskCancelled() {
		if (loadListener != null) {
			loadListener.onCancel();
		}
	}

	/**
	 * Reads "code" and "errmsg" from the server map into a new mResult and returns true when the
	 * code is not 200. A missing code leaves Result's default code, and a non-numeric code makes
	 * Integer.valueOf throw out of this method.
	 */
	protected boolean isServerDataError(HashMap<String, String> data) {
		if (data == null) {
			return false;
		}

		String code = data.get("code");
		String errmsg = data.get("errmsg");
		mResult = new Result();
		if (!TextUtils.isEmpty(code)) {
			mResult.setCode(Integer.valueOf(code));
		}
		try {
			// The message is decoded with Base when possible; if decoding fails or gives null, the
			// raw text is kept.
			byte[] decodedata = Base.decode(errmsg);
			if (decodedata != null) {
				errmsg = new String(decodedata, "UTF-8");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		mResult.setErrmsg(errmsg);

		return mResult.getCode() != 200;
	}

	protected void _onTaskFailed(Task.TaskFailed failed) {
		// retryCount is never reset by asyncDoAPI, so the budget lasts for the object's lifetime:
		// with a count of 2, two failures re-request and the third is reported.
		if (retryCount > 0) {
			retryCount -= 1;
			asyncDoAPI();
			return;
		}

		// Other failure kinds leave mResult's code unchanged.
		switch (failed) {
		case HTTPTIMEOUT:
			mResult.setCode(-900007);
			break;
		case NONENETWORK:
			mResult.setCode(-900009);
			break;
		case NORMAL:
			mResult.setCode(-900008);
			break;
		}
		if (loadListener != null) {
			loadListener.onError(mResult);
		}
	}

	protected void _onProgress(Long currentProgress, Long maxProgress) {
		if (loadListener != null) {
			loadListener.onProgress(currentProgress, maxProgress);
		}
	}

	private class TaskListenerImpl implements TaskListener<Long, Bitmap> {

		@Override
		public void onTaskBegin() {
			_onTaskBegin();
		}

		@Override
		public void onTaskCancelled() {
			_onTaskCancelled();
		}

		@Override
		public void onTaskFailed(Task.TaskFailed failed) {
			_onTaskFailed(failed);
		}

		@Override
		public void onTaskEnd(Bitmap mBitmap) {
			_onTaskEnd();
		}

		@Override
		public void onProgressUpdate(Long... values) {
			// The task must publish progress as [current, max].
			_onProgress(values[0], values[1]);
		}
	}

}
