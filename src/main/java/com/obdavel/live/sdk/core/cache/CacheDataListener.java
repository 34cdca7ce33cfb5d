/*
 * Receives the outcome of a cache lookup: a list or a single object through onComplete, or a
 * Result through onCacheError.
 */
package com.obdavel.live.sdk.core.cache;

import com.obdavel.core.base.datainterface.impl.support.Result;

import java.util.List;

public interface CacheDataListener<T> {
    /**
     * 集
     *
     * @param data
     */
    public void onComplete(List<T> data);

    /**
     * 单独对象
     *
     * @param data
     */
    public void onComplete(T data);

    public void onCacheError(Result result);
}
