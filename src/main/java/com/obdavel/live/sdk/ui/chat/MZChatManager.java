/*
 * Wraps one shared ChatPresenter behind a lazily built singleton, so callers can load chat
 * history, open the chat socket, send messages and attach listeners. getInstance must run first
 * because it creates and initializes the presenter. The presenter and manager sit in static fields
 * shared by all callers. destroyChat clears both, so the next getInstance starts over.
 */
package com.obdavel.live.sdk.ui.chat;

import android.content.Context;

import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.business.presenter.chat.ChatMessageObserver;
import com.obdavel.live.sdk.business.presenter.chat.ChatPresenter;

public class MZChatManager {
    private static MZChatManager mMZChatManager = null;
    private static ChatPresenter mChatPresenter = null;
    private PlayInfoDto mPlayInfoDto;

    /**
     * Builds the pair only while both statics are null. The Context is used only on that first
     * build; later calls return the existing manager whatever Context they pass.
     */
    public static MZChatManager getInstance(Context context) {
        if (null == mChatPresenter && null == mMZChatManager) {
            mMZChatManager = new MZChatManager();
            mChatPresenter = ChatPresenter.getInstance(context);
            mChatPresenter.initPresenter(context);
            mChatPresenter.initSendMessagePresenter();
            mChatPresenter.setIsLandscape(false);

        }
        return mMZChatManager;
    }

    /**
     * The same listener is stored under one key in two places, the presenter and the
     * ChatMessageObserver singleton, so removeListener with that key undoes both.
     */
    public void registerListener(String key, MZChatMessagerListener linstener) {
        mChatPresenter.registerListener(key, linstener);
        ChatMessageObserver.getInstance().register(linstener, key);
    }

    public void removeListener(String key) {
        mChatPresenter.removeListener(key);
        ChatMessageObserver.getInstance().cancelRegister(key);
    }

    /**
     * Afterwards the statics are null, so getInstance must run again before any other method is
     * called.
     */
    public void destroyChat() {
        mChatPresenter.closeChat();
        mChatPresenter.destroySocket();
        mChatPresenter = null;
        mMZChatManager = null;
    }

    public void setIsLandscape(boolean isLandscape) {
        mChatPresenter.setIsLandscape(isLandscape);
    }

    /**
     * Unlike the other methods, this one checks the presenter for null, so it still stores the
     * playinfo after destroyChat.
     */
    public void setPlayinfo(PlayInfoDto playinfo) {
        this.mPlayInfoDto = playinfo;
        if (null != mChatPresenter) {
            mChatPresenter.setChatConfDto(this.mPlayInfoDto);
        }
    }

    public void startHistory(PlayInfoDto playinfo) {
        this.mPlayInfoDto = playinfo;
        mChatPresenter.onExecute(mPlayInfoDto);
    }

    public void nextHistory(String url) {
        mChatPresenter.onNextExecute(url);
    }

    /**
     * A null playinfo replaces the stored one and returns without touching the presenter.
     */
    public void connectChatServer(PlayInfoDto playinfo) {
        this.mPlayInfoDto = playinfo;
        if (null != mPlayInfoDto) {
            mChatPresenter.setChatConfDto(mPlayInfoDto);
            mChatPresenter.onExecutes();
            mChatPresenter.destroySocket();
            // Appends the token and a fixed app parameter to the message server address: server S
            // and token T give S?token=T&app=smb.
            String urlMessageParams = mPlayInfoDto.getMsg_config().getMsg_srv() + "?token=" + mPlayInfoDto.getMsg_config().getMsg_token() +
                    "&app=smb";
            mChatPresenter.connectSocket(urlMessageParams);
        }
    }


    public ChatPresenter getChatPresenter() {
        return mChatPresenter;
    }

    public void sendMessageExecute(Object... objects) {
        mChatPresenter.sendMessageExecute(objects);
    }

    public void atPushExecute(Object... objects) {
        mChatPresenter.atPushExecute(objects);
    }

    public void registerAtPushListener(IBasePresenterLinstener linstener) {
        mChatPresenter.registerAtPushListener(linstener);
    }
}
