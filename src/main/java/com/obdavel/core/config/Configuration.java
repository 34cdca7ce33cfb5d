package com.obdavel.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdavel.core.datacache.impl.CacheControllerManager;
import com.obdavel.live.sdk.core.MZSDKInitManager;

/**
 * Process-wide settings of the core: where files go, how long responses are cached, and small
 * values kept by group and key in the SharedPreferences of the SDK's context.
 */
public class Configuration {

    private static Configuration INSTANCE;

    private static final long DEFAULT_CACHE_TTL = 5 * 60 * 1000;

    private String mPublicBasePath;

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
        preferences(group).edit().putLong(key, value).commit();
    }

    public long getPreference(String group, String key, long def) {
        return preferences(group).getLong(key, def);
    }

    private SharedPreferences preferences(String group) {
        return MZSDKInitManager.getInstance().getContext().getSharedPreferences(group, Context.MODE_PRIVATE);
    }
}
