package com.obdavel.core.base.datainterface;

import com.obdavel.core.cache.CacheEntry;

/**
 * Where a DAO's responses are cached between requests.
 */
public interface CacheLoad {

    /**
     * Turns the cache off: nothing is read from or written to it any more.
     */
    void setNoCache();

    /**
     * The entry saved under key while its TTL lasts, else null.
     */
    CacheEntry load(String key);

    /**
     * Saves a response body under key for ttl milliseconds.
     */
    void save(String key, byte[] data, long ttl);
}
