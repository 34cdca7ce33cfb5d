/*
 * Sends a POST to "/friends/applyDel" with a single id and reports the outcome to a
 * ResultCallback. init creates the request and registers this object as its listener, so it must
 * run before execute. The callback is optional because both result handlers check it for null.
 */
package com.obdavel.live.sdk.business.chat;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

/**
 * 描述：删除好友申请信息
 */
public class FriendApplyDeleter extends BaseLoadListener
        implements BusinessTask<ResultCallback> {
    private ResultCallback listener;

    private BazaarPostDao deleteRequest;

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        deleteRequest = new BazaarPostDao(Paths.getBASEPATH(),
                Object.class, BazaarPostDao.ARRAY_DATA_CHUNK);
        deleteRequest.registerListener(this);
        deleteRequest.isRequestCache(false);
        // Requests do not read from the cache, but reply data is still stored.
        deleteRequest.isCacheData(true);
    }

    @Override
    public void setListener(ResultCallback callback) {
        listener = callback;
    }

    @Override
    public void execute(Object... args) {
        deleteRequest.putUrlStern("/friends/applyDel");
        // args[0] must be a String or ClassCastException is thrown, and an empty args array throws
        // ArrayIndexOutOfBoundsException.
        deleteRequest.putParams("id", (String) args[0]);
        deleteRequest.putAllURLParams(null);
        deleteRequest.asyncDoAPI();
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (listener != null)
            listener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // With no listener the reply is dropped; when one is set, page is always null and data and
        // status come from the request.
        if (listener != null)
            listener.dataResult(deleteRequest.getData(),
                    null,
                    deleteRequest.getStatus());
    }

    @Override
    public void onCancel() {
        // Only delegates to the base class, so a cancel is never forwarded to the callback.
        super.onCancel();
    }
}
