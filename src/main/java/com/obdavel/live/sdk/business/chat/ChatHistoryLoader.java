/*
 * Loads chat history from "/message/history" and passes the parsed ChatMessageDto list to a
 * ResultCallback. init builds a single uncached GET request and registers this object as its
 * listener. init must therefore run before execute or loadMoreHistory, and setListener must be
 * called before any reply arrives. execute sends a ticket id through startTask. loadMoreHistory
 * sends a room and a last id through nextTask on the same request object.
 */
package com.obdavel.live.sdk.business.chat;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.Paths;

/**
 * <p>
 * 描述：互动历史信息加载
 */
public class ChatHistoryLoader extends BaseLoadListener
        implements BusinessTask<ResultCallback> {

    /**
     * Created once in init and used by both execute and loadMoreHistory, which each set the URL
     * suffix again before sending.
     */
    private BazaarGetDao historyRequest;
    private ResultCallback listener;

    @Override
    public void init(Context context) {
        historyRequest = new BazaarGetDao(Paths.getBASEPATH(),
                ChatMessageDto.class, BazaarGetDao.ARRAY_DATA);
        historyRequest.setNoCache();
        historyRequest.registerListener(this);
    }

    @Override
    public void setListener(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public void execute(Object... arg) {
        historyRequest.putUrlStern("/message/history");
        // arg[0] is required; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        historyRequest.putParams("ticket_id", arg[0]);
        historyRequest.startTask();
    }

    public void loadMoreHistory(Object... arg) {
        historyRequest.putUrlStern("/message/history");
        historyRequest.putParams("room", arg[0]);
        // Needs two arguments: arg[0] is sent as room and arg[1] as last_id.
        historyRequest.putParams("last_id", arg[1]);
        historyRequest.nextTask();
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // Throws NullPointerException if setListener was never called; list, page and status are
        // read from the request after the base class handles completion.
        listener.dataResult(historyRequest.getList(),
                historyRequest.getPage(),
                historyRequest.getStatus());
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // Forwards the failure code and message unchanged to the same callback that receives data.
        listener.errerResult(result.getCode(), result.getErrmsg());
    }
}
