/*
 * Stand-in for the push engine's camera view (camera, GPU filter chain, encoder, RTMP client), which
 * cannot run here and which no registry serves. It keeps the state the calls set, opens a plain TCP
 * connection to the push URL's host and port, sends placeholder frames at the set bitrate and fps
 * while connected, and reports through RESConnectionListener on the main thread.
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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class StreamLiveCameraView extends FrameLayout {

    /** Result of a connection that could not be opened, or that broke while sending. */
    public static final int RESULT_FAILED = -1;
    private static final int DEFAULT_PORT = 1935;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int BUFFER_FRAMES = 30;
    private static final int OPEN = 0, WRITE_ERROR = 1, CLOSE = 2;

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
    private volatile int bitrate = 400 * 1000;
    private volatile int fps = 15;
    /** The current connection, null while not streaming. */
    private volatile Link link;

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
        return link != null;
    }

    /**
     * Connects in the background; the result comes through onOpenConnectionResult. A connection
     * already open is closed first.
     */
    public synchronized void startStreaming(String rtmpUrl) {
        stopStreaming();
        link = new Link(rtmpUrl);
        Thread thread = new Thread(link, "push-link");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stopStreaming() {
        if (link == null) {
            return;
        }
        link.close();
        link = null;
        report(CLOSE, 0);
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
        zoomPercent = Math.max(0f, Math.min(1f, targetPercent));
    }

    /** Hands a picture of this view, at its own size, to the listener; null while it has no size. */
    public void takeScreenShot(final RESScreenShotListener listener) {
        CallbackDelivery.getInstance().post(() -> {
            Bitmap shot = null;
            if (getWidth() > 0 && getHeight() > 0) {
                shot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(shot));
            }
            listener.onScreenShotResult(shot);
        });
    }

    /** Bytes per second the connection sent over the last second. */
    public int getAVSpeed() {
        Link current = link;
        return current == null ? 0 : current.speed;
    }

    /** Free share (0..1) of the frame buffer waiting to be sent. */
    public float getSendBufferFreePercent() {
        Link current = link;
        return current == null ? 1f : current.buffer.remainingCapacity() / (float) BUFFER_FRAMES;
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

    /** Posts an event to the listeners registered now, on the main thread. */
    private void report(final int event, final int value) {
        final List<RESConnectionListener> targets = new ArrayList<>(listeners);
        CallbackDelivery.getInstance().post(() -> {
            for (RESConnectionListener l : targets) {
                if (event == OPEN) {
                    l.onOpenConnectionResult(value);
                } else if (event == WRITE_ERROR) {
                    l.onWriteError(value);
                } else {
                    l.onCloseConnectionResult(value);
                }
            }
        });
    }

    /** Ends a connection that failed by itself (not through stopStreaming). */
    private synchronized void fail(Link failed, int event) {
        if (failed.closed) {
            return;
        }
        failed.close();
        if (link == failed) {
            link = null;
        }
        report(event, RESULT_FAILED);
    }

    /** One TCP connection: this thread makes frames, a second one writes them. */
    private final class Link implements Runnable {
        final String url;
        final Socket socket = new Socket();
        final ArrayBlockingQueue<byte[]> buffer = new ArrayBlockingQueue<>(BUFFER_FRAMES);
        volatile boolean closed;
        volatile long sent;
        volatile int speed;

        Link(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                URI uri = URI.create(url);
                int port = uri.getPort() < 0 ? DEFAULT_PORT : uri.getPort();
                socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
            } catch (Exception e) {
                fail(this, OPEN);
                return;
            }
            synchronized (StreamLiveCameraView.this) {
                if (closed) {
                    return;
                }
                report(OPEN, 0);
            }
            Thread writer = new Thread(this::write, "push-writer");
            writer.setDaemon(true);
            writer.start();
            long windowStart = System.nanoTime();
            long windowSent = 0;
            while (!closed) {
                int rate = Math.max(1, fps);
                // A full buffer drops the frame, as an encoder does when the network lags.
                buffer.offer(new byte[Math.max(1, bitrate / 8 / rate)]);
                try {
                    Thread.sleep(1000 / rate);
                } catch (InterruptedException e) {
                    return;
                }
                long now = System.nanoTime();
                if (now - windowStart >= TimeUnit.SECONDS.toNanos(1)) {
                    long total = sent;
                    speed = (int) ((total - windowSent) * TimeUnit.SECONDS.toNanos(1) / (now - windowStart));
                    windowStart = now;
                    windowSent = total;
                }
            }
        }

        private void write() {
            try {
                OutputStream out = socket.getOutputStream();
                while (!closed) {
                    byte[] frame = buffer.poll(100, TimeUnit.MILLISECONDS);
                    if (frame != null) {
                        out.write(frame);
                        out.flush();
                        sent += frame.length;
                    }
                }
            } catch (Exception e) {
                fail(this, WRITE_ERROR);
            }
        }

        void close() {
            closed = true;
            try {
                socket.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
    }
}
