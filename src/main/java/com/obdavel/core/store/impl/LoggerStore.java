package com.obdavel.core.store.impl;

import com.obdavel.core.security.StoreSecurity;
import com.obdavel.core.store.Store;

/**
 * Appends each saved text as a line to the key's log file; load gives back all lines.
 */
public class LoggerStore extends FileStore implements Store<String> {

    public LoggerStore(String path, StoreSecurity security) {
        super(path, ".log");
    }

    @Override
    public void save(String key, String target) {
        write(key, target + "\n", true);
    }

    @Override
    public <U> U load(Class<U> type, String key) {
        return (U) read(key);
    }
}
