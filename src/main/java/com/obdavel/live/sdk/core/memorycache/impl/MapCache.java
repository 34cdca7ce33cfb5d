/*
 * Caches values through soft references, so the garbage collector may reclaim them under memory
 * pressure. Each put wraps the value in a KeyedSoftReference that is registered with a shared
 * ReferenceQueue. Once a value is collected, its reference is queued; clearSr runs at the start of
 * every read and removal, drains the queue and drops the stale map entries by their stored key.
 * put itself does not drain the queue.
 */
package com.obdavel.live.sdk.core.memorycache.impl;

import com.obdavel.live.sdk.core.memorycache.IMCache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 基于软引用的缓存实现，用于空间不够的时候GC软引用已经回收的对象，防止 Out of memory
 * 
 */
public class MapCache<K, V> implements IMCache<K, V> {

    /*软引用的核心存储HashMap*/
    private HashMap<K, SoftReference<V>> cachePool = new HashMap<K, SoftReference<V>>();

    /* 当向系统申请的空间不足的时候，已经被回收的引用会被加入到该ReferenceQueue当中*/
    private ReferenceQueue<V> queue = new ReferenceQueue<V>();

    public MapCache(){
        super();
    }

    /**
     * put的时候，不但向map里放数据（key->SoftReference<value>），同时把这个SoftReference注册到queue，被回收后可通过其中的key清理map
     */
    @Override
    public void put(K key, V value) {
        KeyedSoftReference<K, V> keyedSoftReference = new KeyedSoftReference<K, V>(key, value, queue);
        cachePool.put(key, keyedSoftReference);
    }

    @Override
    public V get(K key) {
        // 调用clearSr，把被GC回收的引用同步在hashmap里面进行remove操作，否则SoftReference的对象也一直是一个无用空间
        clearSr();
        KeyedSoftReference<K, V> keyedSoftReference = (KeyedSoftReference<K, V>) cachePool.get(key);// 因为没有当内存不足才会被GC回收，所以一般不为null
        if (null != keyedSoftReference) {
            // This can still return null when the value was collected after clearSr ran, or before
            // its reference reached the queue.
            return keyedSoftReference.get();
        }
        return null;
    }

    @Override
    public boolean containsKey(K key) {
        clearSr();
        KeyedSoftReference<K, V> keyedSoftReference = (KeyedSoftReference<K, V>) cachePool.get(key);
        if (null == keyedSoftReference) {
            return false;
        } else {
            // An entry that is still mapped but whose value was already collected counts as
            // absent.
            return keyedSoftReference.get() != null;
        }
    }

    @Override
    public void removeByKey(K key) {
        clearSr();
        cachePool.remove(key);
    }

    @Override
    public void clearAll() {
        clearSr();
        cachePool.clear();
    }

    // 当内存不足的时候，会将已经被GC回收的软引用从hashmap中去除或者主动get和containsKey 的时候没用的对象也会被去除
    private void clearSr() {
        KeyedSoftReference<K, V> poll = (KeyedSoftReference<K, V>) queue.poll();
        while (null != poll) {// 去掉已经被自动回收的引用对象
            // A key put again since holds a newer reference, which stays.
            if (cachePool.get(poll.key) == poll)
                cachePool.remove(poll.key);
            poll = (KeyedSoftReference<K, V>) queue.poll();
        }
    }

    /*
     * put的时候就是构造KeyedSoftReference，把构造的KeyedSoftReference放到cachePool中去，
     * 也就是说cachePool的value是该对象 可以在构造函数中初始化key
     */
    class KeyedSoftReference<K, V> extends SoftReference<V> {
        public K key = null;

        /**
         * Keeping the key in the reference is what lets clearSr find the map entry from a
         * reference it takes off the queue.
         */
        public KeyedSoftReference(K k, V v, ReferenceQueue<? super V> q) {
            super(v, q);
            key = k;
        }
    }
}
