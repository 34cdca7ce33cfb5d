package com.obdavel.core.coreutils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Ids that tell one device from another.
 */
public class UniqueUtils {

    /**
     * The Android id, or "none" when the device has none.
     */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "none" : id;
    }

    /**
     * 15 digits, not all zero, whose last digit is the Luhn check digit of the others.
     */
    public static boolean isCorrectImei(String imei) {
        if (imei == null || !imei.matches("\\d{15}") || imei.matches("0+"))
            return false;
        int sum = 0;
        for (int i = 0; i < 14; i++) {
            int digit = imei.charAt(i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                digit = digit > 9 ? digit - 9 : digit;
            }
            sum += digit;
        }
        return (10 - sum % 10) % 10 == imei.charAt(14) - '0';
    }
}
