package com.obdavel.live.sdk.business.presenter;

import android.content.Context;

/**
 * A presenter runs a business task for the UI and reports to one listener of type T.
 */
public interface IBasePresenter<T> {

    void initPresenter(Context context);

    void onExecute(Object... params);

    void registerListener(T listener);
}
