/*
 * Loads the online users for a ticket by GET from /room/onlines and reports them to an
 * IBasePresenterLinstener. Unlike GoodsListRequest, it uses the ARRAY_DATA constant and sets no
 * page size. onComplete passes the dao's list rather than its single data object. init must run
 * before execute, since only init creates the dao.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ParamKeys;
import com.obdavel.live.sdk.business.dto.MZOnlineUserListDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class OnlineUserListRequest extends BaseLoadListener implements BusinessTask<IBasePresenterLinstener> {

    private BazaarGetDao<MZOnlineUserListDto> dao;

    private IBasePresenterLinstener listener;

    @Override
    public void init(Context context) {
        String url =  Paths.getBASEPATH() + "/room/onlines";

        dao = new BazaarGetDao<MZOnlineUserListDto>(url,MZOnlineUserListDto.class,BazaarGetDao.ARRAY_DATA);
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
        // args[1], when present and not empty, goes in raw as ticket_id.
        if (args.length > 1 && !TextUtils.isEmpty(String.valueOf(args[1]))){
            dao.putParams(ParamKeys.TICKET_ID, args[1]);
        }
        // args[0] is a required Boolean: true starts over and false fetches the next page.
        // Anything else, or no arguments, throws.
        if ((boolean)args[0]){
            dao.startTask();
        } else {
            dao.nextTask();
        }
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        listener.dataResult(dao.getList(),dao.getPage(),dao.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // The listener must be set before a response arrives, because it is called without a null
        // check.
        listener.errorResult(result.getCode(), result.getErrmsg());
    }
}
