/*
 * Wraps several live-room network calls behind a string key. createRequest builds and initialises
 * the matching presenter or request object and registers this object as its result listener.
 * startData then runs it with the caller's arguments, and results come back through dataResult or
 * errorResult to the MZApiDataListener given to setResultListener. Calls must come in that order,
 * since startData uses the object built by createRequest for the same key. The callbacks forward
 * to mListener and tag each result with mApiType.
 */
package com.obdavel.live.sdk.ui.api;

import android.content.Context;
import android.util.Log;

import com.obdavel.core.coreutils.URLParamsUtils;
import com.obdavel.live.sdk.business.play.AllowChatAllRequest;
import com.obdavel.live.sdk.business.play.AnchorInfoRequest;
import com.obdavel.live.sdk.business.play.ForbiddenRequest;
import com.obdavel.live.sdk.business.play.GoodsListRequest;
import com.obdavel.live.sdk.business.play.CreateLiveRequest;
import com.obdavel.live.sdk.business.play.StartStreamRequest;
import com.obdavel.live.sdk.business.play.StopLiveRequest;
import com.obdavel.live.sdk.business.play.OnlineUserListRequest;
import com.obdavel.live.sdk.business.play.PraiseLoader;
import com.obdavel.live.sdk.business.presenter.IBasePresenter;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.business.presenter.MyUserInfoPresenter;
import com.obdavel.live.sdk.business.presenter.api.PlayInfoPresenter;
import com.obdavel.live.sdk.core.netwock.Page;

public class MZApiRequest implements IBasePresenterLinstener {
    public static final String API_TYPE_PLAY_INFO = "api_type_play_info";
    public static final String API_TYPE_GOODS_LIST = "api_type_goods_list";
    public static final String API_TYPE_ONLINE_USER_LIST = "api_type_online_user_list";
    public static final String API_TYPE_ANCHOR_INFO = "api_type_anchor_info";
    public static final String API_TYPE_ROOT_PRAISE = "api_type_root_praise";


    public static final String API_TYPE_LIVE_CREATE = "api_type_live_create";
    public static final String API_TYPE_LIVE_STREAM = "api_type_live_stream";
    public static final String API_TYPE_LIVE_STOP = "api_type_live_stop";
    public static final String API_TYPE_ROOM_FORBIDDEN = "api_type_room_forbidden";
    public static final String API_TYPE_ROOM_ALLOWCHATALL = "api_type_room_allowChatAll";

    /**
     * Type from the last createRequest call; both callbacks report this, not the type passed to
     * startData, so after a second createRequest, results from an earlier request carry the new
     * type.
     */
    private String mApiType;
    private Context mContext;

    /**
     * Only the play-info type uses this presenter; every other type has its own request field
     * below, and each field stays null until createRequest is called with its type.
     */
    private IBasePresenter mPresenter;
    private GoodsListRequest mGoodsBiz;
    private OnlineUserListRequest mOnlineUserBiz;
    private AnchorInfoRequest mAnchorInfoBiz;
    private PraiseLoader mPraiseBiz;

    private CreateLiveRequest mzLiveCreateBiz;
    private StartStreamRequest mzLiveStartBiz;
    private StopLiveRequest mzStopLiveBiz;
    private ForbiddenRequest mzBannedChatBiz;
    private AllowChatAllRequest mzallBannedChatBiz;

    /**
     * Must be set before any result arrives, since both callbacks call it without a null check.
     */
    private MZApiDataListener mListener;


    /**
     * A type that matches no branch builds nothing, though mApiType and mContext are still stored.
     */
    public void createRequest(Context context, String apitype) {
        mApiType = apitype;
        mContext = context;
        if (API_TYPE_PLAY_INFO.equals(mApiType)) {// 请求对象
            mPresenter = new PlayInfoPresenter();
            mPresenter.initPresenter(mContext);
            mPresenter.registerListener(this);// 结果监听
        } else if (API_TYPE_GOODS_LIST.equals(mApiType)) {// 请求对象
            mGoodsBiz = new GoodsListRequest();
            mGoodsBiz.init(mContext);
            mGoodsBiz.setListener(this);// 结果监听
        } else if (API_TYPE_ONLINE_USER_LIST.equals(mApiType)) {// 请求对象
            mOnlineUserBiz = new OnlineUserListRequest();
            mOnlineUserBiz.init(mContext);
            mOnlineUserBiz.setListener(this);// 结果监听
        } else if (API_TYPE_ANCHOR_INFO.equals(mApiType)) {// 请求对象
            mAnchorInfoBiz = new AnchorInfoRequest();
            mAnchorInfoBiz.init(mContext);
            mAnchorInfoBiz.setListener(this);// 结果监听
        } else if (API_TYPE_ROOT_PRAISE.equals(mApiType)) {// 请求对象
            mPraiseBiz = new PraiseLoader();
            mPraiseBiz.init(mContext);
            mPraiseBiz.setListener(this);// 结果监听
        } else if (API_TYPE_LIVE_CREATE.equals(mApiType)) {// 请求对象
            mzLiveCreateBiz = new CreateLiveRequest();
            mzLiveCreateBiz.init(mContext);
            mzLiveCreateBiz.setListener(this);// 结果监听
        } else if (API_TYPE_LIVE_STREAM.equals(mApiType)) {// 请求对象
            mzLiveStartBiz = new StartStreamRequest();
            mzLiveStartBiz.init(mContext);
            mzLiveStartBiz.setListener(this);// 结果监听
        } else if (API_TYPE_LIVE_STOP.equals(mApiType)) {// 请求对象
            mzStopLiveBiz = new StopLiveRequest();
            mzStopLiveBiz.init(mContext);
            mzStopLiveBiz.setListener(this);// 结果监听
        } else if (API_TYPE_ROOM_FORBIDDEN.equals(mApiType)) {// 请求对象
            mzBannedChatBiz = new ForbiddenRequest();
            mzBannedChatBiz.init(mContext);
            mzBannedChatBiz.setListener(this);// 结果监听
        } else if (API_TYPE_ROOM_ALLOWCHATALL.equals(mApiType)) {// 请求对象
            mzallBannedChatBiz = new AllowChatAllRequest();
            mzallBannedChatBiz.init(mContext);
            mzallBannedChatBiz.setListener(this);// 结果监听
        }

    }

    /**
     * Dispatches on its own apitype argument; a known type whose object was never built by
     * createRequest hits a null field, and an unknown type does nothing.
     */
    public void startData(String apitype, Object... params) {
        if (API_TYPE_PLAY_INFO.equals(apitype)) {// 请求对象
            // Only params[0] comes from the caller; the account number, nickname and avatar of the
            // current user are read from MyUserInfoPresenter and added after it.
            mPresenter.onExecute(params[0], MyUserInfoPresenter.getInstance().getUserInfo().getAccountNo(), MyUserInfoPresenter.getInstance().getUserInfo().getNickname(), MyUserInfoPresenter.getInstance().getUserInfo().getAvatar());
        } else if (API_TYPE_GOODS_LIST.equals(apitype)) {// 请求对象
            // Needs at least two params; only the first two are forwarded and any extra ones are
            // dropped.
            mGoodsBiz.execute(params[0], params[1]);
        } else if (API_TYPE_ONLINE_USER_LIST.equals(apitype)) {// 请求对象
            // The whole varargs array is passed on as it is, as in the branches below.
            mOnlineUserBiz.execute(params);
        } else if (API_TYPE_ANCHOR_INFO.equals(apitype)) {// 请求对象
            mAnchorInfoBiz.execute(params);
        } else if (API_TYPE_ROOT_PRAISE.equals(apitype)) {// 请求对象
            mPraiseBiz.execute(params);
        } else if (API_TYPE_LIVE_CREATE.equals(apitype)) {// 请求对象,只能在debug下调用
            // Live creation runs only when URLParamsUtils reports debug mode; otherwise it just
            // logs an error and no callback follows from here.
            if (URLParamsUtils.isDebug()) {
                mzLiveCreateBiz.execute(params);
            } else {
                Log.e("LiveCreateApi", "debug模式下才能调用此api");
            }
        } else if (API_TYPE_LIVE_STREAM.equals(apitype)) {// 请求对象
            mzLiveStartBiz.execute(params);
        } else if (API_TYPE_LIVE_STOP.equals(apitype)) {// 请求对象
            mzStopLiveBiz.execute(params);
        } else if (API_TYPE_ROOM_FORBIDDEN.equals(apitype)) {// 请求对象
            mzBannedChatBiz.execute(params);
        } else if (API_TYPE_ROOM_ALLOWCHATALL.equals(apitype)) {// 请求对象
            mzallBannedChatBiz.execute(params);
        }

    }


    @Override
    public void dataResult(Object object, Page page, int type) {
        // The page and type arguments are dropped; the caller gets only the data object with
        // mApiType.
        mListener.dataResult(mApiType, object);
    }

    @Override
    public void errorResult(int code, String error) {
        mListener.errorResult(mApiType, code, error);
    }

    public void setResultListener(MZApiDataListener listener) {
        mListener = listener;
    }
}
