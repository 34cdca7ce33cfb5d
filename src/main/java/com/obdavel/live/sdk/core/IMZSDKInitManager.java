/*
 * Declares the SDK start-up contract. It has separate init steps, a single listener hook, and
 * accessors that report whether validation passed or why it failed.
 */
package com.obdavel.live.sdk.core;

import android.content.Context;

public interface IMZSDKInitManager {

    void initApplication(Context context);

    void initCoreModule();

    void initSQLite();

    void initCache();

    void initUmeng();

    void initZhuge();

    void initNotification();



    void initDaemon();

    void initDriveStorage();

    void initError();

    void coreInit();

    void initSupport();

    void initLive();

    void registerInitListener(SDKInitListener listener);

    Context getContext();

    int getErrorCode();

    String getErrorContent();

    boolean isPassValidation();

}
