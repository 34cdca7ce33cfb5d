package com.obdavel.core.store.impl;

import com.obdavel.core.http.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * One UTF-8 text file per key, named after the URL-encoded key plus the store's suffix, in the
 * store's folder. The folder is made on the first write.
 */
abstract class FileStore {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File mDir;

    private final String mSuffix;

    FileStore(String path, String suffix) {
        mDir = new File(path);
        mSuffix = suffix;
    }

    File file(String key) {
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8") + mSuffix);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void write(String key, String text, boolean append) {
        mDir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key), append)) {
            out.write(text.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file's text, or null when the key has no file.
     */
    synchronized String read(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try {
            return new String(HttpUtil.covertInputstream2Bytes(new FileInputStream(f)), UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void delete(String key) {
        file(key).delete();
    }

    /**
     * Deletes only this store's files, so a store sharing the folder keeps its own.
     */
    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(mSuffix)) {
                    f.delete();
                }
            }
        }
    }
}
