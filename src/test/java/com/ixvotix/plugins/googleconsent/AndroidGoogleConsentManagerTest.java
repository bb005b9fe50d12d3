/*
 * Checks AndroidGoogleConsentManager against the Google UMP consent SDK. A nested shadow records
 * the three engine callbacks as strings, and the SDK's work is delivered when a test idles the
 * main looper. setUp supplies the global context, an activity and a thread manager, then resets
 * stored consent so each test starts with no decision.
 */
package com.ixvotix.plugins.googleconsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.zf3.core.ServiceLocator;
import com.zf3.threads.AndroidThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ConsentPopupTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidGoogleConsentManagerTest.ShadowConsentManager.class})
public class AndroidGoogleConsentManagerTest {
    @Implements(AndroidGoogleConsentManager.class)
    public static class ShadowConsentManager {
        /**
         * Static and cleared in setUp; the "loaded" and "shown" entries carry the fromCache flag.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onGoogleConsentLoaded(boolean fromCache) {
            calls.add("loaded " + fromCache);
        }

        @Implementation
        protected void onGoogleConsentShown(boolean fromCache) {
            calls.add("shown " + fromCache);
        }

        @Implementation
        protected void onGoogleConsentCanRequestAds() {
            calls.add("canRequestAds");
        }
    }

    private AndroidGoogleConsentManager manager;

    @Before
    public void setUp() {
        ShadowConsentManager.calls.clear();
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        ServiceLocator.instance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        new AndroidThreadManager(1L);
        manager = new AndroidGoogleConsentManager();
        // Without this reset, consent stored by an earlier test would change the status init
        // reads.
        manager.debugResetConsent();
    }

    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void consentIsGatheredThroughTheForm() {
        manager.debugSetTestDeviceIds(new String[] {"TEST-DEVICE"});
        // true selects the geography where consent is required, as REQUIRED below shows; the third
        // test passes false and gets no form.
        manager.debugSetGeography(true);
        manager.init(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, manager.getConsentStatus());
        assertFalse(manager.canRequestAds());
        // The modify-consent button is offered once consent is required.
        assertTrue(manager.shouldShowModifyConsentButton());

        manager.tryShowConsentPopup();
        shadowOf(Looper.getMainLooper()).idle();
        // After the form the status is OBTAINED and ads may be requested.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, manager.getConsentStatus());
        assertTrue(manager.canRequestAds());

        manager.showModifyConsentPopup();
        shadowOf(Looper.getMainLooper()).idle();
        // Each form shown adds "shown false" then "canRequestAds", so the modify popup repeats the
        // pair the first form added after "loaded false".
        assertEquals(Arrays.asList("loaded false", "shown false", "canRequestAds", "shown false", "canRequestAds"),
                ShadowConsentManager.calls);

        manager.debugResetConsent();
        // debugResetConsent returns the status to UNKNOWN, the state setUp relies on.
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, manager.getConsentStatus());
    }

    @Test
    public void aFormClosedWithoutConsentLetsNoAdsBeRequested() {
        manager.init(false);
        shadowOf(Looper.getMainLooper()).idle();

        // The user closes the form without consenting.
        new ConsentPopupTask(manager, (byte) 0).onConsentFormDismissed(null);
        // Dismissal still records "shown false" but adds no "canRequestAds", and canRequestAds
        // stays false.
        assertEquals(Arrays.asList("loaded false", "shown false"), ShadowConsentManager.calls);
        assertFalse(manager.canRequestAds());
    }

    @Test
    public void consentOutsideTheEeaIsNotRequired() {
        manager.debugSetGeography(false);
        manager.init(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Outside that geography init goes straight from "loaded false" to "canRequestAds" with no
        // form, and no modify button is offered.
        assertEquals(Arrays.asList("loaded false", "canRequestAds"), ShadowConsentManager.calls);
        assertFalse(manager.shouldShowModifyConsentButton());
    }

    @Test
    public void purposeOneIsForbiddenOnlyWithConsentObtainedAndAZeroFirstPurpose() {
        // IABTCF_PurposeConsents is the IAB TCF string with one character per purpose; "0111"
        // marks purpose one as not consented.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "0111").commit();
        manager.init(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Before the popup, the zero first purpose alone does not forbid purpose one.
        assertFalse(manager.isPurposeOneForbidden());

        manager.tryShowConsentPopup();
        shadowOf(Looper.getMainLooper()).idle();
        // After the popup the same stored string now forbids it.
        assertTrue(manager.isPurposeOneForbidden());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "1011").commit();
        // Changing the stored string to start with 1 lifts the ban without another init, so the
        // preference is read on each call.
        assertFalse(manager.isPurposeOneForbidden());
    }
}
