package com.obdavel.core.coreutils;

import com.obdavel.core.http.HttpUtil;
import com.obdavel.core.security.SecurityUtils;
import com.obdavel.live.sdk.SdkConfig;
import com.obdavel.live.sdk.core.netwock.CommonalityParams;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signing of request parameters.
 */
public class URLParamsUtils {

    /**
     * The SDK's key of url with params (CommonalityParams.initGeneralKey); "" when it cannot be
     * made.
     */
    public static String initGeneralKey(String url, Map<String, Object> params) {
        return CommonalityParams.initGeneralKey(url, params);
    }

    /**
     * A copy sorted by key, so a signature does not depend on insertion order.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> params) {
        Map<String, Object> sorted = new TreeMap<String, Object>();
        if (params != null)
            sorted.putAll(params);
        return sorted;
    }

    /**
     * MD5 of the URL without its scheme, followed by "?" and the sorted params when there are any.
     */
    public static String md5Sign(String urlWithoutScheme, Map<String, Object> params) throws Exception {
        String query = HttpUtil.convertParams(sortMapByKey(params));
        return SecurityUtils.getMd5(query.isEmpty() ? urlWithoutScheme : urlWithoutScheme + "?" + query, "UTF-8");
    }

    public static boolean isDebug() {
        return SdkConfig.DEBUG_MODE;
    }
}
