package com.obdavel.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdavel.core.datacache.impl.CacheControllerManager;
import com.obdavel.live.sdk.core.MZSDKInitManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide settings of the core: where files go, how long responses are cached, and small
 * values kept by group and key (SharedPreferences once the SDK has a context, memory before).
 */
public class Configuration {

    private static Configuration INSTANCE;

    private static final long DEFAULT_CACHE_TTL = 5 * 60 * 1000;

    private String mPublicBasePath;

    private final Map<String, Long> mMemoryPreferences = new HashMap<String, Long>();

    public static synchronized Configuration getConfiguration() {
        if (INSTANCE == null)
            INSTANCE = new Configuration();
        return INSTANCE;
    }

    public long getCacheTTL() {
        return DEFAULT_CACHE_TTL;
    }

    public CacheControllerManager getDiskCache() {
        return CacheControllerManager.getInstance();
    }

    public String getPublicBasePath() {
        return mPublicBasePath;
    }

    /**
     * The disk cache of responses is kept under this path too.
     */
    public void setPublicBasePath(String path) {
        mPublicBasePath = path;
        CacheControllerManager.getInstance().initCoreCaccheController(path + "/datacache/", null);
    }

    public void savePreference(String group, String key, long value) {
        SharedPreferences preferences = preferences(group);
        if (preferences == null) {
            synchronized (mMemoryPreferences) {
                mMemoryPreferences.put(group + "/" + key, value);
            }
        } else {
            preferences.edit().putLong(key, value).commit();
        }
    }

    public long getPreference(String group, String key, long def) {
        SharedPreferences preferences = preferences(group);
        if (preferences != null)
            return preferences.getLong(key, def);
        synchronized (mMemoryPreferences) {
            Long value = mMemoryPreferences.get(group + "/" + key);
            return value == null ? def : value;
        }
    }

    private SharedPreferences preferences(String group) {
        Context context = MZSDKInitManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }
}
