/*
 * Base for cache controllers. The constructor asks the subclass for a store through initCoreStore,
 * and every operation forwards to that store. Subclasses supply only the store; reads, writes,
 * deletes and clears all share this forwarding.
 */
package com.obdavel.core.datacache;

import com.obdavel.core.security.StoreSecurity;
import com.obdavel.core.store.Store;

/**
 * Runs every cache operation on the store that the subclass builds in initCoreStore. Without a
 * store, writes do nothing and reads return null.
 */
public abstract class ACacheController<O, T extends Store<O>> implements ICacheController<O, T> {

    protected T mStore;

    public ACacheController(String path, StoreSecurity security) {
        // Runs inside the superclass constructor, before any subclass field is set, so
        // initCoreStore should build the store from its arguments alone.
        mStore = initCoreStore(path, security);
    }

    public abstract T initCoreStore(String path, StoreSecurity security);

    @Override
    public void saveData(String key, O target) {
        if (mStore != null) {
            mStore.save(key, target);
        }
    }

    @Override
    public void updataData(String key, O target) {
        // No separate update path: a key that does not exist yet is created.
        saveData(key, target);
    }

    @Override
    public O getData(String key) {
        if (mStore != null) {
            // The untyped read asks the store for Object.class and casts the result to O without a
            // check.
            return (O) mStore.load(Object.class, key);
        }
        return null;
    }

    @Override
    public <U> U getData(String key, Class<U> type) {
        if (mStore != null) {
            return mStore.load(type, key);
        }
        return null;
    }

    @Override
    public void deleteData(String key) {
        if (mStore != null) {
            mStore.delete(key);
        }
    }

    @Override
    public void clearAllData() {
        if (mStore != null) {
            mStore.clear();
        }
    }
}
