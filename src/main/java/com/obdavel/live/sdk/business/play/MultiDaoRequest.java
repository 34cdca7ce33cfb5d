/*
 * Holds four daos on the base path, two GET and two POST. Each pair is split between the
 * ARRAY_DATA and ARRAY_DATA_CHUNK constants, and all four report to this one object. Every
 * completion or error from any of the four arrives at the same onComplete or onError. execute
 * switches on a business type code passed as its first argument.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.dto.BaseDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class MultiDaoRequest extends BaseLoadListener implements BusinessTask<ResultCallback> {

    /**
     * Type codes for execute's first argument; 100 and 101 are the only values the switch names.
     */
    public static final int TYPE_FIRST = 100;     //通过业务类型判断 接受信息
    public static final int TYPE_SECOND = 101;    //通过业务类型判断 接受信息

    private BazaarPostDao<BaseDto> postDao0;
    private BazaarGetDao<BaseDto> getDao0;

    private BazaarPostDao<BaseDto> postDao1;
    private BazaarGetDao<BaseDto> getDao1;
    private ResultCallback listener;

    /**
     * All four daos turn request and data caching off and register this object, so init must run
     * before any of them is used.
     */
    @Override
    public void init(Context context) {
        getDao0 = new BazaarGetDao<BaseDto>(Paths.getBASEPATH(),BaseDto.class,BazaarGetDao.ARRAY_DATA);
        getDao0.isRequestCache(false);
        getDao0.isCacheData(false);
        getDao0.registerListener(this);

        getDao1 = new BazaarGetDao<BaseDto>(Paths.getBASEPATH(),BaseDto.class,BazaarGetDao.ARRAY_DATA_CHUNK);
        getDao1.isRequestCache(false);
        getDao1.isCacheData(false);
        getDao1.registerListener(this);

        postDao0 = new BazaarPostDao<BaseDto>(Paths.getBASEPATH(),BaseDto.class,BazaarPostDao.ARRAY_DATA);
        postDao0.isRequestCache(false);
        postDao0.isCacheData(false);
        postDao0.registerListener(this);

        postDao1 = new BazaarPostDao<BaseDto>(Paths.getBASEPATH(),BaseDto.class,BazaarPostDao.ARRAY_DATA_CHUNK);
        postDao1.isRequestCache(false);
        postDao1.isCacheData(false);
        postDao1.registerListener(this);
    }

    @Override
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... objects) {
        // objects[0] must be an Integer. It is cast and unboxed, so a null or another type throws,
        // and any code other than the two constants matches no case.
        switch ((int) objects[0]){
            case TYPE_FIRST:{
                break;
            }
            case TYPE_SECOND:{
                break;
            }
        }
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
    }
}
