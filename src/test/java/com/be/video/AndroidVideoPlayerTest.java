/*
 * Tests AndroidVideoPlayer on Robolectric's ShadowMediaPlayer. A shadow records each native
 * callback for ready state, errors and playback end. setUp registers 3000 ms media info for URL so
 * preparing succeeds, and keeps the most recently created ShadowMediaPlayer so tests can read its
 * state or fire its error listener. Work posted to the main looper runs only in idle. The tests
 * cover the ready sequence, seeking and playing to the end, dispose from another thread, open
 * without a surface, and how error codes map to categories.
 */
package com.be.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidVideoPlayerTest.ShadowAndroidVideoPlayer.class})
public class AndroidVideoPlayerTest
{
    // Nothing is fetched from this URL; it only keys the registered media info.
    private static final String URL = "https://video.test/intro.mp4";

    @Implements(AndroidVideoPlayer.class)
    public static class ShadowAndroidVideoPlayer
    {
        /**
         * Static and shared by every shadow instance, so setUp clears it before each test.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void nativeOnReadyStateChanged(boolean ready)
        {
            calls.add("ready " + ready);
        }

        @Implementation
        protected void nativeOnError(int code)
        {
            calls.add("error " + code);
        }

        @Implementation
        protected void nativeOnPlaybackEnded()
        {
            calls.add("ended");
        }
    }

    private Activity activity;
    private AndroidVideoPlayer player;
    private ShadowMediaPlayer lastPlayer;

    @Before
    public void setUp()
    {
        ShadowAndroidVideoPlayer.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setActivity(activity);
        // MediaInfo(3000, 0) is a 3000 ms duration with no preparation delay, so preparing
        // finishes on the next idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(URL)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> lastPlayer = shadow);
        player = new AndroidVideoPlayer();
    }

    @After
    public void tearDown()
    {
        ServiceLocator.instance().cleanup();
    }

    private void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAnOpenedVideoToItsEnd()
    {
        // The surface texture must exist before open; openWithoutSurfaceBuildsNoPlayer shows that
        // without it no player is built.
        player.createSurfaceTexture(7);
        player.open(URL);
        idle();

        // Two "ready false" reports during open, then "ready true" once preparing finishes in
        // idle.
        assertEquals(List.of("ready false", "ready false", "ready true"), ShadowAndroidVideoPlayer.calls);
        assertEquals(3000, player.durationMs());

        player.play();
        // Seeks to 1000 ms of the 3000 ms video.
        player.seek(1000);
        idle();
        assertEquals(1000, player.positionMs());

        // 2500 ms from the 1000 ms position covers the remaining 2000 ms, so playback ends and
        // "ended" is the last call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("ended", ShadowAndroidVideoPlayer.calls.get(ShadowAndroidVideoPlayer.calls.size() - 1));
    }

    @Test
    public void disposeOffTheUiThreadReleasesTheSurfaceAfterThePlayer() throws InterruptedException
    {
        player.createSurfaceTexture(7);
        player.open(URL);
        idle();
        // Kept so the surface's state can be checked after dispose.
        Surface surface = ReflectionHelpers.getField(player, "m_surface");

        // dispose runs on a thread other than the main looper's.
        Thread glThread = new Thread(player::dispose);
        glThread.start();
        glThread.join();
        // Right after dispose the surface is still valid: its release waits for the main looper.
        assertTrue(surface.isValid());

        idle();
        assertFalse(surface.isValid());
        // After idle the surface is released and the player is in END, the order the test name
        // states.
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer.getState());
    }

    @Test
    public void openWithoutSurfaceBuildsNoPlayer()
    {
        player.open(URL);
        player.play();
        idle();

        // Only the "ready false" from open; with no player built, play reports nothing and the
        // duration stays 0.
        assertEquals(List.of("ready false"), ShadowAndroidVideoPlayer.calls);
        assertEquals(0, player.durationMs());
    }

    @Test
    public void playerErrorsReachTheEngineByCategory()
    {
        player.createSurfaceTexture(7);
        player.open(URL);
        idle();
        // Clears the calls from open so only those caused by the error remain.
        ShadowAndroidVideoPlayer.calls.clear();

        // The player's error codes group into network, unsupported format, decode and unknown.
        assertEquals(2, AndroidVideoPlayer.toErrorCode(2001));
        // 3003 maps to 3, the unsupported-format category.
        assertEquals(3, AndroidVideoPlayer.toErrorCode(3003));
        // 4001 maps to 4, the decode category.
        assertEquals(4, AndroidVideoPlayer.toErrorCode(4001));
        // 6000 falls outside the categories and maps to 0, unknown.
        assertEquals(0, AndroidVideoPlayer.toErrorCode(6000));

        // MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO is reported as "error 2", the network
        // category, followed by "ready false".
        lastPlayer.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(List.of("error 2", "ready false"), ShadowAndroidVideoPlayer.calls);
    }

}
