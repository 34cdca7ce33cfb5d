/*
 * Calls the disable(int) method of StatusBarManager through reflection on the "statusbar" system
 * service, either to block status bar expansion or to lift the block. banStatusBar picks a flag
 * based on the SDK level. If its reflective call throws, it falls back to unBanStatusBar, whose
 * own errors are only printed.
 */
package com.obdavel.live.sdk.core.utils;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class StatusBarManagerUtils {

    public static final int DISABLE_NONE = 0x00000000;
    public static final int DISABLE_EXPAND = 0x00010000;
    public static final int DISABLE_EXPAND_LOW = 0x00000001;
    private Context context;

    public StatusBarManagerUtils(Context context) {
        this.context = context;
    }

    /**
     * 显示statusbar
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void unBanStatusBar() {
        // The class and method are looked up by name at runtime, so any failure, such as a missing
        // method or a refused call, ends up in the catch.
        Object service = context.getSystemService("statusbar");
        Class statusbarManager;
        try {
            statusbarManager = Class.forName("android.app.StatusBarManager");
            Method disable = statusbarManager.getMethod("disable", int.class);
            disable.invoke(service, DISABLE_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏statusbar
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setStatusBarDisable(int status) {
        Object service = context.getSystemService("statusbar");
        Class statusbarManager;
        try {
            statusbarManager = Class.forName("android.app.StatusBarManager");
            Method disable = statusbarManager.getMethod("disable", int.class);
            disable.invoke(service, status);
        } catch (Exception e) {
            unBanStatusBar();
            e.printStackTrace();
        }
    }

    public void banStatusBar() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setStatusBarDisable(DISABLE_EXPAND_LOW);
        } else setStatusBarDisable(DISABLE_EXPAND);
    }
}
