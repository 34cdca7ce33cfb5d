/*
 * Plays a five-URL quality list through MZPlayerManager on an MZPlayerView inside a Robolectric
 * activity. At each step it checks the VideoView shadow and the listener callbacks. The manager is
 * initialised with the view and given its URLs before start. start first shows a mobile-data
 * prompt, and only the continue button begins playback. Pause, seek, quality switch and stop are
 * then checked against the shadow's state and position. The heard list holds the full event order.
 */
package com.obdavel.live.sdk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.obdavel.live.sdk.R;
import com.obdavel.live.sdk.business.view.widgets.MZPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MZPlayerManagerTest {

    /** The player through the public manager: a quality list played, paused, sought, switched, stopped. */
    @Test
    public void playsQualityListThroughManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MZPlayerView view = new MZPlayerView(activity);
        // The shadow exposes the path, state and position that the manager set on the inner
        // VideoView.
        VideoView videoView = (VideoView) view.findViewById(R.id.mz_video_view);
        ShadowVideoView video = shadowOf(videoView);
        final List<String> heard = new ArrayList<>();

        MZPlayerManager manager = new MZPlayerManager().init(view)
                .setBroadcastType(IMZPlayerManager.TYPE_VIDEO, false);
        manager.setEventListener(new PlayerEventListener() {
            @Override public void showAllEvent() { heard.add("show"); }
            @Override public void hideAllEvent() { heard.add("hide"); }
            @Override public void onBackClick(boolean isPlayeComplete) { heard.add("back"); }
            @Override public void onPausePlayer() { heard.add("pause"); }
            @Override public void onStartPlayer() { heard.add("start"); }
            @Override public void onForbid(boolean forbidTouchEvent) { heard.add("forbid"); }
        });
        manager.setOnStartWifiListener(() -> heard.add("wifi"));
        manager.setOnSingleTouchListener(() -> heard.add("tap"));
        List<String> urls = new ArrayList<>();
        // Five URLs at indexes 0 to 4; MZ_MEDIA_QUALITY_HIGH selects index 2 below.
        for (int q = 0; q <= 4; q++) {
            urls.add("http://b.t.streaming.example/video/v1_" + q + ".m3u8");
        }
        manager.setTitle("Lesson 1").setVideoPathList(urls);
        // Setting the list loads the first URL without starting playback.
        assertEquals(urls.get(0), video.getVideoPath());

        // The device is on mobile data: the prompt comes first, "continue" plays.
        manager.start();
        // start only raised the prompt and fired the "wifi" listener, so nothing plays until
        // continue is clicked.
        assertFalse(manager.isPlaying());
        view.findViewById(R.id.mz_continue).performClick();
        assertTrue(manager.isPlaying());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        manager.pause();
        assertTrue(manager.isPause());
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        manager.seekTo(1500L);
        // Seeking while paused moves the position to 1500 ms.
        assertEquals(1500, videoView.getCurrentPosition());
        manager.start();
        assertFalse(manager.isPause());

        manager.setMediaQuality(IMZPlayerManager.MZ_MEDIA_QUALITY_HIGH);
        assertEquals(urls.get(2), video.getVideoPath());
        // The quality switch keeps the position at 1500 and keeps playing.
        assertEquals(1500, videoView.getCurrentPosition());
        assertTrue(manager.isPlaying());

        // A click on the video fires the single-tap listener and then the hide event.
        videoView.performClick();
        manager.stop();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertEquals(ShadowVideoView.START, video.getPrevVideoState());
        assertFalse(manager.isPlaying());
        // The order is: prompt, start on continue, pause, start on resume, start after the quality
        // switch, then tap and hide. stop adds no event.
        assertEquals(Arrays.asList("wifi", "start", "pause", "start", "start", "tap", "hide"), heard);
    }
}
