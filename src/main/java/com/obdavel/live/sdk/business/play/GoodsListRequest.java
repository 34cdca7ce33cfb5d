/*
 * Loads the goods list for a ticket by GET from /video/goods on the base path and reports each
 * result to an IBasePresenterLinstener. execute either starts a fresh load or asks the dao for the
 * next one, with 50 as the size in both cases. init must run first because it alone creates the
 * uncached dao bound to this object.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ParamKeys;
import com.obdavel.live.sdk.business.dto.MZGoodsListExternalDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class GoodsListRequest extends BaseLoadListener implements BusinessTask<IBasePresenterLinstener> {

    private BazaarGetDao<MZGoodsListExternalDto> dao;

    private IBasePresenterLinstener listener;

    @Override
    public void init(Context context) {
        String url = Paths.getBASEPATH() + "/video/goods";

        dao = new BazaarGetDao<MZGoodsListExternalDto>(url, MZGoodsListExternalDto.class, BazaarGetDao.ARRAY_DATA_CHUNK);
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
        // The ticket is the second argument. It is passed as the raw object, not converted with
        // String.valueOf as the POST requests do.
        if (args.length > 1 && !TextUtils.isEmpty(String.valueOf(args[1]))){
            dao.putParams(ParamKeys.TICKET_ID, args[1]);
        }
        dao.setPageSize(50);
        // args[0] is required and must be a Boolean: true loads from the start and false loads the
        // next page. No arguments, a null or a non-Boolean throws here.
        if ((boolean)args[0]){
            dao.startTask(50);
        } else {
            dao.nextTask(50);
        }
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        listener.dataResult(dao.getData(),dao.getPage(),dao.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        listener.errorResult(result.getCode(), result.getErrmsg());
    }
}
