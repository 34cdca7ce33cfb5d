/*
 * Writes each message to Android Logcat and also saves it through the cache controller manager
 * under the logger cache type. A static initializer registers a logger cache controller when the
 * class loads, so the controller exists before any logging method runs. The Class overloads use
 * the simple class name as the tag and forward to the String overloads. Of these, only e saves
 * under a separate error key.
 */
package com.obdavel.live.sdk.core.utils;

import android.util.Log;

import com.obdavel.core.datacache.HardCacheType;
import com.obdavel.core.datacache.impl.CacheControllerManagers;
import com.obdavel.core.datacache.impl.CacheLogerController;

public class LogUtils {
    private static final boolean isDebug = true;
    private static final boolean isSaveLog = true;

    static {
        // This runs once, on first use of the class. The controller is built with the path the
        // manager reports for the logger type and a null second argument.
        CacheControllerManagers.getInstance().putCoreCacheController(HardCacheType.LOGGERTYPE,
                new CacheLogerController(CacheControllerManagers.getInstance().getCacheControllerPath(HardCacheType.LOGGERTYPE), null));
    }

    public static void i(Class c, String message) {
        i(c.getSimpleName(), message);
    }

    public static void e(Class c, String message) {

        e(c.getSimpleName(), message);
    }

    public static void d(Class c, String message) {

        d(c.getSimpleName(), message);
    }

    public static void v(Class c, String message) {

        v(c.getSimpleName(), message);
    }

    public static void w(Class c, String message) {
        w(c.getSimpleName(), message);
    }

    public static void i(String tag, String message) {
        if (isDebug) Log.i(tag, message);
        // Only isSaveLog controls saving, not isDebug, so turning off Logcat output alone still
        // stores messages. The tag is dropped and only the message text is saved.
        saveLog(message);

    }


    public static void w(String tag, String message) {
        if (isDebug) Log.w(tag, message);
        saveLog(message);
    }

    public static void d(String tag, String message) {
        if (isDebug) Log.d(tag, message);
        saveLog(message);
    }

    public static void v(String tag, String message) {
        if (isDebug) Log.v(tag, message);
        saveLog(message);
    }

    public static void e(String tag, String message) {
        if (isDebug) Log.e(tag, message);
        saveErrorLog(message);
    }

    private static void saveLog(String message) {
        if (!isSaveLog) return;
        CacheControllerManagers.getInstance().updataCache(HardCacheType.LOGGERTYPE, HardCacheType.LOGGERTYPE.Value(), message);
    }

    private static void saveErrorLog(String message) {
        if (!isSaveLog) return;
        // Error messages go under "error_" plus the logger type's value, so they are kept apart
        // from info, warning, debug and verbose entries.
        CacheControllerManagers.getInstance().updataCache(HardCacheType.LOGGERTYPE, "error_" + HardCacheType.LOGGERTYPE.Value(), message);
    }
}
