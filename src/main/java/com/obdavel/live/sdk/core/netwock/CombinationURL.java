package com.obdavel.live.sdk.core.netwock;

import com.obdavel.core.http.HttpUtil;

import java.util.Map;

/**
 * Parameter maps as URL text.
 */
public class CombinationURL {

    /**
     * "?k=v&k=v", ready to append to a URL without a query; "" for no params.
     */
    public static String map2Params(Map<String, Object> params) {
        String query = HttpUtil.convertParamss(params);
        return query.isEmpty() ? "" : "?" + query;
    }

    /**
     * "k=v&k=v" as plain text.
     */
    public static String map2Paramss(Map<String, Object> params) {
        return HttpUtil.convertParams(params);
    }
}
