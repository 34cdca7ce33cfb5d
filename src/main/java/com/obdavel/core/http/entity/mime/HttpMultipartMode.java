/*
 * Declares two plain constants, STRICT and BROWSER_COMPATIBLE, with no fields or behaviour.
 */
package com.obdavel.core.http.entity.mime;

public enum HttpMultipartMode {
    STRICT, BROWSER_COMPATIBLE
}
