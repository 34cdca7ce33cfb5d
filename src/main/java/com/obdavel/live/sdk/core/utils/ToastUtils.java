/*
 * Shows toasts in two ways. The showX methods create a new Toast on each call from the given
 * context. popUpToast instead reuses one shared Toast, built from the SDK's stored context, and
 * hides it with a handler after a chosen delay. Each popUpToast call removes the pending hide,
 * updates the text in place and reschedules the hide. Rapid calls therefore show one toast whose
 * hide timer restarts each time.
 */
package com.obdavel.live.sdk.core.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdavel.live.sdk.core.MZSDKInitManager;

public class ToastUtils {
    private static Toast mToast;

    /**
     * 文本吐司
     */
    public static void showShortToast(Context context, String text) {
        // This local toast is not the static mToast, so cancelToast and popUpToast never touch
        // toasts shown here.
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            showShortToast(context, context.getResources().getString(resId));
        }
    }

    public static void showLongToast(Context context, String text) {
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        toast.setText(text);
        toast.show();
    }

    public static void showLongToast(Context context, int resId) {
        // Unlike the resId variant of showShortToast, this one has no null check, so a null
        // context throws here.
        showLongToast(context, context.getResources().getString(resId));
    }


    // 只显示图标的 toast，text 未使用
    public static void showImgToast(Context context, String text,
                                    int pic) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(pic);
        Toast toast = new Toast(context);
        toast.setView(imageView);
        toast.show();
    }

    /**
     * The Handler is created when the class loads, on that thread's looper, so hideToastTask runs
     * on that same thread.
     */
    private static Handler mHandler = new Handler();
    private static Runnable hideToastTask = new Runnable() {

        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    public static void popUpToast(String toastText, int duration) {
        mHandler.removeCallbacks(hideToastTask);
        if (mToast != null) {
            mToast.setText(toastText);
        } else {
            // The duration argument is not passed to the Toast. It only sets when hideToastTask
            // cancels and clears mToast.
            mToast = Toast.makeText(MZSDKInitManager.getInstance().getContext(), toastText, Toast.LENGTH_SHORT);
        }
        mHandler.postDelayed(hideToastTask, duration);
        mToast.show();
    }

    public static void popUpToast(String toastText) {
        popUpToast(toastText, 1000);
    }

    public static void popUpToast(int resId) {
        String toastText = MZSDKInitManager.getInstance().getContext().getResources().getString(resId);
        popUpToast(toastText, 1000);
    }

    public static void popUpToast(int resId, int duration) {
        String toastText = MZSDKInitManager.getInstance().getContext().getResources().getString(resId);
        popUpToast(toastText, duration);
    }

    public static void cancelToast() {
        if (mToast != null) {
            // This leaves mToast set and any pending hide task in place, so the next popUpToast
            // reuses the same Toast object.
            mToast.cancel();
        }
    }

}
