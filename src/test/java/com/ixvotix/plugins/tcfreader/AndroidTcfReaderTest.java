/*
 * Checks that the TCF reader takes IAB consent keys from the application's default
 * SharedPreferences, reached through the ServiceLocator's global context. It also checks that
 * missing keys fall back to an empty string or zero.
 */
package com.ixvotix.plugins.tcfreader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidTcfReaderTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void readsTcfValuesFromTheDefaultPreferences() {
        // The global context is set before any reads, and tearDown's cleanup clears it again.
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_TCString", "CPXxRfAPXxRfA").putInt("IABTCF_gdprApplies", 1).commit();

        AndroidTcfReader reader = new AndroidTcfReader();
        assertEquals("CPXxRfAPXxRfA", reader.getPreferencesString("IABTCF_TCString"));
        assertEquals(1, reader.getPreferencesInt("IABTCF_gdprApplies"));
        // Keys that were never written come back as "" for strings and 0 for ints, not as null or
        // an exception.
        assertEquals("", reader.getPreferencesString("IABTCF_AddtlConsent"));
        assertEquals(0, reader.getPreferencesInt("IABTCF_PolicyVersion"));
    }
}
