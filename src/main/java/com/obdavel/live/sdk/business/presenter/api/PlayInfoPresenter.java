/*
 * Presenter over a PlayLoader with three independent result channels: the main execute request,
 * the last-live-time request and the scrolling advert request. Each channel has its own listener
 * field and forwarding callback, so results of one never reach another channel's listener.
 * initPresenter must run first because every other method uses mBiz. The main channel is wired to
 * the loader only in registerListener, while the other two are wired when their register method
 * installs a new inner callback.
 */
package com.obdavel.live.sdk.business.presenter.api;

import android.content.Context;

import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.play.PlayLoader;
import com.obdavel.live.sdk.business.presenter.IBasePresenter;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.Page;

/**
 * 播放信息Presenter
 */
public class PlayInfoPresenter implements ResultCallback, IBasePresenter<IBasePresenterLinstener> {

    private PlayLoader mBiz;
    private IBasePresenterLinstener mListener;
    private IBasePresenterLinstener mLastTimeListener;
    private IBasePresenterLinstener mScrollAdListener;

    @Override
    public void initPresenter(Context context) {
        mBiz = new PlayLoader();
        mBiz.init(context);
    }

    @Override
    public void onExecute(Object... params) {
        mBiz.execute(params);
    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        // The listener is stored before subscribing, so a result delivered once setListener is in
        // place finds mListener set.
        mListener = listener;
        mBiz.setListener(this);
    }

    @Override
    public void dataResult(Object model, Page page, int where) {
        mListener.dataResult(model, page, where);
    }

    @Override
    public void errerResult(int type, String result) {
        mListener.errorResult(type, result);
    }

    public void onLastTimeExecute(Object... params) {
        mBiz.setLastLiveTime(params);
    }

    public void registerLastTimeListener(IBasePresenterLinstener listener) {
        mLastTimeListener = listener;
        mBiz.setLastTimeListener(new LastTimeListener());
    }

    /**
     * An inner class so it can reach mLastTimeListener; each registerLastTimeListener call hands
     * the loader a fresh instance.
     */
    public class LastTimeListener implements ResultCallback {
        @Override
        public void dataResult(Object model, Page page, int where) {
            mLastTimeListener.dataResult(model, page, where);
        }

        @Override
        public void errerResult(int type, String result) {
            mLastTimeListener.errorResult(type, result);
        }
    }

    public void onScrollAdExecute(Object... params){
        mBiz.requestAdvert(params);
    }

    public void registerScrollAdListener(IBasePresenterLinstener listener) {
        mScrollAdListener = listener;
        mBiz.setAdvertListener(new ScrollAdListener());
    }

    public class ScrollAdListener implements ResultCallback{

        @Override
        public void dataResult(Object model, Page page, int where) {
            mScrollAdListener.dataResult(model,page,where);
        }

        @Override
        public void errerResult(int type, String result) {
            mScrollAdListener.errorResult(type,result);
        }
    }

}
