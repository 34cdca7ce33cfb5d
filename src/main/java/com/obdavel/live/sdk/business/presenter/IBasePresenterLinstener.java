/*
 * Receives a presenter's outcome: either a model with its Page and where value, or an error type
 * and text.
 */
package com.obdavel.live.sdk.business.presenter;

import com.obdavel.live.sdk.core.netwock.Page;

/**
 *
 * presenter的结果回调接口
 */
public interface IBasePresenterLinstener {
    void dataResult(Object model, Page page, int where);
    void errorResult(int type, String result);
}
