package com.obdavel.core.security;

import android.util.Base64;

/**
 * Base64 as the server sends it.
 */
public class Base {

    /**
     * null stays null.
     */
    public static byte[] decode(String text) {
        if (text == null)
            return null;
        return Base64.decode(text, Base64.DEFAULT);
    }
}
