/*
 * Runs callbacks on the Android main thread through one shared instance whose Handler is bound to
 * the main Looper, so code on any thread can hand work to the UI thread.
 */
package com.obdavel.live.sdk.core.restreaming.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 将回调投递到主线程执行
 */
public class CallbackDelivery {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor mCallbackPoster;

    private static CallbackDelivery instance;
    public static CallbackDelivery getInstance(){

        if(instance == null){
            instance = new CallbackDelivery();
        }
        return instance;
    }

    private CallbackDelivery(){
        // post goes through this Executor, which simply hands the runnable to the main-thread
        // Handler.
        mCallbackPoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * 执行线程
     * @param runnable
     */
    public void post(Runnable runnable){
        mCallbackPoster.execute(runnable);
    }

    /**
     * 延时执行线程
     * @param runnable
     * @param time 单位毫秒
     */
    public void postDelayed(Runnable runnable,long time){
        // Bypasses the Executor and queues on the same Handler, so the runnable still runs on the
        // main thread, after at least time milliseconds.
        handler.postDelayed(runnable,time);
    }
}
