package com.obdavel.core.cache;

/**
 * A response body, fresh from the server or read back from the cache.
 */
public class CacheEntry {

    public byte[] data;
}
