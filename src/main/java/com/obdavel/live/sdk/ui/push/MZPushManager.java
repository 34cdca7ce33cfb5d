/*
 * Drives a camera preview view as a live push stream, with recording, filters and camera controls,
 * all through one object. The constructor only stores the context and options. initPushLive must
 * run next: it binds the view, fills in default options when none were given, registers the
 * connection listener and turns on a beauty filter. setPushUrl writes the address both to rtmpUrl,
 * which startStreaming uses, and to the shared StreamAVOption, which rePrepare passes on.
 * Connection events and screenshots are relayed to a single PushStreamingListener, if one is set.
 */
package com.obdavel.live.sdk.ui.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.restreaming.core.listener.RESConnectionListener;
import com.obdavel.live.sdk.core.restreaming.core.listener.RESScreenShotListener;
import com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter.HardVideoGroupFilter;
import com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter.OriginalHardVideoFilter;
import com.obdavel.live.sdk.core.restreaming.ws.StreamAVOption;
import com.obdavel.live.sdk.core.restreaming.ws.filter.hardfilter.GPUImageBeautyFilter;
import com.obdavel.live.sdk.core.restreaming.ws.filter.hardfilter.extra.GPUImageCompatibleFilter;

import java.util.LinkedList;

public class MZPushManager {

    private static final String TAG = MZPushManager.class.getSimpleName();
    private String rtmpUrl;
    private StreamLiveCameraView mLiveCameraView;
    private Context mContext;
    private StreamAVOption streamAVOption;

    private PushStreamingListener mStreamingListener;

    /**
     * Only stores the arguments; a null streamAVOption is allowed here and is replaced with a
     * default instance in initPushLive.
     */
    public MZPushManager(Context mContext, StreamAVOption streamAVOption) {
        this.mContext = mContext;
        this.streamAVOption = streamAVOption;
    }

    /**
     * A null view returns with no change, so the manager stays unbound and the view-dependent
     * calls below have nothing to act on.
     */
    public void initPushLive(StreamLiveCameraView liveCameraView) {
        if (liveCameraView == null) {
            return;
        }
        mLiveCameraView = liveCameraView;
        if (streamAVOption == null) {
            streamAVOption = new StreamAVOption();
        }
        // The same options instance is kept afterwards, so later changes to its streamUrl are seen
        // by rePrepare.
        mLiveCameraView.init(mContext, streamAVOption);
        mLiveCameraView.addStreamStateListener(resConnectionListener);

        // 设置 开启默认美颜
        LinkedList<BaseHardVideoFilter> baseHardVideoFilters = new LinkedList<>();
        // The beauty filter goes into a one-element group filter, so beautification is on from the
        // start.
        baseHardVideoFilters.add(new GPUImageCompatibleFilter(new GPUImageBeautyFilter()));
        HardVideoGroupFilter videoGroupFilter = new HardVideoGroupFilter(baseHardVideoFilters);
        mLiveCameraView.setHardVideoFilter(videoGroupFilter);

    }


    /**
     * Re-initialises the bound view with the current options, including any URL set through
     * setPushUrl since initPushLive.
     */
    public void rePrepare() {
        mLiveCameraView.rePrepare(mContext, streamAVOption);
    }


    /**
     * 推流状态监听
     */
    public void setStreamingListener(PushStreamingListener streamingListener) {
        this.mStreamingListener = streamingListener;
    }

    /**
     * 设置推流地址
     */
    public void setPushUrl(String url) {
        // Stored twice: rtmpUrl is the address startStreaming pushes to, while streamUrl travels
        // with the options object into rePrepare.
        this.rtmpUrl = url;
        streamAVOption.streamUrl = url;

    }

    /**
     * Logs each connection event and forwards its code unchanged; with no listener set, the event
     * is only logged.
     */
    RESConnectionListener resConnectionListener = new RESConnectionListener() {
        @Override
        public void onOpenConnectionResult(int result) {
            Log.i(TAG, "打开推流连接 状态：" + result);
            if (mStreamingListener != null) {
                mStreamingListener.onOpenConnectionResult(result);
            }
        }

        @Override
        public void onWriteError(int error) {
            Log.i(TAG, "推流出错,请尝试重连");
            if (mStreamingListener != null) {
                mStreamingListener.onWriteError(error);
            }
        }

        @Override
        public void onCloseConnectionResult(int result) {
            Log.i(TAG, "关闭推流连接 状态：" + result);
            if (mStreamingListener != null) {
                mStreamingListener.onCloseConnectionResult(result);
            }
        }
    };

    //
    // =======================================================以下是上层接口============================================
    //
    public void startStreaming() {
        // An already active stream makes this a no-op.
        if (!mLiveCameraView.isStreaming()) {
            // The SDK's validation result gates the push: on a pass the stored rtmpUrl is opened,
            // otherwise no connection is attempted and the validation error code is reported
            // through onWriteError, the same callback used for stream write failures.
            boolean isPass = MZSDKInitManager.getInstance().isPassValidation();
            if (isPass) {
                mLiveCameraView.startStreaming(rtmpUrl);
            } else {
                if (mStreamingListener != null) {
                    mStreamingListener.onWriteError(MZSDKInitManager.getInstance().getErrorCode());
                }
            }

        }
    }

    public void stopStreaming() {
        if (mLiveCameraView.isStreaming()) {
            mLiveCameraView.stopStreaming();
        }
    }

    public void StartorStopAudio(boolean flag) {
        if (mLiveCameraView != null) {
            mLiveCameraView.StartorStopAudio(flag);
        }
    }

    public void startRecord() {
        // Checking the recording state first makes repeated start calls do nothing.
        if (!mLiveCameraView.isRecord()) {
            Log.i(TAG, "开始录制视频");
            mLiveCameraView.startRecord();
        }
    }

    public void stopRecord() {
        if (mLiveCameraView.isRecord()) {
            mLiveCameraView.stopRecord();
            Log.i(TAG, "视频已成功保存至系统根目录的 Movies/WSLive文件夹中");
        }
    }

    /**
     * Chooses the filter the next cutFilter call installs: false picks the plain filter. Starting
     * from false, the first call switches beauty off and sets true, the second puts the beauty
     * filter back and sets false.
     */
    boolean isFilter = false;

    public void cutFilter() {
        BaseHardVideoFilter hardVideoFilter;
        if (isFilter) {
            hardVideoFilter = new GPUImageCompatibleFilter(new GPUImageBeautyFilter());
        } else {
            hardVideoFilter = new OriginalHardVideoFilter(null, null);
        }
        // The single filter replaces the group filter installed by initPushLive.
        mLiveCameraView.setHardVideoFilter(hardVideoFilter);
        isFilter = !isFilter;
    }

    public void swapCamera() {
        mLiveCameraView.swapCamera();
    }

    public void screenShct() {
        mLiveCameraView.takeScreenShot(new RESScreenShotListener() {
            @Override
            public void onScreenShotResult(Bitmap bitmap) {
                // Only a non-null bitmap reaches the listener; a null result is dropped without
                // any callback.
                if (bitmap != null) {
                    if (mStreamingListener != null)
                        mStreamingListener.onScreenShotResult(bitmap);
                }
            }
        });
    }

    public int getAVSpeed() {

        return mLiveCameraView.getAVSpeed();
    }

    public float getSendBufferFreePercent() {

        return mLiveCameraView.getSendBufferFreePercent();
    }

    boolean isMirror = false;

    public void setMirror(boolean isMirrorHorizontal, boolean isMirrorVertical, boolean isOnlyMirrorRecord) {

        if (mLiveCameraView != null) {

            mLiveCameraView.setMirror(isMirrorHorizontal, isMirrorVertical, isOnlyMirrorRecord);
        }
    }

    public void reSetVideoBitrate(int bitrate) {
        if (mLiveCameraView != null)
            mLiveCameraView.reSetVideoBitrate(bitrate);
    }

    public void reSetVideoFPS(int fps) {
        if (mLiveCameraView != null)
            mLiveCameraView.reSetVideoFPS(fps);
    }

    public void toggleFlashLight() {
        if (mLiveCameraView != null)
            mLiveCameraView.toggleFlashLight();
    }

    public void setZoomByPercent(float targetPercent) {
        if (mLiveCameraView != null)
            mLiveCameraView.setZoomByPercent(targetPercent);
    }

    /**
     * 是否正在录制
     */
    public boolean isRecord() {
        return mLiveCameraView.isRecord();
    }

    /**
     * 是否正在推流
     */
    public boolean isStreaming() {

        // Returns false before initPushLive has bound a view.
        if (mLiveCameraView != null) {
            return mLiveCameraView.isStreaming();
        }

        return false;
    }

    public void destroy() {
        mLiveCameraView.destroy();
    }

}
