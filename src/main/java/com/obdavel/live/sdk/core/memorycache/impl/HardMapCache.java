/*
 * Keeps entries in a plain HashMap with strong references, so a value stays until it is removed or
 * cleared, unlike the soft references in MapCache.
 */
package com.obdavel.live.sdk.core.memorycache.impl;

import com.obdavel.live.sdk.core.memorycache.IMCache;

import java.util.HashMap;

/**
 * @Description: 硬引用缓存实现
 */
public class HardMapCache<K, V> implements IMCache<K, V> {

	/*硬引用的核心存储HashMap*/
    private HashMap<K, V> cachePool = null;

    /**
     * 构造函数
     */
    public HardMapCache() {
        super();
        cachePool = new HashMap<K, V>();
    }

    @Override
    public void put(K key, V value) {
        // HashMap accepts null keys and values, and putting an existing key replaces its value.
        cachePool.put(key, value);
    }

    @Override
    public V get(K key) {
        return cachePool.get(key);
    }

    @Override
    public boolean containsKey(K key) {
        return cachePool.containsKey(key);
    }

    @Override
    public void removeByKey(K key) {
        cachePool.remove(key);
    }

    @Override
    public void clearAll() {
        cachePool.clear();
    }
}
