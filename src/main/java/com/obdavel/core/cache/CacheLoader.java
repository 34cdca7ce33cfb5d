/*
 * Implements CacheLoad over CacheControllerManager. save stores the body as UTF-8 text and records
 * now plus ttl as the key's expiry. load turns that text back into bytes while isExpire reports
 * the key as valid. setNoCache switches off both directions, with no call to turn it back on.
 * Example: a save at time 1000 with ttl 300000 records expiry 301000.
 */
package com.obdavel.core.cache;

import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.datacache.impl.CacheControllerManager;

/**
 * Caches response bodies as text in the disk cache, each with an absolute expiry time.
 */
public class CacheLoader implements CacheLoad {

    private final CacheControllerManager mDiskCache;

    private boolean mNoCache;

    public CacheLoader(CacheControllerManager diskCache) {
        mDiskCache = diskCache;
    }

    @Override
    public void setNoCache() {
        mNoCache = true;
    }

    @Override
    public CacheEntry load(String key) {
        // Expiry is checked before any read, so an expired key gives null.
        if (mNoCache || mDiskCache.isExpire(key))
            return null;
        Object saved = mDiskCache.getCacheData(key);
        // Saved text that is empty counts as a miss, like none at all.
        if (saved == null || saved.toString().isEmpty())
            return null;
        CacheEntry entry = new CacheEntry();
        try {
            entry.data = saved.toString().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
        return entry;
    }

    @Override
    public void save(String key, byte[] data, long ttl) {
        // Null data saves nothing and leaves any older entry and its expiry as they were.
        if (mNoCache || data == null)
            return;
        try {
            mDiskCache.cacheData(key, new String(data, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        mDiskCache.setCacheTTlTime(key, System.currentTimeMillis() + ttl);
    }
}
