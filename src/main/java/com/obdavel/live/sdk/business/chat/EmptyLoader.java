/*
 * Implements BusinessTask with empty methods, so init, setListener and execute do nothing and no
 * request is ever built or sent.
 */
package com.obdavel.live.sdk.business.chat;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;

/**
 * <p>
 * 描述：空实现
 */
public class EmptyLoader extends BaseLoadListener
        implements BusinessTask {
    private BazaarPostDao request;

    @Override
    public void init(Context context) {
    }

    @Override
    public void setListener(Object obj) {

    }

    @Override
    public void execute(Object... args) {
    }
}
