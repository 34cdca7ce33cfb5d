/*
 * Joins the presenter listener and observer callback types, so one object can be passed to both
 * registrations.
 */
package com.obdavel.live.sdk.ui.chat;

import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.business.presenter.chat.ChatMessageObserver;

public interface MZChatMessagerListener extends IBasePresenterLinstener, ChatMessageObserver.InformMonitorCallback {

}
