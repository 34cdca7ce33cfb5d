/*
 * Request task lifecycle: init builds the request, setListener picks who hears results, and
 * execute sends it.
 */
package com.obdavel.live.sdk.business.biz;

import android.content.Context;

public interface BusinessTask<T> {
    void init(Context context);

    void setListener(T listener);

    void execute(Object... args);
}
