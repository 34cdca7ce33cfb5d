/*
 * Singleton front end that sends put, get, remove and clear calls to one swappable cache core,
 * which starts as a soft-reference MapCache. changeCoreCache replaces the core for all later calls
 * and ignores null, so it can swap the core but never empty it. Each operation first calls
 * checkCoreCache, which builds a new default core if the field is null.
 */
package com.obdavel.live.sdk.core.memorycache;

import com.obdavel.live.sdk.core.memorycache.impl.MapCache;

/**
 * 内存缓存管理类，执行缓存的get put clear
 * 提供了使用自定义的缓存核心模块的修改接口
 * 使用两次check 来缓存二次检查，如果检查到没有重新赋值的话，默认创建一个MapCache作为缓存核心
 */
public class MemoryCacheManager {

    static private MemoryCacheManager INSTANCE = null;

    // 缓存的核心模块，默认使用MapCache 该成员变量
    // 只在对应的核心缓存发生变化的时候才会重新赋值
    IMCache<Object,Object> mCacheCore = null;

    /**
     * 获取唯一的操作实例
     */
    static public MemoryCacheManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MemoryCacheManager();
        }
        return INSTANCE;
    }

    private MemoryCacheManager() {
        mCacheCore = getDefaultCache();
    }

    /**
     * 切换缓存核心并赋值为 mCacheCore
     */
    public <K ,V> void changeCoreCache(IMCache<K,V> cacheCore) {
        if (cacheCore != null) {
            // The cast is unchecked: later calls pass Object keys and values into the core,
            // whatever K and V it was declared with.
            mCacheCore = (IMCache<Object, Object>)cacheCore;
        }
    }

    /**
     * put 操作
     */
    public void putCache(Object key, Object value) {
        // A null key is ignored here, and getCache returns null for it.
        if (key != null) {
            checkCoreCache();
            mCacheCore.put(key, value);
        }
    }

    /**
     * get 操作
     * @param key key
     */
    public Object getCache(Object key) {
        if (key != null) {
            checkCoreCache();
            return mCacheCore.get(key);
        }
        return null;
    }

    /**
     * 删除某一条内存缓存数据
     */
    public void removeByKey(Object key) {
        if (key != null) {
            checkCoreCache();
            mCacheCore.removeByKey(key);
        }
    }

    /**
     * 清缓存
     */
    public void removeAll() {
        checkCoreCache();
        mCacheCore.clearAll();
    }

    /**
     * 二次赋值
     * 防止出现 mCacheCore 为null的情况
     */
    private void checkCoreCache() {
        if (mCacheCore == null) {
            mCacheCore = getDefaultCache();
        }
    }

    /**
     * 获取默认的内存缓存库
     */
    private IMCache<Object, Object> getDefaultCache() {
        return new MapCache<Object, Object>();
    }
}
