package com.obdavel.core.base.datainterface.impl;

import com.obdavel.core.security.Base;

/**
 * Undoes the server's transfer encoding of a response body.
 */
public class SecurityUtils {

    /**
     * The body is Base64 of UTF-8 text.
     */
    public static String decodeResponse(String text) throws Exception {
        return new String(Base.decode(text.trim()), "UTF-8");
    }
}
