package com.obdavel.core.coreutils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the device the SDK runs on.
 */
public class EnvUtils {

    /**
     * The IMEI, or null where the phone has none or the app may not read it.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
