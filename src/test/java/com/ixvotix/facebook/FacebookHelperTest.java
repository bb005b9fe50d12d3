/*
 * Checks that FacebookHelper.updatePrivacySettings sets the Audience Network data processing
 * options from the engine's consent answer. A nested shadow supplies that answer from a static
 * flag, and teardown clears the options so later tests start without them.
 */
package com.ixvotix.facebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.ixvotix.core.AdTestHost;
import com.ixvotix.core.AndroidAdSettings;
import com.ixvotix.core.ZAdContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {FacebookHelperTest.ShadowAdSettings.class})
public class FacebookHelperTest {
    // The engine's answer to nativeIsConsentGiven.
    @Implements(AndroidAdSettings.class)
    public static class ShadowAdSettings {
        /**
         * Static and never reset; the test sets it before each call that reads it.
         */
        static boolean consentGiven;

        @Implementation
        public boolean nativeIsConsentGiven() {
            return consentGiven;
        }
    }

    @After
    public void tearDown() {
        AdTestHost.stop();
        AdSettings.setDataProcessingOptions(null);
    }

    @Test
    public void limitedDataUseFollowsTheEngineConsent() {
        // Before the host and AndroidAdSettings exist, the call leaves the options null.
        FacebookHelper.updatePrivacySettings();
        assertNull(AdSettings.getDataProcessingOptions());

        AdTestHost.start();
        ZAdContext.initialize();
        new AndroidAdSettings();
        ShadowAdSettings.consentGiven = false;
        FacebookHelper.updatePrivacySettings();
        // Without consent the options hold "LDU", limited data use; with consent they become an
        // empty array, not null.
        assertArrayEquals(new String[] {"LDU"}, AdSettings.getDataProcessingOptions());

        ShadowAdSettings.consentGiven = true;
        FacebookHelper.updatePrivacySettings();
        assertArrayEquals(new String[] {}, AdSettings.getDataProcessingOptions());
    }
}
