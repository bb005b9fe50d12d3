/*
 * Checks the haptic Engine against Robolectric's vibrator, found through ServiceLocator's global
 * context. The engine must report support and amplitude control and play single events and
 * patterns. It must play nothing while the ringer is silent.
 */
package com.zf3.haptic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineTest {
    @After
    public void tearDown() {
        // Clears the shared context so other tests do not see this application.
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void eventsAndPatternsVibrateUnlessTheRingerIsSilent() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.instance().setGlobalContext(app);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasAmplitudeControl(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        Engine engine = new Engine();
        assertTrue(engine.isSupported());
        assertTrue(engine.hasAmplitudeControl());

        engine.playEvent(40, 128);
        // A 40 ms event at amplitude 128 is expected as a single 40 ms vibration.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());

        engine.playPattern(new long[] {100, 50}, new int[] {0, 255});
        assertArrayEquals(new long[] {100, 50}, shadowOf(vibrator).getPattern());

        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        engine.playEvent(70, 128);
        // 150 is the 100 + 50 ms of the last pattern, not 70, so the event played in silent mode
        // never reached the vibrator.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
    }
}
