package com.obdavel.live.sdk.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.obdavel.live.sdk.core.IMZSDKInitManager;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.restreaming.ws.StreamAVOption;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 21: push streaming through MZPushManager, to the stand-in server's push port.
 */
@RunWith(RobolectricTestRunner.class)
public class MZPushManagerTest {

    /** The push_url form that stream info hands out. */
    private static final String PUSH_URL = "rtmp://b.t.streaming.example:1935/live/tk-push";

    private final List<String> heard = new CopyOnWriteArrayList<>();
    private volatile Bitmap shot;
    private MZPushManager manager;

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
        StreamLiveCameraView view = new StreamLiveCameraView(SdkTestSupport.context());
        view.layout(0, 0, 320, 240);
        manager = new MZPushManager(SdkTestSupport.context(), new StreamAVOption());
        manager.initPushLive(view);
        manager.setStreamingListener(new PushStreamingListener() {
            @Override
            public void onScreenShotResult(Bitmap bitmap) {
                shot = bitmap;
            }

            @Override
            public void onOpenConnectionResult(int result) {
                heard.add("open " + result);
            }

            @Override
            public void onWriteError(int error) {
                heard.add("writeError " + error);
            }

            @Override
            public void onCloseConnectionResult(int result) {
                heard.add("close " + result);
            }
        });
    }

    @After
    public void tearDown() {
        manager.destroy();
    }

    @Test
    public void pushesToStreamUrlAndReportsOpenScreenshotAndClose() {
        MZSDKInitManager.getInstance().initApplication(SdkTestSupport.context());
        manager.setPushUrl(PUSH_URL);
        manager.startStreaming();
        SdkTestSupport.await("connection opened", () -> !heard.isEmpty());
        assertEquals(Arrays.asList("open 0"), heard);
        assertTrue(manager.isStreaming());

        manager.screenShct();
        SdkTestSupport.await("screenshot", () -> shot != null);
        assertEquals(320, shot.getWidth());
        assertEquals(240, shot.getHeight());

        manager.cutFilter();
        manager.swapCamera();
        manager.setMirror(true, false, false);
        manager.reSetVideoBitrate(800 * 1000);
        manager.reSetVideoFPS(20);
        manager.toggleFlashLight();
        manager.setZoomByPercent(0.5f);
        manager.startRecord();
        assertTrue(manager.isRecord());
        manager.stopRecord();
        assertFalse(manager.isRecord());

        manager.stopStreaming();
        SdkTestSupport.await("connection closed", () -> heard.size() == 2);
        assertEquals(Arrays.asList("open 0", "close 0"), heard);
        assertFalse(manager.isStreaming());
    }

    @Test
    public void withoutValidationReportsWriteErrorAndOpensNothing() throws Exception {
        // Tests share the SDK singleton: start from a fresh one, as an app that has not yet
        // called initApplication, and put the shared one back afterwards.
        Field instance = MZSDKInitManager.class.getDeclaredField("mAppInitManager");
        instance.setAccessible(true);
        Object shared = instance.get(null);
        instance.set(null, null);
        try {
            IMZSDKInitManager sdk = MZSDKInitManager.getInstance();
            assertFalse(sdk.isPassValidation());
            manager.setPushUrl(PUSH_URL);
            manager.startStreaming();
            idle(500);
            assertEquals(Arrays.asList("writeError " + sdk.getErrorCode()), heard);
            assertFalse(manager.isStreaming());
        } finally {
            instance.set(null, shared);
        }
    }

    @Test
    public void pushUrlNobodyListensOnReportsFailedOpen() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MZSDKInitManager.getInstance().initApplication(SdkTestSupport.context());
        manager.setPushUrl("rtmp://b.t.streaming.example:" + port + "/live/tk-none");
        manager.startStreaming();
        SdkTestSupport.await("open result", () -> !heard.isEmpty());
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).matches("open -?[1-9][0-9]*"));
        assertFalse(manager.isStreaming());
    }

    @Test
    public void startWhileStreamingDoesNothing() {
        MZSDKInitManager.getInstance().initApplication(SdkTestSupport.context());
        manager.setPushUrl(PUSH_URL);
        manager.startStreaming();
        SdkTestSupport.await("connection opened", () -> !heard.isEmpty());
        manager.startStreaming();
        idle(500);
        assertEquals(Arrays.asList("open 0"), heard);
        assertTrue(manager.isStreaming());
    }

    /** Lets background work run for a while, then runs what it posted to the main thread. */
    private static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
