/*
 * Posts to /room/allowChatAll on the base path and reports the server's answer to an
 * IBasePresenterLinstener. init must run before execute, because only init creates the POST dao,
 * which keeps no cache and calls back into this object. execute sets the path, adds up to three
 * optional parameters and sends asynchronously.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ParamKeys;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class AllowChatAllRequest extends BaseLoadListener implements BusinessTask<IBasePresenterLinstener> {

    private BazaarPostDao dao;

    private IBasePresenterLinstener listener;

    @Override
    public void init(Context context) {
        dao = new BazaarPostDao(Paths.getBASEPATH(),Object.class,BazaarPostDao.ARRAY_DATA_CHUNK);
        dao.setNoCache();
        dao.registerListener(this);
    }

    @Override
    public void setListener(IBasePresenterLinstener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... args) {
        dao.putUrlStern("/room/allowChatAll");
        // Arguments are positional: ticket_id, channel_id, type. A missing position or an empty
        // string skips that key, but a null becomes the text "null" through String.valueOf and is
        // still sent. Example: execute("T1", "", 2) sends ticket_id=T1 and type=2.
        if (args.length>0 &&!TextUtils.isEmpty(String.valueOf(args[0])))
            dao.putParams(ParamKeys.TICKET_ID, String.valueOf(args[0]));
        if (args.length> 1 &&!TextUtils.isEmpty(String.valueOf(args[1])))
            dao.putParams("channel_id", String.valueOf(args[1]));
        if (args.length > 2 &&!TextUtils.isEmpty(String.valueOf(args[2])))
            dao.putParams("type", String.valueOf(args[2]));
        dao.putAllURLParams(null);

        dao.asyncDoAPI();
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // The listener is used without a null check, so setListener must run before any response
        // arrives.
        listener.errorResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        listener.dataResult(dao.getData(),dao.getPage(),dao.getStatus());
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
