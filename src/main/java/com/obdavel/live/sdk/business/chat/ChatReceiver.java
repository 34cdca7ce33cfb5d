/*
 * Polls a chat receive URL over and over and pushes each batch of ChatMessageDto to a
 * ResultCallback. The constructor calls init, so the request exists at once. execute, however,
 * reads config, so setConfig or updateConfig must come first. ReceiveListener calls execute again
 * after every reply or error, which forms a loop that runs until paused is set. setPaused cancels
 * the running task, and updateConfig clears the pause and starts the loop again.
 */
package com.obdavel.live.sdk.business.chat;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.dto.chat.ChatMessageDto;
import com.obdavel.live.sdk.business.dto.play.ChatConfDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;

import java.util.List;

/**
 * 描述：聊天信息
 */
public class ChatReceiver implements BusinessTask<ResultCallback> {
    private BazaarGetDao chatRequest;

    private ResultCallback listener;

    private Context context;
    /**
     * Read by execute before each send and by both listener callbacks, so setting it stops the
     * loop after the reply in flight.
     */
    private boolean paused = false;
    private ChatConfDto config;

    public ChatReceiver(Context context) {
        this.context = context;
        init(this.context);
        paused = false;
    }

    public void setConfig(ChatConfDto config) {
        this.config = config;
    }

    public void updateConfig(ChatConfDto config) {
        this.config = config;
        paused = false;
        execute();
    }

    @Override
    public void init(Context context) {
        // No base path is given here; the full URL comes from config on every execute.
        chatRequest = new BazaarGetDao(ChatMessageDto.class, BazaarGetDao.ARRAY_DATA_JOINT);
        chatRequest.registerListener(new ReceiveListener());
        chatRequest.setNoCache();
    }

    @Override
    public void setListener(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public void execute(Object... args) {
        // Throws NullPointerException if neither setConfig nor updateConfig has supplied a config.
        chatRequest.setUtl(config.getReceive_url());
        chatRequest.isDecode(true);
        chatRequest.putParams("is_sign_key", false);
        // Optional positional args: args[0] is the tag and args[1] the time, and a null entry is
        // not put.
        if (args.length >= 1) {
            if (args[0] != null)
                chatRequest.putParams("tag", args[0]);
        }
        if (args.length >= 2) {
            if (args[1] != null)
                chatRequest.putParams("time", args[1]);
        }
        // While paused, the parameters are still set, but no request is sent.
        if (!paused)
            chatRequest.asyncDoAPIs();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Only cancels; it never restarts polling, so resuming needs updateConfig or a later
        // execute after clearing the flag.
        if (chatRequest != null && chatRequest.getTasks() != null)
            chatRequest.taskCancel();
    }

    class ReceiveListener extends BaseLoadListener {
        @Override
        public void onComplete(IDao.ResultType type) {
            super.onComplete(type);
            // A reply that arrives after pausing is dropped and never reaches the listener.
            if (paused)
                return;
            List data = chatRequest.getList();
            ChatMessageDto dto = null;
            // Example: a batch of three messages takes the third one's tag and time for the next
            // poll; an empty batch polls with execute() and no args.
            if (data.size() != 0) {
                dto = (ChatMessageDto) data.get(data.size() - 1);
            }
            // poll again, continuing after the last received message
            if (dto != null) {
                execute(dto.getTag(), dto.getTime());
            } else {
                execute();
            }
            // The next poll is already started before the listener sees this batch, and page is
            // always null with status 0.
            listener.dataResult(data, null, 0);
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            if (paused)
                return;
            listener.errerResult(result.getCode(), result.getErrmsg());
            // Retries at once after every error with no delay and no tag or time, so a failing
            // server yields a steady stream of errerResult calls.
            execute();
        }
    }
}
