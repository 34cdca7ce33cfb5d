/*
 * Posts a praise for a room to "/room/praise" and reports the outcome to an
 * IBasePresenterLinstener. init creates the request with caching off and registers this object as
 * its listener, so init must come first. The listener must be set before a reply arrives, or
 * either callback throws NullPointerException.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class PraiseLoader extends BaseLoadListener implements
        BusinessTask<IBasePresenterLinstener> {

    /**
     * Full URL is fixed in init; it is reused for every praise sent.
     */
    private BazaarPostDao<Object> praiseRequest;
    private IBasePresenterLinstener listener;

    @Override
    public void init(Context context) {
        praiseRequest = new BazaarPostDao<Object>(
                Paths.getBASEPATH() + "/room/praise", Object.class, BazaarPostDao.ARRAY_DATA_CHUNK);
        praiseRequest.isRequestCache(false);
        praiseRequest.isCacheData(false);
        praiseRequest.registerListener(this);
    }

    @Override
    public void setListener(IBasePresenterLinstener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... args) {
        praiseRequest.putAllURLParams(null);
        // Optional positional args: ticket_id, channel_id, praises, uid. Example: ("r1", "c2", 5)
        // sends praises as "5" and no uid. A null argument is sent as the text "null", since only
        // an empty string is skipped.
        if (args.length > 0) {
            if (!TextUtils.isEmpty(String.valueOf(args[0]))) {
                praiseRequest.putParams("ticket_id", String.valueOf(args[0]));
            }
        }
        if (args.length > 1) {
            if (!TextUtils.isEmpty(String.valueOf(args[1]))) {
                praiseRequest.putParams("channel_id", String.valueOf(args[1]));
            }
        }
        if (args.length > 2) {
            if (!TextUtils.isEmpty(String.valueOf(args[2]))) {
                praiseRequest.putParams("praises", String.valueOf(args[2]));
            }
        }
        if (args.length > 3) {
            if (!TextUtils.isEmpty(String.valueOf(args[3]))) {
                praiseRequest.putParams("uid", String.valueOf(args[3]));
            }
        }
        // Sent even when no args were given.
        praiseRequest.asyncDoAPI();
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // This listener type names the method errorResult, unlike ResultCallback; the code and
        // message pass through unchanged.
        listener.errorResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onComplete(IDao.ResultType tasks) {
        super.onComplete(tasks);
        // Forwards the raw data, page and status of the praise request.
        listener.dataResult(praiseRequest.getData(), praiseRequest.getPage(), praiseRequest.getStatus());
    }
}
