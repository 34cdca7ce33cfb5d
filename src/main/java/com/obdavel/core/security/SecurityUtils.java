package com.obdavel.core.security;

import java.security.MessageDigest;

/**
 * Digests used to sign requests.
 */
public class SecurityUtils {

    /**
     * Lower-case hex MD5 of text in the given charset.
     */
    public static String getMd5(String text, String charset) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
