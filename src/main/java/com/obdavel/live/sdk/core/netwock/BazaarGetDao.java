/*
 * Wraps a GET API call with offset/limit paging and parses the JSON reply into a ResultData, using
 * the data-type constant given at construction. startTask resets paging to offset 0. nextTask asks
 * for the next page only when isNext is set, and failures roll the offset and mPages back so
 * nextTask retries the failed page. asyncDoAPI adds appid, an expired value and a UserAgent header
 * before sending. The background callback decodes the cached reply, keeps the raw text when T is
 * String, and otherwise fills the status, list or single object that the getters read.
 */
package com.obdavel.live.sdk.core.netwock;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.base.datainterface.impl.AbstractGetDao;
import com.obdavel.core.base.datainterface.impl.ParamsContants;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.cache.CacheLoader;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.thread.Task;
import com.obdavel.core.thread.impl.HttpActionProxy;
import com.obdavel.live.sdk.business.presenter.MyUserInfoPresenter;
import com.obdavel.live.sdk.core.cache.CacheDataListener;
import com.obdavel.live.sdk.core.cache.CacheDataTask;
import com.obdavel.live.sdk.core.utils.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: (封装get解析）
 */
public class BazaarGetDao<T> extends AbstractGetDao {

    private ResultData<T> mDto = null;

    private String mUrl;

    /**
     * Holds the request parameters, offset and limit included; they are copied into the base class
     * on every send, and their hash is part of the cache key.
     */
    private Map<String, Object> mParams = new HashMap<String, Object>();

    private CommonalityParams mCommonality = new CommonalityParams();

    /**
     * The same instance is reused across requests, so any field a reply does not set keeps the
     * value from an earlier reply.
     */
    private ResultData<T> mData;

    private Class<T> clazz = null;

    private CacheDataTask mCacheTask;

    /**
     * 数据返回类型
     */
    public static final int ARRAY_DATA = 0;  //直接单条或者集合json对象
    public static final int ARRAY_DATA_CHUNK = 1;//去掉根节点直接代码单条对象
    public static final int ARRAY_DATA_LOOP = 2;//直接接口返回json
    public static final int ARRAY_DATA_STATUS = 3;//解析状态码和msg
    public static final int ARRAY_DATA_CHUNK_CODE = 4;
    public static final int ARRAY_DATA_JOINT = 5;//解析服务端传输过来不规范json
    public static final int DATA_ARRAY_JOINT = 6;//直接解析list节点成list


    /**
     * One of the ARRAY_DATA constants; it picks the switch branch, and a value that matches no
     * case leaves mData untouched.
     */
    private int mDataType;

    /**
     * Each instance has its own, so setPageSize changes only this DAO's pages.
     */
    private int PAGE_SIZE = 20;//每页条数

    /**
     * Gates nextTask. It is set when a non-String reply starts parsing or when a page fails, and
     * nextTask clears it when it sends.
     */
    private boolean isNext = false;

    private int mPagenumCount;

    /**
     * True after startTask or startTasks and false after nextTask; it decides how a failure rolls
     * back the offset.
     */
    private boolean isRefresh = false;

    /**
     * Pages requested so far: 1 after startTask, raised by each nextTask, and lowered when a
     * next-page request fails.
     */
    private int mPages; //页码

    /**
     * Base that putUrlStern appends to, so calling it again replaces the suffix instead of adding
     * another one.
     */
    private String mFirstUrl;

    private String mStrResult;


    private List<T> mList;

    /**
     * mUrl stays null here; executeCacheDataTask then keys on URL as the request does.
     */
    public BazaarGetDao(Class<T> clazz, int dataType) {
        super(null);
        this.mDataType = dataType;
        mData = new ResultData<T>();
        this.clazz = clazz;
        //创建缓存加载器
        if (mCacheLoader == null) {
            mCacheLoader = buildCacheLoader();
        }
    }

    public BazaarGetDao(String url, Class<T> clazz, int dataType) {
        super(url);
        this.mDataType = dataType;
        mData = new ResultData<T>();
        this.mUrl = url;
        mFirstUrl = url;
        this.clazz = clazz;
        //创建缓存加载器
        if (mCacheLoader == null) {
            mCacheLoader = buildCacheLoader();
        }

    }

    public void setPageSize(int size){
        this.PAGE_SIZE = size;
    }

    public void executeCacheDataTask(CacheDataListener<T> listener){
        mCacheTask = new CacheDataTask(clazz,mDataType);
        mCacheTask.registerCacheListener(listener);
        // The key is the URL hash followed by the params hash, joined as decimal text; for
        // example, hashes 12 and 34 give 1234. mParams holds whatever was last put, such as
        // offset, limit and expired, so the key follows the params as they stand now.
        mCacheTask.execute((mUrl != null ? mUrl : URL).hashCode()+""+mParams.hashCode()+"");
    }

    /**
     * Sets both the putUrlStern base and the active URL, but not mUrl, which executeCacheDataTask
     * uses first when it is set.
     */
    public void setUtl(String url){
        this.mFirstUrl = url;
        URL = mFirstUrl;
    }

    public void putUrlStern(String url){
        URL = mFirstUrl;
        // For example, base ".../list" with suffix "/3" gives ".../list/3", and the next call
        // starts again from the base.
        URL += url;
    }

    public BazaarGetDao(String url) {
        super(url);
        mData = new ResultData<T>();
        mUrl = url;
        mFirstUrl = url;
        if (mCacheLoader == null) {
            mCacheLoader = buildCacheLoader();
        }
    }

    @Override
    protected void _onTaskCancelled() {
        super._onTaskCancelled();
    }

    @Override
    protected void _onTaskFailed(Task.TaskFailed taskFailed) {
        super._onTaskFailed(taskFailed);
        // Only paged requests, those with an offset, are touched. After nextTask sent offset 40
        // with PAGE_SIZE 20, mPages is 3, so (3-1)*20 = 40 and mPages goes back to 2. After
        // startTask, mPages is 1, so this writes 20.
        if (mParams.get("offset") != null) {
            if (isRefresh) {
                mParams.put("offset", mPages*PAGE_SIZE);
            } else {
                mParams.put("offset",(mPages-1)*PAGE_SIZE);
                // nextTask asks for the failed page again
                mPages--;
            }
            isNext = true;
        }
    }

    @Override
    public void onDoInBackgroundProcess(HttpActionProxy httpActionProxy, HashMap params) {
        //判断服务器错误
        if (isServerDataError(params)) {
            return;
        }
        //获取缓存模型
        CacheEntry entry = httpActionProxy.getCacheEntry();

        //json字符
        try {
            // A decode failure does not return here. If content is then empty, the check below
            // writes the same offset again, lowers mPages once and replaces ERROR_DECODE with
            // ERROR_PARSE.
            content = decodeResponse(entry.data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // content stays empty, so the check below rolls the page back
            if (mParams.get("offset") != null) {
                if (isRefresh) {
                    mParams.put("offset", mPages*PAGE_SIZE);
                } else {
                    mParams.put("offset",(mPages-1)*PAGE_SIZE);
                }
                isNext = true;
            }
            mResult.setCode(ParamsContants.ERROR_DECODE);
        }

        //空数据错误
        if (TextUtils.isEmpty(content)) {
            if (mParams.get("offset") != null) {
                if (isRefresh) {
                    mParams.put("offset", mPages*PAGE_SIZE);
                } else {
                    mParams.put("offset",(mPages-1)*PAGE_SIZE);
                    mPages--;
                }
                isNext = true;
            }
            mResult.setCode(ParamsContants.ERROR_PARSE);
            return;
        }
        Log.e("max", "onDoInBackgroundProcess: " + content);
        //解析错误
        try {
            // String results skip parsing and leave isNext unset, so nextTask does nothing
            // afterwards unless a failure has set it.
            if (null != clazz && clazz.equals(String.class)) {
                mStrResult =  content;
                return;
            }
            isNext = true;
            JSONObject jsObj;
            switch (mDataType) {
                case ARRAY_DATA:
                    jsObj = JSONObject.parseObject(content);
                    // If code or msg is missing, get(...) returns null and toString throws; the
                    // outer catch turns that into ERROR_PARSE and rolls the page back.
                    mData.setStatus(JSONObject.parseObject(jsObj.get("code").toString(), Integer.class));
                    if (mData.getStatus() != CommonalityParams.CODE_SUCESS) {
                        mResult.setCode(mData.getStatus());
                        mResult.setErrmsg(jsObj.get("msg").toString());
                    }

                    // Any data value that is not a JSON array, null or an object included, gives
                    // an empty list.
                    if (jsObj.get("data") instanceof JSONArray) {
                        mData.setDataList(JSONArray.parseArray(jsObj.get("data").toString(), clazz));
                    } else {
                        mData.setDataList(new ArrayList<T>());
                    }
                    break;
                case ARRAY_DATA_CHUNK:
                    jsObj = JSONObject.parseObject(content);
                    mData.setStatus(JSONObject.parseObject(jsObj.get("code").toString(), Integer.class));
                    if (mData.getStatus() != CommonalityParams.CODE_SUCESS) {
                        mResult.setCode(mData.getStatus());
                        mResult.setErrmsg(jsObj.get("msg").toString());
                    }
                    T data = null;
                    if (jsObj.get("data") instanceof JSONObject) {
                        data = JSONObject.parseObject(jsObj.get("data").toString(), clazz);
                    } else {
                        // When data is not an object, an empty T is built with its no-arg
                        // constructor; if that throws one of the caught exceptions, data stays
                        // null.
                        try {
                            data = clazz.newInstance();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    mData.setData(data);
                    break;
                case ARRAY_DATA_LOOP:
                    // Gson maps the whole body onto T without reading code or msg, so status keeps
                    // whatever an earlier reply set.
                    Gson gson = new Gson();
                    mData.setData(gson.fromJson(content,clazz));
                    break;
                case ARRAY_DATA_STATUS:
                    jsObj = JSONObject.parseObject(content);
                    mData.setStatus(JSONObject.parseObject(jsObj.get("code").toString(), Integer.class));
                    if (mData.getStatus() != CommonalityParams.CODE_SUCESS) {
                        mResult.setCode(JSONObject.parseObject(jsObj.get("code").toString(), Integer.class));
                        mResult.setErrmsg(jsObj.get("msg").toString());
                    }
                    break;

                case ARRAY_DATA_JOINT:
                     content = division(content);
                    jsObj = JSONObject.parseObject(content);
                    // No list array gives an empty list, not the previous request's items.
                    if (jsObj.get("list") instanceof JSONArray) {
                        mData.setDataList(JSONArray.parseArray(jsObj.get("list").toString(), clazz));
                    } else {
                        mData.setDataList(new ArrayList<T>());
                    }
                   break;
                case DATA_ARRAY_JOINT:
                    jsObj = JSONObject.parseObject(content);
                    if (jsObj.get("list") instanceof JSONArray) {
                        mData.setDataList(JSONArray.parseArray(jsObj.get("list").toString(), clazz));
                    } else {
                        mData.setDataList(new ArrayList<T>());
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mParams.get("offset") != null) {
                if (isRefresh) {
                    mParams.put("offset", mPages*PAGE_SIZE);
                } else {
                    mParams.put("offset",(mPages-1)*PAGE_SIZE);
                    mPages--;
                }
                isNext = true;
            }
            mResult.setCode(ParamsContants.ERROR_PARSE);
        }
    }

    /**
     * Turns concatenated objects into one JSON object holding a list array. Each "}{" boundary
     * becomes a line break and the text is split there. In each piece, a quoted object value
     * written as :"{...}" loses its quotes, and the pieces are then joined with commas. For
     * example, {"a":1}{"a":2} becomes {"list":[{"a":1},{"a":2}]}.
     */
    private String division(String data){
        StringBuffer sb = new StringBuffer();
        String lines=data.replaceAll("\\}\\{","\\}\r\n\\{");
        String[] objects = lines.split("\r\n");

        sb.append("{\"list\":[");

        for (int i = 0; i < objects.length ; i++){
            objects[i] = objects[i].replaceAll(":\"\\{",":\\{");
            objects[i] = objects[i].replaceAll("\\}\"","\\}");
            sb.append(objects[i]);
            if (i+1==objects.length){

            }else {
                sb.append(",");
            }

        }
        sb.append("]}");
        return sb.toString();
    }

    public void startTask(){

        isRefresh = true;

        mPages = 0;
        mParams.put("offset", mPages);
        mParams.put("limit", PAGE_SIZE);
        asyncDoAPI();
        // Set after the send has started; with PAGE_SIZE 20, the next nextTask sends offset 20.
        mPages = 1;

    }

    /**
     * Only the limit uses pagesize; nextTask(pagesize) steps its offsets by pagesize too. The
     * failure rollback steps by PAGE_SIZE.
     */
    public void startTask(int pagesize){

        isRefresh = true;

        mPages = 0;
        mParams.put("offset", mPages);
        mParams.put("limit", pagesize);
        asyncDoAPI();
        mPages = 1;

    }

    public int getPages() {
        return mPages;
    }

    /**
     * On true it only resets mPages to 0; it changes neither the isRefresh field nor the params.
     */
    public void isRefresh(boolean isRefresh) {
        if (isRefresh) {
            mPages = 0;
        }
    }

    /**
     * Sends with the current params, leaving offset and mPages as they are, but marks the request
     * as a refresh for failure handling.
     */
    public void startTasks(){
        isRefresh = true;
        asyncDoAPI();
    }

    @Override
    public void asyncDoAPI() {
        setUrlCacheKey(mParams);
        mParams.put("appid", MyUserInfoPresenter.getInstance().getUserInfo().getAppid());
        // For example, at 3,000,000 ms this gives 3,000,000 / 300 + 300,000 = 310,000.
        long times = System.currentTimeMillis() / 300 + 300 * 1000;
        mParams.put("expired", times);
        // mParams is merged into itself and then handed to the base class, so every key ever put
        // is sent, not only the keys added by this call.
        putAllParams(mParams);
        putHeader("UserAgent","MZZB/" + Paths.TEST_VERSION + "(Android "+ Device.getSystemVersion()+";"+Device.getModelName()+")");
        super.asyncDoAPI();
    }

    /**
     * Sends without setUrlCacheKey, appid, expired or the UserAgent header.
     */
    public void asyncDoAPIs(){
        putAllParams(mParams);
        super.asyncDoAPI();
    }

    public void nextTask(){
        if (isNext) {
            isRefresh = false;
            mPagenumCount = mPages;
            // The offset skips mPages whole pages: with mPages 3 and PAGE_SIZE 20 it sends 60, and
            // mPages then becomes 4. isNext is cleared, so a second call made before the reply
            // arrives does nothing.
            mParams.put("offset", PAGE_SIZE*mPagenumCount);
            mParams.put("limit", PAGE_SIZE);
            asyncDoAPI();
            isNext = false;
            mPages++;
        }
    }

    public void nextTask(int pagesize){
        if (isNext) {
            isRefresh = false;
            mPagenumCount = mPages;
            mParams.put("offset", pagesize*mPagenumCount);
            mParams.put("limit", pagesize);
            asyncDoAPI();
            isNext = false;
            mPages++;
        }
    }

    /**
     * Unlike the String overload, this only records the value; it reaches the base class at the
     * next putAllParams, which both asyncDoAPI and asyncDoAPIs call.
     */
    public void putParams(String key, Object value) {
        mParams.put(key, value);
    }

    @Override
    public void putParams(String key, String value) {
        mParams.put(key, value);
        super.putParams(key, value);
    }

    @Override
    public void putAllParams(Map paramsMap) {
        mParams.putAll(paramsMap);
        super.putAllParams(mParams);
    }

    public List<T> getList() {
        return mData.getDataList();
    }

    public String getStringResult(){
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

    public String getForumData(){
        return mData.getForumData();
    }

    @Override
    protected CacheLoad buildCacheLoader() {
        return new CacheLoader(Configuration.getConfiguration().getDiskCache());
    }
}
