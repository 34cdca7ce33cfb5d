/*
 * Static helpers for device and host-app facts: the OS release and model from Build, the version
 * code and a manifest meta-data value through PackageManager, and the network kind through
 * ConnectivityManager. The two PackageManager helpers declare NameNotFoundException, which callers
 * must catch or pass on.
 */
package com.obdavel.live.sdk.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.obdavel.live.sdk.core.MZSDKInitManager;

/**
 * Facts about the device and the host app sent with requests.
 */
public class Device {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * The host app's manifest meta-data under key, "" when it has none.
     */
    public static String getChannelName(String key) throws PackageManager.NameNotFoundException {
        // Uses the context held by MZSDKInitManager rather than one passed in.
        Context context = MZSDKInitManager.getInstance().getContext();
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object channel = info.metaData == null ? null : info.metaData.get(key);
        // Any meta-data type is turned into text; for example, an integer value 5 gives "5".
        return channel == null ? "" : channel.toString();
    }

    /**
     * "wifi", "gprs" for mobile data, or "none".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected())
            return "none";
        // Any connected network that is not Wi-Fi, such as ethernet, is reported as "gprs".
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "gprs";
    }
}
