/*
 * Holds shared parameter names for paging and the result codes set when a response cannot be
 * decoded or parsed.
 */
package com.obdavel.core.base.datainterface.impl;

public class ParamsContants {

    // pageNum
    public static final String PAGENUM = "pagenum";

    // pageSize
    public static final String PAGESIZE = "pagesize";

    public static final int ERROR_DECODE = 100091;// decode 错误

    public static final int ERROR_PARSE = 100092;// parse 错误

}
