/*
 * Drives PlayerController over a real MZPlayerView inside a Robolectric activity, watching the
 * inner VideoView through its shadow. setUp wires the controller to the view's video widget,
 * records every media state it reports, and sets the path before each test. Tests fire the
 * shadow's error and prepared listeners by hand and advance the main looper so that timed checks
 * run. They then read back the video state, the preview layer, the audio volume and the requested
 * orientation.
 */
package com.obdavel.live.sdk.business.presenter.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdavel.live.sdk.R;
import com.obdavel.live.sdk.business.presenter.player.callback.IMediaStateListener;
import com.obdavel.live.sdk.business.view.widgets.MZPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    /**
     * The first test only checks that this path reaches the video view unchanged.
     */
    private static final String URL = "http://b.t.streaming.example/video/v1.m3u8";

    private Activity activity;
    private MZPlayerView view;
    private ShadowVideoView video;
    private PlayerController controller;
    /**
     * Filled by the media state listener in call order; playsThroughController compares the whole
     * sequence.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MZPlayerView(activity);
        // The shadow lets tests read the path and the start/stop state and reach the listeners the
        // controller installed on the widget.
        video = shadowOf((VideoView) view.findViewById(R.id.mz_video_view));
        controller = new PlayerController(view, PlayerController.TYPE_VIDEO, true);
        controller.setHasShowNetwork(true);
        controller.setMediaStateListener(states::add);
        controller.setVideoPath(URL);
    }

    /** The player through the controller: play, error, reload, prepare, each state heard. */
    @Test
    public void playsThroughController() {
        controller.start();
        assertEquals(URL, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        View preview = view.findViewById(R.id.mz_preview_layer);
        // Error code 100 with extra 0; a null player is enough, since the test then only expects
        // the preview layer shown with the code in its text.
        video.getOnErrorListener().onError(null, 100, 0);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertTrue(((TextView) view.findViewById(R.id.mz_preview_text)).getText().toString().contains("100"));

        // reload starts the video again, adding a second playing state before prepared hides the
        // preview.
        controller.reload();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, preview.getVisibility());
        // Four states in order: playing from start, error, playing from reload, prepared.
        assertEquals(Arrays.asList(IMediaStateListener.STATE_PLAYING, IMediaStateListener.STATE_ERROR,
                IMediaStateListener.STATE_PLAYING, IMediaStateListener.STATE_PREPARED), states);
    }

    @Test
    public void stopPositionPausesAndTellsListener() {
        List<Long> heard = new ArrayList<>();
        // With a stop position of 3000 ms, the listener should hear nothing until playback passes
        // it.
        controller.setIStopPositionListener(3000, heard::add);
        controller.start();
        controller.seekTo(2000);
        // Two seconds of looper time at position 2000 stays below the 3000 mark, so the listener
        // stays silent and play goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(heard.isEmpty());
        assertTrue(controller.isPlaying());

        // Seeking past the mark to 3200 and idling one second is expected to pause the player and
        // report position 3200 exactly once.
        controller.seekTo(3200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(3200L), heard);
        assertFalse(controller.isPlaying());
        assertTrue(controller.isPause());
    }

    @Test
    public void backLeavesFullScreenOnly() {
        // In portrait the back key is not consumed.
        assertFalse(controller.onBackPressed());
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape configuration puts the controller in full screen; back is then consumed and
        // asks the activity for portrait, after which a second back is not consumed.
        controller.onConfigurationChanged(landscape);
        assertTrue(controller.onBackPressed());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(controller.onBackPressed());
    }

    @Test
    public void volumeKeysHandledOthersNot() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5 so that one step up gives 6 and two steps down give 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int volume = 5;
        assertTrue(controller.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(controller.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(controller.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Keys other than the volume keys return false and leave the volume at 4.
        assertFalse(controller.onKeyDown(KeyEvent.KEYCODE_ENTER));
        assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void destroyedControllerIgnoresCalls() {
        controller.start();
        // onDestroy stops the video; a later start, a second onDestroy and a volume key must leave
        // it stopped and not playing, with the key not consumed.
        controller.onDestroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        controller.start();
        controller.onDestroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertFalse(controller.isPlaying());
        assertFalse(controller.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP));
    }
}
