/*
 * Runs group ("tribe") operations through a GroupManager task and relays its results to one
 * registered listener. initPresenter has to come first, since onExecute and registerListener both
 * use the task it creates. The task calls back into this presenter, which forwards each result or
 * error to mListener.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import android.content.Context;

import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.chat.GroupManager;
import com.obdavel.live.sdk.business.presenter.IBasePresenter;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.Page;

/**
 * 群聊操作
 * 
 */
public class TribeOperatePresenter implements ResultCallback, IBasePresenter<IBasePresenterLinstener> {


	private IBasePresenterLinstener mListener;
	private BusinessTask mBiz;




	@Override
	public void initPresenter(Context context) {
		mBiz = new GroupManager();
		mBiz.init(context);
	}

	@Override
	public void onExecute(Object... param) {
		mBiz.execute(param);
	}

	@Override
	public void registerListener(IBasePresenterLinstener listener) {
		mListener = listener;
		// Registering this object as the task's listener is what routes GroupManager results into
		// dataResult and errerResult.
		mBiz.setListener(this);
	}

	@Override
	public void dataResult(Object data, Page page, int status) {
		mListener.dataResult(data, page, status);
	}

	@Override
	public void errerResult(int errerCode, String msg) {
		// Errors arrive as errerResult and are passed on to the listener's errorResult with the
		// same code and message.
		mListener.errorResult(errerCode, msg);
	}
}
