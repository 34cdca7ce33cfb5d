package com.obdavel.core.base.datainterface.impl;

import com.obdavel.core.thread.impl.HttpActionProxy;

/**
 * IDao 封装
 * The POST counterpart of AbstractGetDao; its params go out as a form body.
 */
public abstract class BasicPostDao extends AbstractGetDao {

    public BasicPostDao(String url) {
        super(url);
    }

    @Override
    protected int getRequestType() {
        return HttpActionProxy.TYPE_POST;
    }
}
