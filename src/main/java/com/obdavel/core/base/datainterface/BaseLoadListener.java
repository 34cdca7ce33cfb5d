package com.obdavel.core.base.datainterface;

import com.obdavel.core.base.datainterface.impl.support.Result;

/**
 * Callbacks of one DAO request, all on the main thread. Every hook does nothing here, so a
 * listener overrides only the ones it needs.
 */
public class BaseLoadListener {

    public void onPrepare() {
    }

    public void onComplete(IDao.ResultType type) {
    }

    public void onError(Result result) {
    }

    public void onCancel() {
    }

    public void onProgress(Long done, Long total) {
    }
}
