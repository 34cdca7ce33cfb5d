/*
 * Upload request that turns its response into one typed item. Each constructor builds a disk-cache
 * loader from Configuration. onDoInBackgroundProcess checks the server status, decodes the body to
 * text, then either keeps that text or parses it with Gson into clazz, and getItem returns the
 * result afterward. Failures are reported only by setting mResult's code, which the base class
 * later hands to the listener.
 */
package com.obdavel.core.base.datainterface.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.cache.CacheLoader;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.thread.impl.HttpActionProxy;

import java.util.HashMap;
import java.util.Map;

public class BasicPostImgDao<T> extends ImgUploadPostDao<T> {
    private T item;
    private Class<T> clazz;

    public BasicPostImgDao(String URL) {
        super(URL);
        if (mCacheLoader == null)
            mCacheLoader = buildCacheLoader();
    }

    public BasicPostImgDao(String URL, Class<T> clazz) {
        super(URL);
        this.clazz = clazz;
        if (mCacheLoader == null)
            mCacheLoader = buildCacheLoader();
    }

    @Override
    public void putParams(String key, String value) {
        super.putParams(key, value);
    }

    @Override
    public void putAllParams(Map<String, Object> params) {
        super.putAllParams(params);
    }

    @Override
    public void putAllParams(Object params) {
        super.putAllParams(params);
    }

    @Override
    public void onDoInBackgroundProcess(HttpActionProxy httpActionProxy, HashMap<String, String> status) {
        if (isServerDataError(status))
            return;
        CacheEntry backGroundCacheEntry = httpActionProxy.getCacheEntry();
        // If decoding throws, content keeps its earlier value; on the first run that is null, so
        // the empty check below replaces ERROR_DECODE with ERROR_PARSE.
        try {
            content = decodeResponse(backGroundCacheEntry.data);
        } catch (Throwable e) {
            e.printStackTrace();
            mResult.setCode(ParamsContants.ERROR_DECODE);
        }
        if (TextUtils.isEmpty(content)) {
            mResult.setCode(ParamsContants.ERROR_PARSE);
            return;
        }

        try {
            if (String.class.equals(clazz)) {
                item = (T) content;
            } else {
                // With a null clazz, as left by the one-argument constructor, item stays null and
                // no error code is set.
                if(clazz != null){
                    item = new Gson().fromJson(content, clazz);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mResult.setCode(ParamsContants.ERROR_PARSE);
        }
    }

    public T getItem() {
        return item;
    }

    @Override
    protected CacheLoad buildCacheLoader() {
        return new CacheLoader(Configuration.getConfiguration().getDiskCache());
    }

}
