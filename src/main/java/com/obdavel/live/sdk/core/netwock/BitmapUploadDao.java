/*
 * Uploads images as Base64 text inside an ordinary post request and parses the JSON reply into
 * typed results. Callers set the image paths with setImgPath, add fields with putParams, and call
 * asyncDoAPIs. An AsyncTask reads and encodes each file on a pool thread, then on the main thread
 * stores the list under "img", hands all collected params to the superclass and starts the
 * request. The reply goes through onDoInBackgroundProcess, which reads a
 * "status"/"code"/"pageData"/"data" envelope according to one of four modes and fills the fields
 * the getters return. A static post method offers a separate blocking form POST.
 */
package com.obdavel.live.sdk.core.netwock;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.base.datainterface.impl.BasicPostImgDao;
import com.obdavel.core.base.datainterface.impl.ParamsContants;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.cache.CacheLoader;
import com.obdavel.core.config.Configuration;
import com.obdavel.core.http.HttpUtil;
import com.obdavel.core.thread.impl.HttpActionProxy;
import com.obdavel.live.sdk.business.dto.ImagePathDto;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.utils.BitmapUtil;
import com.obdavel.live.sdk.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 图片传输数据
 *
 * @param <T>
 */
public class BitmapUploadDao<T> extends BasicPostImgDao<T> {
    /**
     * Parse modes: 0 reads a list, 1 a single object, 2 the whole body via Gson, 3 the status
     * only. In this class, success is status 1.
     */
    public static final int ARRAY_DATA = 0;
    public static final int ARRAY_DATA_CHUNK = 1;
    public static final int ARRAY_DATA_LOOP = 2;
    public static final int ARRAY_DATA_STATUS = 3;
    private Class<T> clazz = null;
    private ResultData<T> mData;
    private Map<String, Object> mParams = new HashMap<String, Object>();
    private T mLoopData;
    private CommonalityParams mCommonality = new CommonalityParams();
    private String mStrResult;
    private int mDataType;

    private Map<String, List<? extends ImagePathDto>> mParamsMap = new HashMap<String, List<? extends ImagePathDto>>();

    private String mParamsMapKey;

    /**
     * type picks the parse mode; any other value fills nothing. The cache loader is built here
     * only when the superclass left none.
     */
    public BitmapUploadDao(String url, Class<T> clazz, int type) {
        super(url);
        mDataType = type;
        mData = new ResultData<T>();
        this.clazz = clazz;
        if (mCacheLoader == null) {
            mCacheLoader = buildCacheLoader();
        }

    }

    /**
     * Returns obj as JSON text only; key is not used, and nothing is stored or sent.
     */
    public String JSONpackaging(String key, Object obj) {
        return JSON.toJSONString(obj);
    }


    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the DAO, and that thread must have one. showToast shows the message bundle's
     * "content" string as a long toast with the SDK context.
     */
    Handler handler = new Handler() {
        public void showToast(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(MZSDKInitManager.getInstance().getContext(), msg.getData().getString("content"), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onDoInBackgroundProcess(HttpActionProxy proxy, HashMap map) {
        if (isServerDataError(map)) {
            return;
        }

        CacheEntry ce = proxy.getCacheEntry();


        try {
            content = decodeResponse(ce.data);
        } catch (Throwable e) {
            e.printStackTrace();
            mResult.setCode(ParamsContants.ERROR_DECODE);
        }

        // A decode failure that leaves content empty ends with ERROR_PARSE rather than
        // ERROR_DECODE.
        if (TextUtils.isEmpty(content)){
            mResult.setCode(ParamsContants.ERROR_PARSE);
        }else {
            try {


                // A String target keeps the raw body and skips all envelope parsing.
                if (clazz != null && clazz.equals(String.class)) {
                    mStrResult = content;
                    return;
                }

                JSONObject jsonObject = JSONObject.parseObject(content);
                switch (mDataType) {
                    case ARRAY_DATA:
                        // Modes 0 and 1 need both "pageData" and "status". A missing key throws
                        // from toString, and the outer catch records ERROR_PARSE.
                        mData.setPage(JSONObject.parseObject(jsonObject.get("pageData").toString(), Page.class));
                        mData.setStatus(JSONObject.parseObject(jsonObject.get("status").toString(), Integer.class));
                        // Success is status 1; otherwise the server's "code" becomes the error
                        // code, and no message is copied. For example, {"status":0,"code":5,...}
                        // leaves getStatus at 0 and the error code at 5.
                        if (mData.getStatus() != 1) {
                            mResult.setCode(JSONObject.parseObject(jsonObject.get("code").toString(), Integer.class));
                        }
                        // A non-array "data" leaves whatever list an earlier parse stored
                        // unchanged.
                        if (jsonObject.get("data") instanceof JSONArray) {
                            mData.setDataList(JSONArray.parseArray(jsonObject.get("data").toString(), clazz));
                        }
                        break;
                    case ARRAY_DATA_CHUNK:
                        mData.setPage(JSONObject.parseObject(jsonObject.get("pageData").toString(), Page.class));
                        mData.setStatus(JSONObject.parseObject(jsonObject.get("status").toString(), Integer.class));
                        if (mData.getStatus() != 1) {
                            mResult.setCode(JSONObject.parseObject(jsonObject.get("code").toString(), Integer.class));
                        }
                        T t = null;
                        // A non-object "data" gives a blank instance from the no-argument
                        // constructor, or null if that constructor cannot be used.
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
                        // Gson maps the entire body, and no status or error code is read.
                        mLoopData = new Gson().fromJson(content, clazz);
                        break;
                    case ARRAY_DATA_STATUS:
                        mData.setStatus(JSONObject.parseObject(jsonObject.get("status").toString(), Integer.class));
                        if (mData.getStatus() != 1) {
                            mResult.setCode(JSONObject.parseObject(jsonObject.get("code").toString(), Integer.class));
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                mResult.setCode(ParamsContants.ERROR_PARSE);
            }
        }

    }

    /***
     * post提交返回json 字符串
     *
     * @param url   请求接口
     * @param param 提交参数集合
     * @return json 字符串
     */
    public static String post(String url, Map<String, String> param) {
        // Same blocking form POST as BazaarPostDao.post. It returns null if the connection fails
        // before reading starts and partial text if reading fails, with lines joined without
        // separators.
        PrintWriter out = null;
        BufferedReader in = null;
        StringBuffer content = null;
        String result = null;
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
            // flush输出流的缓冲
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

        if (content != null) {
            result = content.toString();
        }

        return result;
    }


    /**
     * Values come from the last parse; only the field matching the mode is refreshed.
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

    @Override
    public void putParams(String key, String value) {
        // The value goes only into this class's mParams and reaches the request when onPostExecute
        // passes the map to putAllParams. Empty keys are dropped, and empty or null values become
        // "". Other values are URL-encoded with the platform default charset, e.g. "a b&c" becomes
        // "a+b%26c".
        if (!TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, URLEncoder.encode(value));
            } else {
                mParams.put(key, "");
            }
        }
    }

    public void putAllURLParams(Map<String, Object> mapParas) {

        if (mapParas == null) {
            mapParas = new HashMap<String, Object>();
        }

        // utime is the current milliseconds followed by a two-digit number from 10 to 99, because
        // nextInt(90) gives 0-89 and 10 is added. For example, 123456 ms and a draw of 5 give
        // "12345615". The caller's map is modified when it is not null.
        mapParas.put("utime", System.currentTimeMillis() + "" + (new Random().nextInt(90) + 10));

        // Each call appends another parameter string built by map2Params to URL.
        URL += CombinationURL.map2Params(mapParas);


    }

    /**
     * The same global disk cache the constructor falls back to.
     */
    @Override
    protected CacheLoad buildCacheLoader() {
        return new CacheLoader(Configuration.getConfiguration().getDiskCache());
    }

    /**
     * Paths read by the next asyncDoAPIs; the array is handed to the task as its whole varargs
     * array.
     */
    private String[] mImgPath;
    private EncodeImageTask mEncodeTask;

    public void setImgPath(String[] mImgPath) {
        this.mImgPath = mImgPath;
    }

    public void setImgIndex() {
    }

    @SuppressLint("NewApi")
    public void asyncDoAPIs() {
        // A new task is made on each call because an AsyncTask instance can run only once.
        // THREAD_POOL_EXECUTOR lets encoding run alongside other tasks, and the lint suppression
        // covers executeOnExecutor needing API 11.
        mEncodeTask = new EncodeImageTask();
        mEncodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mImgPath);
    }

    /**
     * Timestamp shared across loop iterations only for logging durations; it does not affect what
     * is uploaded.
     */
    long start;

    class EncodeImageTask extends AsyncTask<Object, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Object... params) {
            // The String[] given to executeOnExecutor arrives as the varargs array itself, so the
            // cast succeeds. A null array skips the loop and returns an empty list, and the
            // request is still sent.
            final String[] imgPaths = (String[]) params;
            start = System.currentTimeMillis();
            List<String> endcodeFile = new ArrayList<String>();
            byte[] fileBuffer;
            String encodeFileLine;
            /*
             * 下面开始对每个文件进行编码
             */
            LogUtils.i(BitmapUploadDao.class, "start=" + start);
            for (int i = 0; imgPaths != null && i < imgPaths.length; i++) {

                // Files are read and encoded one after another on the pool thread, so the results
                // keep the order of imgPaths.
                fileBuffer = BitmapUtil.readBitMaps(imgPaths[i]);
                long readBitMaps = System.currentTimeMillis() - start;
                LogUtils.i(BitmapUploadDao.class, "readBitMaps time=" + readBitMaps);

                start = System.currentTimeMillis();
                // Base64.DEFAULT inserts a newline every 76 characters, so each entry contains
                // line breaks.
                encodeFileLine = Base64.encodeToString(fileBuffer, Base64.DEFAULT);
                long encodeToString = System.currentTimeMillis() - start;
                LogUtils.i(BitmapUploadDao.class, "encodeToString time=" + encodeToString);

                endcodeFile.add(encodeFileLine);

                LogUtils.i(BitmapUploadDao.class, "list=" + endcodeFile.size());
            }
            return endcodeFile;
        }

        @Override
        protected void onPostExecute(List<String> encodedFiles) {
            super.onPostExecute(encodedFiles);
            mParams.put("img", encodedFiles);
            BitmapUploadDao.this.putAllParams(mParams);
            BitmapUploadDao.this.asyncDoAPI();
        }
    }


}
