package com.obdavel.core.store;

/**
 * Keyed storage behind a cache controller.
 */
public interface Store<O> {

    /**
     * Stores the target under the key (each store decides whether it replaces or appends).
     */
    void save(String key, O target);

    /**
     * Reads the key back as the given type, or null when nothing is stored.
     */
    <U> U load(Class<U> type, String key);

    void delete(String key);

    /**
     * Removes every entry of this store.
     */
    void clear();
}
