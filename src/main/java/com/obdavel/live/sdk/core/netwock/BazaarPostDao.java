/*
 * Sends a request through the inherited post machinery and turns its JSON reply into typed
 * results. The constructor fixes the target class and one of four parse modes. Callers add
 * parameters, may adjust the URL with putUrlStern and then putAllURLParams, and start the call
 * with asyncDoAPI or JSONpackaging. onDoInBackgroundProcess then decodes the cached response and
 * reads the "code"/"msg"/"data" envelope according to the mode. It fills mData, mLoopData or
 * mStrResult plus the inherited error result, which the getters expose afterwards. A static post
 * method offers a separate blocking form POST.
 */
package com.obdavel.live.sdk.core.netwock;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.base.datainterface.impl.BasicPostDao;
import com.obdavel.core.base.datainterface.impl.ParamsContants;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.cache.CacheLoader;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.http.HttpUtil;
import com.obdavel.core.thread.impl.HttpActionProxy;
import com.obdavel.live.sdk.business.presenter.MyUserInfoPresenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BazaarPostDao<T> extends BasicPostDao {
    /**
     * Parse modes passed as type: 0 reads a list from "data", 1 a single object from "data", 2
     * maps the whole body with Gson, 3 reads only the status.
     */
    public static final int ARRAY_DATA = 0;
    public static final int ARRAY_DATA_CHUNK = 1;
    public static final int ARRAY_DATA_LOOP = 2;
    public static final int ARRAY_DATA_STATUS = 3;
    /**
     * Base URL exactly as given to the constructor; putUrlStern restarts from it so suffixes do
     * not pile up.
     */
    private String storageUrl;
    private Class<T> clazz = null;
    private ResultData<T> mData;
    private Map<String, Object> mParams = new HashMap<String, Object>();
    private T mLoopData;
    private CommonalityParams mCommonality = new CommonalityParams();
    private String mStrResult;
    private int mDataType;
    private String mOriURL;

    /**
     * type should be one of the ARRAY_DATA constants; any other value still parses the body but
     * fills nothing. The cache loader is built here only when the superclass left none.
     */
    public BazaarPostDao(String url, Class<T> clazz, int type) {
        super(url);

        this.storageUrl = url;
        mDataType = type;
        mData = new ResultData<T>();
        this.clazz = clazz;
        if (mCacheLoader == null) {
            mCacheLoader = buildCacheLoader();
        }
    }

    /**
     * Serialises obj into one JSON string parameter under key and starts the request at once, so
     * every other parameter must be put before this call.
     */
    public void JSONpackaging(String key, Object obj) {
        putParams(key, JSON.toJSONString(obj));
        asyncDoAPI();
    }

    @Override
    public void asyncDoAPI() {
        super.asyncDoAPI();
    }

    @Override
    public void onDoInBackgroundProcess(HttpActionProxy proxy, HashMap map) {
        if (isServerDataError(map)) {
            return;
        }

        // The response bytes come from the proxy's cache entry, and the decoded text goes into the
        // inherited content field.
        CacheEntry ce = proxy.getCacheEntry();


        try {
            content = decodeResponse(ce.data);
        } catch (Throwable e) {
            e.printStackTrace();
            mResult.setCode(ParamsContants.ERROR_DECODE);
        }

        // If a failed decode leaves content empty, the ERROR_DECODE set above is overwritten here
        // by ERROR_PARSE.
        if (TextUtils.isEmpty(content)){
            mResult.setCode(ParamsContants.ERROR_PARSE);
        }else {
            Log.e("max", "onDoInBackgroundProcess请求post: "+content);
            try {


                // A String target skips JSON parsing: the raw body is kept for getStringResult and
                // mData is left untouched.
                if (clazz != null && clazz.equals(String.class)) {
                    mStrResult = content;
                    return;
                }

                JSONObject jsonObject = JSONObject.parseObject(content);
                switch (mDataType) {
                    case ARRAY_DATA:
                        // A missing "code" key makes toString throw, which the outer catch turns
                        // into ERROR_PARSE; the same happens for a missing "msg" on a failing
                        // status.
                        mData.setStatus(JSONObject.parseObject(jsonObject.get("code").toString(), Integer.class));
                        if (mData.getStatus() != CommonalityParams.CODE_SUCESS){
                            mResult.setCode(mData.getStatus()); //设置错误code
                            mResult.setErrmsg(jsonObject.get("msg").toString());
                        }
                        // Anything other than a JSON array under "data", including a missing key,
                        // stores an empty list rather than none. For example, a "data" of two
                        // objects gives a two-element list of clazz.
                        if (jsonObject.get("data") instanceof JSONArray) {
                            mData.setDataList(JSONArray.parseArray(jsonObject.get("data").toString(), clazz));
                        } else {
                            mData.setDataList(new ArrayList<T>());
                        }
                        break;
                    case ARRAY_DATA_CHUNK:
                        mData.setStatus(JSONObject.parseObject(jsonObject.get("code").toString(), Integer.class));
                        if (mData.getStatus() != CommonalityParams.CODE_SUCESS){
                            mResult.setCode(mData.getStatus()); //设置错误code
                            mResult.setErrmsg(jsonObject.get("msg").toString());
                        }
                        T t = null;
                        // When "data" is not an object, a blank instance from clazz's no-argument
                        // constructor is stored; if that constructor cannot be used, the stored
                        // value is null.
                        if (jsonObject.get("data") instanceof JSONObject) {
                            t = JSONObject.parseObject(jsonObject.get("data").toString(), clazz);
                        } else {
                            try {
                                t = clazz.newInstance();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        mData.setData(t);
                        break;
                    case ARRAY_DATA_LOOP:
                        // Gson maps the whole body, not just "data", and no status is read, so
                        // getStatus and the error result are not changed by this mode.
                        mLoopData = new Gson().fromJson(content, clazz);
                        break;
                    case ARRAY_DATA_STATUS:
                        mData.setStatus(JSONObject.parseObject(jsonObject.get("code").toString(), Integer.class));
                        if (mData.getStatus() != CommonalityParams.CODE_SUCESS){
                            mResult.setCode(mData.getStatus()); //设置错误code
                            mResult.setErrmsg(jsonObject.get("msg").toString());
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                mResult.setCode(ParamsContants.ERROR_PARSE);
            }
        }

    }

    /**
     * Adds the current user's appid to the given map, modifying it when it is not null. It then
     * appends the map as a query string, joining with "?" or "&" depending on whether URL already
     * has a query. Each call appends again, and a later putUrlStern discards the result. If the
     * conversion throws, URL stays as it was.
     */
    public void putAllURLParams(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<String, Object>();
        }

        map.put("appid", MyUserInfoPresenter.getInstance().getUserInfo().getAppid());
        try {
            if (URL.contains("?")) {
                URL = URL + "&" + HttpUtil.convertParamss(map);
            } else {
                URL = URL + "?" + HttpUtil.convertParamss(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 跟单参接口
     *
     * @param urlStern
     */
    public void putUrlStern(String urlStern) {
        // Starting from storageUrl means a second call replaces the earlier suffix instead of
        // adding to it. For example, base "/a" with "/x" and then "/y" gives "/a/y".
        URL = storageUrl;
        URL += urlStern;
    }

    /***
     * post提交返回json 字符串
     *
     * @param url   请求接口
     * @param param 提交参数集合
     * @return json 字符串
     */
    public static String post(String url, Map<String, String> param) {
        // Blocking network I/O, so on Android this must run off the main thread. An IOException
        // before the reader exists returns null, and a failure while reading returns the lines
        // read so far. Lines are joined with no separator.
        PrintWriter out = null;
        BufferedReader in = null;
        StringBuffer content = null;
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();

            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

            // 发送POST请求必须设置如下两行
            conn.setDoInput(true);
            conn.setDoOutput(true);

            out = new PrintWriter(conn.getOutputStream());

            // a form body, "k=v&k=v" with URL-encoded values
            out.print(HttpUtil.convertParamss(new HashMap<String, Object>(param)));
            out.flush();

            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            content = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null)
                content.append(line);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return content != null ? content.toString() : null;
    }

    /**
     * The getters read what the last onDoInBackgroundProcess stored. In ARRAY_DATA_LOOP mode only
     * getLoopData is refreshed, and for a String target only getStringResult.
     */
    public List<T> getList() {
        return mData.getDataList();
    }

    public T getLoopData() {
        return mLoopData;
    }

    public String getStringResult() {
        return mStrResult;
    }

    public T getData() {
        return mData.getData();
    }

    public Integer getStatus() {
        return mData.getStatus();
    }

    public Page getPage() {
        return mData.getPage();
    }

    public com.obdavel.core.base.datainterface.impl.support.Result getErrerResult() {
        return mResult;
    }

    public String getForumData() {
        return mData.getForumData();
    }

    /**
     * Uses the global disk cache from Configuration; the constructor calls this only when no
     * loader exists yet.
     */
    @Override
    protected CacheLoad buildCacheLoader() {
        return new CacheLoader(Configuration.getConfiguration().getDiskCache());
    }


}
