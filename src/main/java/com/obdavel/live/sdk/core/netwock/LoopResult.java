/*
 * Plain data holder for a response made of an integer code and a LoopData rows value, filled
 * through setters.
 */
package com.obdavel.live.sdk.core.netwock;

public class LoopResult {

    private int code;
    private LoopData rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LoopData getRows() {
        return rows;
    }

    public void setRows(LoopData rows) {
        this.rows = rows;
    }
}
