/*
 * Appends one timestamped line to a text file under obdavel/log on external storage, off the main
 * thread. onExecute stores the context in a static field and runs a new task on the thread pool.
 * doInBackground uses params[0] as the file name and params[1] as the message. The result is 1
 * when writing fails and 3 otherwise, and onPostExecute passes every code except 3 to the handler.
 */
package com.obdavel.live.sdk.core.exception;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常信息处理收集器
 * onExecute 第一参数是 异常类型 第二参数 异常信息
 */
public class ExceptionLogExecute extends AsyncTask<Object, Void, Integer> {

    public static final int NOTIFICATION_ID = 0x271a;

    private static Context mContext;

    public static void onExecute(Context context, Object... params) {
        mContext = context;
        new ExceptionLogExecute().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected Integer doInBackground(Object... params) {
        String sdPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File logDir = new File(sdPath + "/obdavel/log/");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        // params[0] names the file; for example, login gives obdavel/log/login.txt. params[1] must
        // also be present.
        File logFile = new File(sdPath + "/obdavel/log/" + (String) params[0] + ".txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // hh is the 12-hour clock with no AM/PM marker, so 09:15 and 21:15 both print as 09:15.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd hh:mm");
        String time = df.format(new Date(System.currentTimeMillis()));
        String s = "测试方式：" + (String) params[1] + "记录时间："
                + time + "\r\n";
        FileWriter fileWriter = null;
        try {
            // true opens the file in append mode, so earlier entries are kept.
            fileWriter = new FileWriter(logFile, true);
            fileWriter.write(s);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            // a failed write still releases the file
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ignored) {
                }
            }
            return 1;
        }
        // params[0] was already read above, so this holds whenever a successful write reaches
        // here.
        if (params.length > 0) {
            return 3;
        }
        return 0;
    }


    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (integer != 3) {
            handler.sendEmptyMessage(integer);
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

}
