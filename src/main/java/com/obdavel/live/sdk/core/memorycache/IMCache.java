/*
 * Key-value cache contract that the managers use to store, fetch, test, remove and clear entries.
 */
package com.obdavel.live.sdk.core.memorycache;

public interface IMCache<K, V> {

    public void put(K key, V value);

    public V get(K key);


    public boolean containsKey(K key);

    public void removeByKey(K key);

    public void clearAll();

}
