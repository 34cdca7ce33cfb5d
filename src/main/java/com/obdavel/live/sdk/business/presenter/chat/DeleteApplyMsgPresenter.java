/*
 * Connects a caller to a FriendApplyDeleter task. initPresenter creates the task and must run
 * before onExecute or registerListener, because both dereference mBiz. Results flow from the task
 * into this object's ResultCallback methods and then on to the registered listener.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import android.content.Context;

import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.chat.FriendApplyDeleter;
import com.obdavel.live.sdk.business.presenter.IBasePresenter;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.Page;

public class DeleteApplyMsgPresenter implements ResultCallback, IBasePresenter<IBasePresenterLinstener>{


    private BusinessTask mBiz;
    private IBasePresenterLinstener mListener;

    @Override
    public void initPresenter(Context context) {
        mBiz = new FriendApplyDeleter();
        mBiz.init(context);
    }

    @Override
    public void onExecute(Object... param) {
        mBiz.execute(param);
    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        mListener = listener;
        // This presenter, not the caller's listener, becomes the task's callback, so every result
        // passes through dataResult or errerResult below.
        mBiz.setListener(this);
    }

    @Override
    public void dataResult(Object data, Page page, int status) {
        mListener.dataResult(data, page, status);
    }

    @Override
    public void errerResult(int errerCode, String msg) {
        // The task reports through errerResult, and the result is passed on as errorResult, so
        // both the code and the message arrive unchanged.
        mListener.errorResult(errerCode, msg);
    }
}
