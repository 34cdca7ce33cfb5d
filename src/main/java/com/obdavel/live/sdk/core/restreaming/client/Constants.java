/*
 * Holds the client version string in a non-final public static field.
 */
package com.obdavel.live.sdk.core.restreaming.client;

public class Constants {

    public static String VERSION = "0.1.0";
}
