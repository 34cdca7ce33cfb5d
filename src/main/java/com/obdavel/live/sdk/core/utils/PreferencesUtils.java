package com.obdavel.live.sdk.core.utils;

import android.content.Context;

/**
 * Strings the SDK keeps in the app's preferences.
 */
public class PreferencesUtils {

    private static final String NAME = "obdavel_sdk";

    /**
     * null when nothing is saved under key.
     */
    public static String loadPrefString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void savePrefString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
