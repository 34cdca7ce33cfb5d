/*
 * Groups static entry points for login, login-state, logout and crash events, each receiving a
 * push parameter string.
 */
package com.obdavel.live.sdk.core.exception;

/**
 * 异常观察者
 */
public class ExceptionObserver {
    public static void startLoginExceptionInform(String pushParam) {
    }

    public static void startLoginStateExceptionInform(String pushParam) {
    }

    public static void startLogoutExceptionInform(String pushParam) {
    }

    public static void collapseExceptionInform(String pushParam) {
    }

}
