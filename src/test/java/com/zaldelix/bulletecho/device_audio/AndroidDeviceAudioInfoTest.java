/*
 * Checks that the device audio helpers read music-stream volume and ringer mode from the
 * AudioManager of the ServiceLocator's global context. Without a context they return 0 and an
 * empty string. tearDown sets the context back to null so the next test also starts without one.
 */
package com.zaldelix.bulletecho.device_audio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidDeviceAudioInfoTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void volumeAndRingerModeComeFromTheAudioManager() {
        assertEquals(0f, AndroidDeviceAudioInfo.deviceVolume(), 0);
        assertEquals("", AndroidDeviceAudioInfo.ringerMode());

        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.instance().setGlobalContext(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Half the maximum music volume, in integer steps, is expected to read as about 0.5 of the
        // maximum. The 0.05 tolerance absorbs rounding when the maximum is odd: for example, a
        // maximum of 15 gives 7, and 7/15 is about 0.47.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        assertEquals(0.5f, AndroidDeviceAudioInfo.deviceVolume(), 0.05f);
        // The ringer mode comes back as the name VIBRATE, not the int constant.
        assertEquals("VIBRATE", AndroidDeviceAudioInfo.ringerMode());
    }
}
