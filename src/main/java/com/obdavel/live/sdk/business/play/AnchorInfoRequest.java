/*
 * Posts a ticket_id to /api/user/liveUser under the GM path and reports the AnchorInfoDto result
 * to an IBasePresenterLinstener. Unlike the sibling requests, the full endpoint is fixed in init,
 * so execute adds no path part. execute only adds the optional ticket_id and sends asynchronously.
 * init must run first, since it alone creates the uncached dao and binds it to this object.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ParamKeys;
import com.obdavel.live.sdk.business.dto.AnchorInfoDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class AnchorInfoRequest  extends BaseLoadListener implements BusinessTask<IBasePresenterLinstener> {

    private BazaarPostDao<AnchorInfoDto> dao;
    private IBasePresenterLinstener listener;

    @Override
    public void init(Context context) {
        dao = new BazaarPostDao<AnchorInfoDto>(Paths.getGMPATH() + "/api/user/liveUser",AnchorInfoDto.class,BazaarPostDao.ARRAY_DATA_CHUNK);
        dao.isRequestCache(false);
        dao.isCacheData(false);
        dao.registerListener(this);
    }

    @Override
    public void setListener(IBasePresenterLinstener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... args) {
        // Only args[0] is read. With no arguments or an empty string, the request goes out without
        // ticket_id.
        if (args.length>0 &&!TextUtils.isEmpty(String.valueOf(args[0])))
            dao.putParams(ParamKeys.TICKET_ID, String.valueOf(args[0]));

        dao.putAllURLParams(null);
        dao.asyncDoAPI();
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // setListener must have been called by now, because both callbacks dereference the
        // listener directly.
        listener.dataResult(dao.getData(),dao.getPage(),dao.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        listener.errorResult(result.getCode(), result.getErrmsg());
    }
}
