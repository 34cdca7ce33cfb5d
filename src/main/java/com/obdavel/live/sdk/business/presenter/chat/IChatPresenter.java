/*
 * Declares a chat presenter that adds a separate message-sending setup, execution and listener on
 * top of the base presenter contract.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import com.obdavel.live.sdk.business.presenter.IBasePresenter;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;

public interface IChatPresenter extends IBasePresenter<IBasePresenterLinstener> {

    public void initSendMessagePresenter();

    public void sendMessageExecute(Object... param);

    public void registerSendMessageListener(IBasePresenterLinstener listener);
}
