/*
 * Stand-in for the push engine's camera view (camera, GPU filter chain, encoder, RTMP client), which
 * cannot run here and which no registry serves. It keeps the state the calls set, opens and closes a
 * plain TCP connection to the push URL's host and port, reports that through RESConnectionListener on
 * the main thread, and draws the view for a screenshot. It sends and measures nothing.
 */
package com.obdavel.live.sdk.ui.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obdavel.live.sdk.core.restreaming.client.CallbackDelivery;
import com.obdavel.live.sdk.core.restreaming.core.listener.RESConnectionListener;
import com.obdavel.live.sdk.core.restreaming.core.listener.RESScreenShotListener;
import com.obdavel.live.sdk.core.restreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.obdavel.live.sdk.core.restreaming.ws.StreamAVOption;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StreamLiveCameraView extends FrameLayout {

    /** Result of a connection that could not be opened. */
    private static final int RESULT_FAILED = -1;
    private static final int DEFAULT_PORT = 1935;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final List<RESConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private StreamAVOption option;
    private BaseHardVideoFilter filter;
    private boolean frontCamera;
    private boolean flashOn;
    private boolean audioOn = true;
    private boolean recording;
    private boolean mirrorHorizontal, mirrorVertical, mirrorOnlyRecord;
    private float zoomPercent;
    private int bitrate;
    private int fps;
    /** The current connection, null while not streaming. */
    private volatile Socket socket;

    public StreamLiveCameraView(Context context) {
        super(context);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, StreamAVOption option) {
        this.context = context;
        this.option = option;
    }

    /** Takes the option again, with the URL it carries. */
    public void rePrepare(Context context, StreamAVOption option) {
        init(context, option);
    }

    public void addStreamStateListener(RESConnectionListener listener) {
        listeners.add(listener);
    }

    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        this.filter = filter;
    }

    public boolean isStreaming() {
        return socket != null;
    }

    /**
     * Connects in the background; the result comes through onOpenConnectionResult. A connection
     * already open is closed first.
     */
    public synchronized void startStreaming(final String rtmpUrl) {
        stopStreaming();
        final Socket opening = new Socket();
        socket = opening;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                try {
                    URI uri = URI.create(rtmpUrl);
                    int port = uri.getPort() < 0 ? DEFAULT_PORT : uri.getPort();
                    opening.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
                } catch (Exception e) {
                    result = RESULT_FAILED;
                }
                synchronized (StreamLiveCameraView.this) {
                    if (socket != opening) {
                        return;
                    }
                    if (result != 0) {
                        close(opening);
                        socket = null;
                    }
                    report(true, result);
                }
            }
        }, "push-link");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stopStreaming() {
        if (socket == null) {
            return;
        }
        close(socket);
        socket = null;
        report(false, 0);
    }

    public void StartorStopAudio(boolean flag) {
        audioOn = flag;
    }

    public boolean isRecord() {
        return recording;
    }

    public void startRecord() {
        recording = true;
    }

    public void stopRecord() {
        recording = false;
    }

    public void swapCamera() {
        frontCamera = !frontCamera;
    }

    public void toggleFlashLight() {
        flashOn = !flashOn;
    }

    public void setZoomByPercent(float targetPercent) {
        zoomPercent = targetPercent;
    }

    /** Hands a picture of this view, at its own size, to the listener; null while it has no size. */
    public void takeScreenShot(final RESScreenShotListener listener) {
        CallbackDelivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Bitmap shot = null;
                if (getWidth() > 0 && getHeight() > 0) {
                    shot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    draw(new Canvas(shot));
                }
                listener.onScreenShotResult(shot);
            }
        });
    }

    /** Nothing is sent here, so no speed is measured. */
    public int getAVSpeed() {
        return 0;
    }

    /** Nothing is buffered here, so the whole send buffer is free. */
    public float getSendBufferFreePercent() {
        return 1f;
    }

    public void setMirror(boolean isMirrorHorizontal, boolean isMirrorVertical, boolean isOnlyMirrorRecord) {
        mirrorHorizontal = isMirrorHorizontal;
        mirrorVertical = isMirrorVertical;
        mirrorOnlyRecord = isOnlyMirrorRecord;
    }

    public void reSetVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void reSetVideoFPS(int fps) {
        this.fps = fps;
    }

    public void destroy() {
        stopStreaming();
        recording = false;
        listeners.clear();
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Posts an open or close result to the listeners registered now, on the main thread. */
    private void report(final boolean open, final int result) {
        final List<RESConnectionListener> targets = new ArrayList<>(listeners);
        CallbackDelivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (RESConnectionListener l : targets) {
                    if (open) {
                        l.onOpenConnectionResult(result);
                    } else {
                        l.onCloseConnectionResult(result);
                    }
                }
            }
        });
    }
}
