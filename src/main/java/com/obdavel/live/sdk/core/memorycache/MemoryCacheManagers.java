/*
 * Singleton that keeps one cache core per MemCacheType, keyed by the type's Value() string, and
 * sends each operation to the core of the requested type. The constructor registers a
 * soft-reference MapCache and a strong-reference HardMapCache; changeCoreCache swaps a core and
 * deleteCoreCache removes one. If a type has no core, put, remove and clear do nothing and
 * getCache returns null, because there is no fallback core here.
 */
package com.obdavel.live.sdk.core.memorycache;

import com.obdavel.live.sdk.core.memorycache.impl.HardMapCache;
import com.obdavel.live.sdk.core.memorycache.impl.MapCache;

import java.util.HashMap;

/**
 * 内存缓存管理类，执行缓存的get put clear
 * 提供了使用自定义的缓存核心模块的修改接口
 * 按缓存类型分别保存缓存核心，默认包含软引用缓存和硬引用缓存
 */
public class MemoryCacheManagers {

    static private MemoryCacheManagers INSTANCE = null;

    // 各缓存类型对应的核心模块，默认软引用类型使用MapCache，硬引用类型使用HardMapCache
    HashMap<String, IMCache<Object, Object>> mCacheCores = new HashMap<String, IMCache<Object, Object>>();

    /**
     * 获取唯一的操作实例
     */
    static public MemoryCacheManagers getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MemoryCacheManagers();
        }
        return INSTANCE;
    }

    private MemoryCacheManagers() {
        mCacheCores.put(MemCacheType.SOFTREFERENCECACHE.Value(), getDefaultCache());
        mCacheCores.put(MemCacheType.HARDCACHE.Value(), new HardMapCache<Object, Object>());
    }

    /**
     * 切换某个类型的缓存核心
     */
    public void changeCoreCache(MemCacheType memCacheType, IMCache<Object, Object> cacheCore) {
        if (cacheCore != null) {
            // Replacing a core drops the old one together with its entries; a null core is
            // ignored, so deleteCoreCache is the only way to unregister a type.
            mCacheCores.put(memCacheType.Value(), cacheCore);
        }
    }

    /**
     * 移除某个缓存核心
     */
    public void deleteCoreCache(MemCacheType memCacheType) {
        // Once the core is removed, every operation on this type does nothing until
        // changeCoreCache registers a new core.
        mCacheCores.remove(memCacheType.Value());
    }

    /**
     * put 操作
     */
    public void putCache(MemCacheType memCacheType, Object key, Object value) {
        if (key != null) {
            IMCache<Object, Object> cacheCore = mCacheCores.get(memCacheType.Value());
            if (cacheCore != null) {
                cacheCore.put(key, value);
            }
        }
    }

    /**
     * get 操作
     *
     * @param key key
     */
    public Object getCache(MemCacheType memCacheType, Object key) {
        if (key != null) {
            IMCache<Object, Object> cacheCore = mCacheCores.get(memCacheType.Value());
            if (cacheCore != null) {
                return cacheCore.get(key);
            }
            // Callers cannot tell this null apart from a missing entry or a stored null value.
            return null;
        }
        return null;
    }

    /**
     * 删除某一条内存缓存数据
     */
    public void removeByKey(MemCacheType memCacheType, Object key) {
        if (key != null) {
            IMCache<Object, Object> cacheCore = mCacheCores.get(memCacheType.Value());
            if (cacheCore != null) {
                cacheCore.removeByKey(key);
            }
        }
    }

    /**
     * 清缓存
     */
    public void removeAll(MemCacheType memCacheType) {
        IMCache<Object, Object> cacheCore = mCacheCores.get(memCacheType.Value());
        if (cacheCore != null) {
            cacheCore.clearAll();
        }
    }

    /**
     * 获取默认的内存缓存库
     */
    private IMCache<Object, Object> getDefaultCache() {
        return new MapCache<Object, Object>();
    }
}
