package com.obdavel.core.store.impl;

import com.alibaba.fastjson.JSON;
import com.obdavel.core.security.StoreSecurity;
import com.obdavel.core.store.Store;

/**
 * Saves each object as a JSON file under the controller's path and reads it back by type.
 */
public class JsonStore extends FileStore implements Store<Object> {

    public JsonStore(String path, StoreSecurity security) {
        super(path, ".json");
    }

    /**
     * Replaces whatever the key held.
     */
    @Override
    public void save(String key, Object target) {
        write(key, JSON.toJSONString(target), false);
    }

    @Override
    public <U> U load(Class<U> type, String key) {
        String text = read(key);
        if (text == null) {
            return null;
        }
        return JSON.parseObject(text, type);
    }
}
