/*
 * Sends the app initialization request and hands its result to a ResultCallback. init builds a GET
 * dao on the base path with caching off and registers this object as its listener, so init must
 * run before execute. execute appends the init path, adds the sdk parameter and starts the task.
 * The dao then calls onComplete or onError here, which forward either data, page and status, or
 * the error code and message.
 */
package com.obdavel.live.sdk.business.biz;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.dto.InitAppDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class InitAppRequest  extends BaseLoadListener implements BusinessTask<ResultCallback> {

    private BazaarGetDao<InitAppDto> dao;

    private ResultCallback listener;

    @Override
    public void init(Context context) {
        dao = new BazaarGetDao<>(Paths.getBASEPATH(),InitAppDto.class,1);
        dao.isRequestCache(false);
        dao.isCacheData(false);
        dao.registerListener(this);
    }

    @Override
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // With no listener set, the result is dropped instead of causing a NullPointerException.
        if (listener != null){
            listener.dataResult(dao.getData(),dao.getPage(),dao.getStatus());
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (listener != null){
            listener.errerResult(result.getCode(),result.getErrmsg());
        }
    }

    @Override
    public void execute(Object... args) {
        dao.putUrlStern(Paths.INIT_APP);
        dao.putParams(ParamKeys.SDK,"1000000");
        dao.startTask();
    }
}
