/*
 * Background task that reads a cached string by key from CacheControllerManager and turns it into
 * a ResultData, shaped by the type given at construction. doInBackground passes its first
 * parameter as the key to getCacheData, which fills mData and mResult. onPostExecute then hands a
 * single object, or else a list, to the registered listener, or hands it mResult when neither is
 * set. registerCacheListener must be called before execution finishes, because onPostExecute uses
 * mListener without a null check.
 */
package com.obdavel.live.sdk.core.cache;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.core.datacache.impl.CacheControllerManager;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.CommonalityParams;
import com.obdavel.live.sdk.core.netwock.ResultData;

import java.util.ArrayList;

public class CacheDataTask<T> extends AsyncTask<Object, Void, Object> {

    private Class<T> mCacheBean;

    private CacheDataListener mListener;

    private ResultData<T> mData;


    protected Result mResult;


    private int mDataType;


    protected String content;

    public CacheDataTask(Class<T> cacheBean, int type) {
        mCacheBean = cacheBean;
        this.mData = new ResultData<>();
        this.mResult = new Result();
        this.mDataType = type;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The first parameter must be the cache key as a String.
        String key = (String) params[0];
        return getCacheData(key);
    }

    public void registerCacheListener(CacheDataListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A single object takes priority over the list. When getCacheData returned null, mData
        // stays unfilled and the error path gets mResult, which holds a code and message only if a
        // non-success status was parsed.
        if (mData.getData() != null) {
            mListener.onComplete(mData.getData());
        } else if (mData.getDataList() != null) {
            mListener.onComplete(mData.getDataList());
        } else {
            mListener.onCacheError(mResult);
        }

    }

    /**
     * Returns null when the key has no entry, when the text is empty, or when the text fails to
     * parse as a JSON object; otherwise it returns mData filled according to mDataType.
     */
    public ResultData getCacheData(String key) {
        Object object = CacheControllerManager.getInstance().getCacheData(key);
        if (object != null) {
            byte[] jsonBytes = object.toString().getBytes();
            try {
                // If decoding throws, content keeps its previous value, which is null on first
                // use, and the empty check below returns null.
                content = new String(jsonBytes, "utf-8"); // 将字节数组格式的数据转换成字符串

            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            try {
                // Only a validation parse, and its result is discarded. ARRAY_DATA_JOINT text is
                // checked in its joined form, and a parse exception returns null before any field
                // is filled.
                JSONObject.parseObject(mDataType == BazaarGetDao.ARRAY_DATA_JOINT ? division(content) : content);
            } catch (Exception e) {
                return null;
            }

            switch (mDataType) {
                case BazaarGetDao.ARRAY_DATA:
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    // The cached JSON must hold a code key, and for a non-success code also a msg
                    // key, whose text goes into mResult.
                    mData.setStatus(JSONObject.parseObject(jsonObject.get("code").toString(), Integer.class));
                    if (mData.getStatus() != CommonalityParams.CODE_SUCESS) {
                        mResult.setCode(mData.getStatus());
                        mResult.setErrmsg(jsonObject.get("msg").toString());
                    }
                    // A data value that is not an array gives an empty list rather than none, so
                    // the listener gets onComplete with no items instead of an error.
                    if (jsonObject.get("data") instanceof JSONArray) {
                        mData.setDataList(JSONArray.parseArray(jsonObject.get("data")
                                .toString(), mCacheBean));
                    } else {
                        mData.setDataList(new ArrayList<>());
                    }

                    break;
                case BazaarGetDao.ARRAY_DATA_CHUNK:
                    JSONObject bean = JSONObject.parseObject(content);

                    mData.setStatus(JSONObject.parseObject(bean.get("code").toString(), Integer.class));
                    if (mData.getStatus() != CommonalityParams.CODE_SUCESS) {
                        mResult.setCode(mData.getStatus());
                        mResult.setErrmsg(bean.get("msg").toString());
                    }

                    // When data is not an object, a fresh instance from the bean's no-argument
                    // constructor is used. If that constructor fails, data stays null.
                    if (bean.get("data") instanceof JSONObject) {
                        mData.setData(JSONObject.parseObject(bean.get("data").toString(), mCacheBean));
                    } else {
                        try {
                            mData.setData(mCacheBean.newInstance());
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                // Only the status and, on failure, the error are recorded; no data or list is set
                // for this type.
                case BazaarGetDao.ARRAY_DATA_STATUS:
                    JSONObject statusJson = JSONObject.parseObject(content);
                    mData.setStatus(JSONObject.parseObject(statusJson.get("code").toString(), Integer.class));
                    if (mData.getStatus() != CommonalityParams.CODE_SUCESS) {
                        mResult.setCode(JSONObject.parseObject(statusJson.get("code").toString(), Integer.class));
                        mResult.setErrmsg(statusJson.get("msg").toString());
                    }
                    break;
                case BazaarGetDao.ARRAY_DATA_LOOP:
                    // The whole cached text maps onto the bean, with no code/data envelope.
                    Gson gson = new Gson();
                    mData.setData(gson.fromJson(content, mCacheBean));
                    break;
                case BazaarGetDao.DATA_ARRAY_JOINT:
                    JSONObject listJson = JSONObject.parseObject(content);
                    if (listJson.get("list") instanceof JSONArray) {
                        mData.setDataList(JSONArray.parseArray(listJson.get("list")
                                .toString(), mCacheBean));
                    }
                    break;

                case BazaarGetDao.ARRAY_DATA_JOINT:
                    // Reassigned to the joined form so the parse matches the one validated
                    // earlier.
                    content = division(content);
                    JSONObject jointJson = JSONObject.parseObject(content);
                    if (jointJson.get("list") instanceof JSONArray) {
                        mData.setDataList(JSONArray.parseArray(jointJson.get("list")
                                .toString(), mCacheBean));
                    }
                    break;

            }
            return mData;
        }

        return null;

    }


    /**
     * Joins back-to-back JSON objects into one document with a list array. For example,
     * {"a":1}{"b":2} becomes {"list":[{"a":1},{"b":2}]}. Each piece also has quoted nested objects
     * unwrapped: {"p":"{}"} turns into {"p":{}"} and then into {"p":{}}. Commas go only between
     * elements, so a single object produces no trailing comma.
     */
    private String division(String content) {
        StringBuffer sb = new StringBuffer();
        content = content.replaceAll("\\}\\{", "}\r\n{");
        String data[] = content.split("\r\n");
        sb.append("{\"list\":[");
        for (int i = 0; i < data.length; i++) {
            data[i] = data[i].replaceAll(":\"\\{", ":{");
            data[i] = data[i].replaceAll("\\}\"", "}");

            sb.append(data[i]);

            if ((i + 1) != data.length) {
                sb.append(",");
            }
        }
        sb.append("]}");
        return sb.toString();
    }
}
