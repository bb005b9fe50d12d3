/*
 * Robolectric tests for a sound channel that wraps a MediaPlayer and follows the activity's pause,
 * resume and destroy events on the default bus. Construction opens the asset, starts playback and
 * subscribes to the bus; stop, release or a destroy event unsubscribe it. Two shadows record when
 * the engine is told a sound finished and how often asset descriptors are closed. setUp gives
 * every data source a one-second duration, so advancing the main looper's clock past that ends a
 * non-looping sound.
 */
package com.zf3.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnDestroyCalled;
import com.zf3.core.events.GameActivityOnPauseCalled;
import com.zf3.core.events.GameActivityOnResumeCalled;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidSoundChannelTest.ShadowAndroidSoundChannel.class,
    AndroidSoundChannelTest.ShadowClosingAssetFileDescriptor.class})
public class AndroidSoundChannelTest {
    // Robolectric's MediaPlayer decodes nothing, so any asset stored in the package stands for a sound.
    private static final String ASSET = "images/android-logo-mask.png";

    /**
     * Records the channels whose sound the engine hears has finished.
     */
    @Implements(AndroidSoundChannel.class)
    public static class ShadowAndroidSoundChannel {
        /**
         * Holds the handles that the completion callback passes; tearDown clears it.
         */
        static final List<Long> finished = new ArrayList<>();

        @Implementation
        protected void onFinished(long nativeHandle) {
            finished.add(nativeHandle);
        }
    }

    /**
     * Counts the asset descriptors closed, and closes them.
     */
    @Implements(AssetFileDescriptor.class)
    public static class ShadowClosingAssetFileDescriptor {
        /**
         * Static so the count can be read after the channel has closed its descriptor inside the
         * constructor; tearDown resets it.
         */
        static int closed;

        @RealObject
        private AssetFileDescriptor realObject;

        @Implementation
        protected void close() throws IOException {
            closed++;
            // Calls the real close through the @Direct reflector, so the shadow is bypassed and
            // does not call itself again.
            reflector(AssetFileDescriptorReflector.class, realObject).close();
        }
    }

    @ForType(AssetFileDescriptor.class)
    interface AssetFileDescriptorReflector {
        @Direct
        void close() throws IOException;
    }

    @Before
    public void setUp() {
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        // Every sound plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        ShadowAndroidSoundChannel.finished.clear();
        ShadowClosingAssetFileDescriptor.closed = 0;
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void channelPlaysFollowsTheActivityAndReportsTheEnd() {
        AndroidSoundChannel channel = new AndroidSoundChannel(11, ASSET, false);
        // Playback starts in the constructor with no separate play call.
        assertTrue(channel.isPlaying());

        channel.setVolume(0.25f);
        // setVolume sets the player's left volume to the value given; only the left volume is
        // asserted.
        assertEquals(0.25f, shadowOf(channel.player).getLeftVolume(), 0);

        EventBus.getDefault().post(new GameActivityOnPauseCalled());
        assertFalse(channel.isPlaying());
        channel.resume();
        // An engine resume while the activity is paused does not start playback.
        assertFalse(channel.isPlaying());
        EventBus.getDefault().post(new GameActivityOnResumeCalled());
        assertTrue(channel.isPlaying());

        // A channel the engine paused stays paused when the activity resumes.
        channel.pause();
        EventBus.getDefault().post(new GameActivityOnResumeCalled());
        assertFalse(channel.isPlaying());
        channel.resume();

        // Two seconds is past the one-second duration, so completion fires and the engine hears of
        // it exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(11L), ShadowAndroidSoundChannel.finished);

        channel.stop();
        assertNull(channel.player);
        // stop both frees the player and leaves the bus, so no later activity event reaches the
        // channel.
        assertFalse(EventBus.getDefault().isRegistered(channel));
    }

    @Test
    public void loopingChannelNeverFinishesAndLeavesTheBusOnDestroy() {
        AndroidSoundChannel channel = new AndroidSoundChannel(12, ASSET, true);

        // Three seconds covers three full plays; a looping sound keeps playing and never reports
        // that it finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(channel.isPlaying());
        assertEquals(0, ShadowAndroidSoundChannel.finished.size());

        EventBus.getDefault().post(new GameActivityOnDestroyCalled());
        // A destroy event alone takes the channel off the bus; release is still called to free the
        // player.
        assertFalse(EventBus.getDefault().isRegistered(channel));
        channel.release();
    }

    @Test
    public void channelClosesItsAssetDescriptor() {
        AndroidSoundChannel channel = new AndroidSoundChannel(14, ASSET, false);

        assertTrue(channel.isPlaying());
        // Exactly one descriptor is opened and closed while the channel is built, even though
        // playback goes on.
        assertEquals(1, ShadowClosingAssetFileDescriptor.closed);
        channel.release();
    }

    @Test
    public void missingAssetLeavesNoPlayer() {
        AndroidSoundChannel channel = new AndroidSoundChannel(13, "missing.ogg", false);

        // An asset that cannot be opened leaves the player null instead of throwing, and isPlaying
        // then reports false.
        assertNull(channel.player);
        assertFalse(channel.isPlaying());
        channel.release();
        assertFalse(EventBus.getDefault().isRegistered(channel));
    }
}
