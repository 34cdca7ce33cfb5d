package com.obdavel.core.base.datainterface.impl.support;

/**
 * Outcome of a request: code 200 is success, which a fresh Result reads until an error is set.
 */
public class Result {

    private int code = 200;

    private String errmsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
