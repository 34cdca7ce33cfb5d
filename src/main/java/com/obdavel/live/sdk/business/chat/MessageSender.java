/*
 * Sends chat traffic through two separate requests, each with its own callback. execute publishes
 * an event to the pub URL taken from a PlayInfoDto's chat config and reports to the callback from
 * setListener. sendMessage posts to "/user/sendMessage" and reports through PostListener to the
 * callback from setSendMessageListener. init must run first to create both requests. Each callback
 * must be set before its request replies, or the handler throws NullPointerException.
 */
package com.obdavel.live.sdk.business.chat;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

/**
 * <p>
 * 描述：发送聊天信息
 */
public class MessageSender extends BaseLoadListener
        implements BusinessTask<ResultCallback> {

    /**
     * GET request whose full URL is set on each execute from the chat config; this object is its
     * listener.
     */
    private BazaarGetDao eventRequest;

    private BazaarPostDao postRequest;
    private ResultCallback listener;
    /**
     * Kept apart from listener so sendMessage replies never reach the event callback, and event
     * replies never reach this one.
     */
    private ResultCallback sendMessageListener;

    @Override
    public void init(Context context) {
        eventRequest = new BazaarGetDao(Object.class, BazaarGetDao.ARRAY_DATA_STATUS);
        eventRequest.registerListener(this);
        eventRequest.setNoCache();
        postRequest = new BazaarPostDao(Paths.getBASEPATH(),Object.class, BazaarPostDao.ARRAY_DATA_CHUNK);
        postRequest.setNoCache();
        postRequest.registerListener(new PostListener());
    }

    @Override
    public void setListener(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public void execute(Object... args) {
        // Needs at least three args (event, data, PlayInfoDto); with fewer, nothing is sent and no
        // callback fires.
        if (args.length > 2) {
            // args[2] must be a PlayInfoDto whose chat config is present, or the cast or getter
            // chain throws.
            eventRequest.setUtl(((PlayInfoDto) args[2]).getChat_config()
                    .getPub_url());
            eventRequest.putParams("app_name", Paths.SMB);
            eventRequest.putParams("is_sign_key", false);
            eventRequest.putParams("event", args[0]);
            eventRequest.putParams("data", args[1]);
            // The token comes from the message config of the same PlayInfoDto, which must also be
            // non-null.
            eventRequest.putParams("token", ((PlayInfoDto) args[2])
                    .getMsg_config().getMsg_token());
            eventRequest.asyncDoAPI();
        }
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // Only the status is reported; data and page are passed as null.
        listener.dataResult(null, null, eventRequest.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        listener.errerResult(result.getCode(), result.getErrmsg());
    }


    public void sendMessage(Object... args) {
        postRequest.putUrlStern("/user/sendMessage");
        postRequest.putAllURLParams(null);
        // String.valueOf turns a null argument into the text "null" instead of skipping it; all
        // three arguments are required.
        postRequest.putParams("uid", String.valueOf(args[0]));// 聊天对象uid
        postRequest.putParams("nickname", String.valueOf(args[1]));//聊天对象的昵称
        postRequest.putParams("ticket_id", String.valueOf(args[2]));//房间id
        postRequest.asyncDoAPI();
    }

    public void setSendMessageListener(ResultCallback listener) {
        sendMessageListener = listener;
    }

     class PostListener extends BaseLoadListener {
        @Override
        public void onComplete(IDao.ResultType type) {
            super.onComplete(type);
            // Forwards data, page and status of the post request; sendMessageListener must be set
            // first.
            sendMessageListener.dataResult(postRequest.getData(), postRequest.getPage(), postRequest.getStatus());
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            sendMessageListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

}
