/*
 * Builds the common request parameters: platform, device id, client version, device model and
 * channel are collected into mParams, joined into one string by CombinationURL, Base64-encoded and
 * stored in the request map under the key "atom". The device id comes from UniqueUtils. When that
 * reports "none", it comes from a saved preference, or else from the IMEI or a random UUID, which
 * is then saved so later calls reuse it. convertParams joins a map into a key=value string. The
 * two static initGeneralKey overloads hash a URL's host and path together with the parameter
 * string into an MD5 request key.
 */
package com.obdavel.live.sdk.core.netwock;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.obdavel.core.coreutils.EnvUtils;
import com.obdavel.core.coreutils.UniqueUtils;
import com.obdavel.core.http.HttpUtil;
import com.obdavel.core.security.SecurityUtils;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.utils.Device;
import com.obdavel.live.sdk.core.utils.PreferencesUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
* @Description: 公参处理
 *
 * 平台(pf) android
 * 分配的唯一标识(guid)
 * 渠道(cc) 有值直接取，没值则获取初始的渠道
 * 联网方式(cn) wifi或gprs
 * 版本号(cv)
 * 用户标识(uid)
 * 品牌信息(dt)
 * 用户登录sessionId(sid) (若有就传有就不传)
 *
 */

public class CommonalityParams {


    /**
     * 用户ID键值表
     */
    public static final String USERID_KEY = "uid";

    /**
     * 用户会话sid
     */
    public static final String USER_SID_KEY = "sid";
    /**
     * 联网方式wifi键值表
     */
    public static final String NETWORK_CN_KEY = "cn";
    /**
     * 平台键值
     */
    public static final String DEVICE_PF_KEY = "pf";
    /**
     * 客户端版本键值表
     */
    public static final String DEVICE_CV_KEY = "cv";

    /**
     * 品牌信息
     */
    public static final String BRAND_KEY = "dt";

    /**
     * 渠道号
     */
    public static final String DEVICE_CC_KEY = "cc";
    /**
     * 设备标识Key
     */
    public static final String DEVICE_ID = "guid";
    /**
     * 渠道号设备自定义+客户端版本号
     */
    public static final String VCODE_KEY = "MZZB_3.1.2.00_A_CN";
    /**
     * 请求成功的状态码
     */
    public static final int CODE_SUCESS = 200;
    /**
     * 登录成功的状态码
     */
    public static final int LOGIN_SUCESS = 1;

    private String mUrl;
    /**
     * Shared by both initGeneralParams overloads and getSid. The no-argument overload replaces it
     * with a new map, while the two-argument one adds to whatever it already holds, so keys from
     * an earlier call, such as cn, stay in later atom strings.
     */
    private Map<String, Object> mParams = new HashMap<>();


    /**
     * 初始化请求参数
     *
     * @param url
     *            连接URL【不含参数】
     * @param params
     *            拼接参数完成后的Map
     * @return 添加公参后的参数
     */
    public Map<String, Object> initGeneralParams(String url,
                                                 Map<String, Object> params) {
        // Any Throwable from the helpers is printed and swallowed, so the caller gets its own map
        // back, possibly without an atom entry.
        try {
            mUrl = url;

            mParams.put(DEVICE_PF_KEY, "android");// 平台信息

            String uniqueId = UniqueUtils.getUniqueID(MZSDKInitManager
                    .getInstance().getContext());

            // When no unique id is available, an id saved earlier under guid wins. Otherwise the
            // IMEI is used and saved, or a random UUID when the IMEI fails isCorrectImei, so a
            // fresh UUID is only kept the first time.
            if ("none".equals(uniqueId)) {

                String imei = EnvUtils
                        .getImei(MZSDKInitManager.getInstance().getContext());

                if (!UniqueUtils.isCorrectImei(imei)) {
                    imei = UUID.randomUUID().toString();

                }
                if (!TextUtils.isEmpty(PreferencesUtils.loadPrefString(
                        MZSDKInitManager.getInstance().getContext(), DEVICE_ID))) {
                    uniqueId = PreferencesUtils.loadPrefString(MZSDKInitManager
                            .getInstance().getContext(), DEVICE_ID);

                } else {
                    uniqueId = imei;
                    // 将设备标识存储到本地
                    PreferencesUtils.savePrefString(
                            MZSDKInitManager.getInstance().getContext(),
                            DEVICE_ID, imei);
                }


            }

            mParams.put(DEVICE_ID, uniqueId);
            mParams.put(DEVICE_CV_KEY, String.valueOf(Device.getVersionCode(MZSDKInitManager.getInstance().getContext())));

            mParams.put(BRAND_KEY, Build.MODEL + "/"+ Build.MANUFACTURER); // 品牌信息
            // Reuses the cv key, so this replaces the version code put two lines above and the
            // atom carries VCODE_KEY as cv.
            mParams.put(DEVICE_CV_KEY, VCODE_KEY); // 渠道号:客户端版本

            mParams.put(DEVICE_CC_KEY, Device.getChannelName("UMENG_CHANNEL")); // 渠道号

            String atom = CombinationURL.map2Paramss(mParams); //组合成固定参数

            // Base64.DEFAULT wraps long output and ends it with a newline, so the atom value
            // contains line breaks.
            String encodeStr = Base64.encodeToString(atom.getBytes(), Base64.DEFAULT);

            // Writes into the caller's map, which is also the return value; a null map throws here
            // and, after the catch, null is returned.
            params.put("atom", encodeStr);


        } catch (Throwable e) {
            e.printStackTrace();
        }

        return params;

    }

    /**
     * Reads sid from the last built mParams; the cast yields null when the key is absent.
     */
    public String getSid() {
        return (String) mParams.get(USER_SID_KEY);
    }


    /**
     * 初始化请求参数
     *
     * @return 添加公参后的参数
     */
    public Map<String, String> initGeneralParams() {
        // Starts from an empty map so no key from an earlier call leaks into this atom. Unlike the
        // other overload, it also adds the network type under cn and returns a fresh map holding
        // only atom.
        mParams = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        try {


            mParams.put(DEVICE_PF_KEY, "android");// 平台信息

            // 联网方式
            mParams.put(NETWORK_CN_KEY, Device
                    .getNetworkType(MZSDKInitManager.getInstance()
                                    .getContext()));

            // 设备唯一标识
            String uniqueId = UniqueUtils.getUniqueID(MZSDKInitManager
                    .getInstance().getContext());

            if ("none".equals(uniqueId)) {

                String imei = EnvUtils
                        .getImei(MZSDKInitManager.getInstance().getContext());

                if (!UniqueUtils.isCorrectImei(imei)) {
                    imei = UUID.randomUUID().toString();

                }
                if (!TextUtils.isEmpty(PreferencesUtils.loadPrefString(
                        MZSDKInitManager.getInstance().getContext(), DEVICE_ID))) {
                    uniqueId = PreferencesUtils.loadPrefString(MZSDKInitManager
                            .getInstance().getContext(), DEVICE_ID);

                } else {
                    uniqueId = imei;
                    // 将设备标识存储到本地
                    PreferencesUtils.savePrefString(
                            MZSDKInitManager.getInstance().getContext(),
                            DEVICE_ID, imei);
                }


            }
            mParams.put(DEVICE_ID, uniqueId);
            mParams.put(DEVICE_CV_KEY, String.valueOf(Device.getVersionCode(MZSDKInitManager.getInstance().getContext())));

            mParams.put(BRAND_KEY, Build.MODEL + "/"+ Build.MANUFACTURER); // 品牌信息
            mParams.put(DEVICE_CV_KEY, VCODE_KEY); // 渠道号:客户端版本

            mParams.put(DEVICE_CC_KEY, Device.getChannelName("UMENG_CHANNEL")); // 渠道号

            String atom = CombinationURL.map2Paramss(mParams); //组合成固定参数

            String encodeStr = Base64.encodeToString(atom.getBytes(), Base64.DEFAULT);

            params.put("atom", encodeStr);


        } catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 将参数Map转为HttpUtil.post需要的字符串型参数
     *
     * @param params 拼接参数完成后的Map
     * @return 拼接完成的参数字符串
     */
    public String convertParams(Map<String, Object> params) {
        // Joins pairs as key=value with &, without URL-encoding, in the map's iteration order, so
        // {a=1, b=2} gives a=1&b=2. A null or empty map gives an empty string, and a null value
        // throws inside the try so the method returns null.
        try {
            StringBuilder paramsBuilder = new StringBuilder();
            if (null != params && params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    paramsBuilder.append(entry.getKey()).append("=")
                            .append(entry.getValue().toString()).append("&");
                }
                // 去掉最后一个"&"
                paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
            }
            return paramsBuilder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param url
     * @param params
     * @return 为http请求生成key
     */
    public static String initGeneralKey(String url, Map<String, Object> params) {
        // Stays empty if the URL cannot be parsed or hashing fails.
        String finalKey = "";
        try {
            String plainText = HttpUtil.convertParams(params); // 请求的参数
            URI oldUri = new URI(url);
            // Only host and path feed the first hash, so for a URL ending /a/b?x=1 the query,
            // scheme and port are dropped. The key is the MD5 of that hash followed by the
            // parameter string.
            String path = oldUri.getHost() + oldUri.getPath(); // 拿到url前面的路径
            String md5Str = SecurityUtils.getMd5(path, "UTF-8");

            finalKey = SecurityUtils.getMd5(md5Str + plainText, "UTF-8");

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return finalKey;
    }


    /**
     * @param url
     * @param params
     * @return 为http请求生成key
     */
    public static String initGeneralKey(String url, String params) {
        // Same key as the map overload, but the caller supplies the already joined parameter
        // string, which is appended unchanged.
        String finalKey = "";
        try {
            URI oldUri = new URI(url);
            String path = oldUri.getHost() + oldUri.getPath(); // 拿到url前面的路径
            String md5Str = SecurityUtils.getMd5(path, "UTF-8");

            finalKey = SecurityUtils.getMd5(md5Str + params, "UTF-8");

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return finalKey;
    }


}
