/*
 * Compile-time constants for this SDK build: the debug flag, package name, build type, channel,
 * and version code and name.
 */
package com.obdavel.live.sdk;

public final class SdkConfig {
    public static final boolean DEBUG_MODE = Boolean.parseBoolean("true");
    public static final String PACKAGE_NAME = "com.obdavel.live.sdk";
    public static final String BUILD_TYPE = "debug";
    public static final String CHANNEL = "";
    public static final int VERSION_CODE = 1000100;
    public static final String VERSION_NAME = "1.0.1";
}
