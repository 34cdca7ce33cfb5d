/*
 * Checks how MZPushManager reports streaming and screenshots on a StreamLiveCameraView. setUp
 * starts the SDK, builds the view and manager, binds them with initPushLive, and records the four
 * PushStreamingListener callbacks in thread-safe lists. The first test waits for the SDK's live
 * validation to be refused. It then shows that startStreaming reports write error 403 and opens no
 * connection. The second test shows a screenshot is delivered only once the view has a size.
 * tearDown destroys the manager after each test.
 */
package com.obdavel.live.sdk.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.obdavel.live.sdk.core.IMZSDKInitManager;
import com.obdavel.live.sdk.core.MZSDKInitManager;
import com.obdavel.live.sdk.core.SDKInitListener;
import com.obdavel.live.sdk.core.restreaming.ws.StreamAVOption;
import com.obdavel.stub.StreamingServer;
import com.obdavel.testsupport.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Push streaming through MZPushManager, behind the SDK's licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class MZPushManagerTest {

    /** The push_url form that stream info hands out. */
    private static final String PUSH_URL = "rtmp://b.t.streaming.example:1935/live/tk-push";

    /**
     * Copy-on-write lists let callbacks add from other threads while the test thread reads.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<Bitmap> shots = new CopyOnWriteArrayList<>();
    private StreamLiveCameraView view;
    private MZPushManager manager;

    @Before
    public void setUp() {
        SdkTestSupport.startSdk();
        view = new StreamLiveCameraView(SdkTestSupport.context());
        manager = new MZPushManager(SdkTestSupport.context(), new StreamAVOption());
        manager.initPushLive(view);
        manager.setStreamingListener(new PushStreamingListener() {
            @Override
            public void onScreenShotResult(Bitmap bitmap) {
                shots.add(bitmap);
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
    public void refusedValidationReportsWriteErrorAndOpensNothing() throws Exception {
        final int[] refused = {0};
        // startSdk ran initApplication, as an app does
        IMZSDKInitManager sdk = MZSDKInitManager.getInstance();
        sdk.registerInitListener(new SDKInitListener() {
            @Override
            public void dataResult(int id) {
                throw new AssertionError("the stand-in never validates");
            }

            @Override
            public void errorResult(int errorCode, String errorContent) {
                // The wait below ends once this stores a nonzero code.
                refused[0] = errorCode;
            }
        });
        sdk.initLive();
        SdkTestSupport.await("the validation verdict", () -> refused[0] != 0);
        // Baseline taken before streaming; the count must be unchanged afterwards.
        int connections = StreamingServer.pushConnections();

        manager.setPushUrl(PUSH_URL);
        manager.startStreaming();
        // Half a second for background work, then draining the main looper delivers any callbacks
        // posted there before the assertions.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback, a write error of 403, and no open result.
        assertEquals(Arrays.asList("writeError 403"), heard);
        assertFalse(manager.isStreaming());
        assertEquals(connections, StreamingServer.pushConnections());
    }

    @Test
    public void screenshotReachesTheListenerOnlyWhenThereIsAPicture() {
        // Before layout the view has zero size, so draining the main looper delivers nothing.
        manager.screenShct();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shots.size());

        // After layout at 320 by 240, the screenshot bitmap takes those dimensions.
        view.layout(0, 0, 320, 240);
        manager.screenShct();
        SdkTestSupport.await("screenshot", () -> !shots.isEmpty());
        assertEquals(320, shots.get(0).getWidth());
        assertEquals(240, shots.get(0).getHeight());
    }
}
