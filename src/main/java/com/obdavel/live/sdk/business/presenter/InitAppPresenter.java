/*
 * Presenter that runs an InitAppRequest and relays its outcome. initPresenter creates the request,
 * initialises it with the context and subscribes this object, so it must run before onExecute.
 * Results then arrive through ResultCallback and go to the registered IBasePresenterLinstener,
 * with errerResult passed on as errorResult.
 */
package com.obdavel.live.sdk.business.presenter;

import android.content.Context;

import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.InitAppRequest;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.core.netwock.Page;

/**
 * 初始化APP(用户数据)Presenter
 */
public class InitAppPresenter implements ResultCallback, IBasePresenter<IBasePresenterLinstener> {
    private IBasePresenterLinstener mListener;
    private BusinessTask mBiz;

    @Override
    public void initPresenter(Context context) {
        mBiz = new InitAppRequest();
        mBiz.init(context);
        mBiz.setListener(this);
    }

    @Override
    public void onExecute(Object... params) {
        mBiz.execute(params);
    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        mListener = listener;
    }

    @Override
    public void dataResult(Object model, Page page, int where) {
        // Results that arrive before registerListener, or after a null listener was registered,
        // are dropped.
        if (mListener != null)
            mListener.dataResult(model, page, where);
    }

    @Override
    public void errerResult(int type, String result) {
        if (mListener != null)
            mListener.errorResult(type, result);
    }
}
