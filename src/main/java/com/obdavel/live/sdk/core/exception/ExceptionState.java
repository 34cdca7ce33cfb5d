/*
 * Lazily created singleton that turns a request status into user-facing error text. Both methods
 * treat ERROR_DECODE, ERROR_PARSE and three fixed negative codes as a network problem and return
 * the mz_not_network string for them. errorState shows a toast for every status. errorStates shows
 * one only for those codes and otherwise returns the given error unchanged.
 */
package com.obdavel.live.sdk.core.exception;

import android.content.Context;

import com.obdavel.core.base.datainterface.impl.ParamsContants;

import com.obdavel.live.sdk.R;
import com.obdavel.live.sdk.core.utils.ToastUtils;

/**
 * 异常状态信息
 */
public class ExceptionState {

    private static ExceptionState mExceptionState = null;

    public static ExceptionState getInstance() {
        if (mExceptionState == null) {
            mExceptionState = new ExceptionState();
        }
        return mExceptionState;
    }


    /**
     * context is read only in the network-code branch.
     */
    public String errorState(Context context, int status, String error) {
        String result = error;
        //状态码详情信息
        if (status == ParamsContants.ERROR_DECODE || status == ParamsContants.ERROR_PARSE || status == -900009 || status == -900007
                || status == -900008) {
            ToastUtils.popUpToast(R.string.mz_not_network);
            result = context.getString(R.string.mz_not_network);
            return result;
        }
        ToastUtils.popUpToast(error);
        return result;
    }


    public String errorStates(Context context, int status, String error) {
        String result = error;
        //状态码详情信息
        if (status == ParamsContants.ERROR_DECODE || status == ParamsContants.ERROR_PARSE || status == -900009 || status == -900007
                || status == -900008) {
            ToastUtils.popUpToast(R.string.mz_not_network);
            result = context.getString(R.string.mz_not_network);
        }
        return result;
    }

}
