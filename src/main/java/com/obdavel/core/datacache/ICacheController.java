package com.obdavel.core.datacache;

import com.obdavel.core.store.Store;

/**
 * A cache over one store: save, read, delete and clear by key.
 */
public interface ICacheController<O, T extends Store<O>> {

    void saveData(String key, O target);

    void updataData(String key, O target);

    O getData(String key);

    <U> U getData(String key, Class<U> type);

    void deleteData(String key);

    void clearAllData();
}
