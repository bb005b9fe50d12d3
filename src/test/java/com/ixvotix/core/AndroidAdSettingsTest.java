/*
 * Checks two links between AndroidAdSettings and the event buses: engine notifications are posted
 * as events on the default EventBus, and a subscription for advertising id updates on the ad
 * context's bus lasts until cleanup. The test class subscribes itself and records event names in
 * the order they arrive.
 */
package com.ixvotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zf3.core.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidAdSettingsTest
{
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp()
    {
        AdTestHost.start();
        ZAdContext.initialize();
    }

    @After
    public void tearDown()
    {
        EventBus.getDefault().unregister(this);
        AdTestHost.stop();
    }

    @Subscribe
    public void onConsent(GdprConsentStatusChanged event)
    {
        events.add("consent");
    }

    @Subscribe
    public void onCoppa(AdCoppaRestrictionChanged event)
    {
        events.add("coppa");
    }

    @Test
    public void consentAndCoppaChangesFromTheEngineArePostedOnTheProgramBus()
    {
        AndroidAdSettings adSettings = new AndroidAdSettings();
        // Registered after construction, so only events from the two notify calls below are
        // recorded.
        EventBus.getDefault().register(this);

        adSettings.notifyConsentStatusChanged();
        adSettings.notifyCoppaStatusChanged();

        // The order matches the calls, since EventBus delivers to a default subscriber on the
        // posting thread before post returns.
        assertEquals(Arrays.asList("consent", "coppa"), events);
    }

    @Test
    public void settingsListenForAdvertisingIdsUntilCleanup()
    {
        EventBus adBus = ServiceLocator.instance().get(ZAdContext.class).getAdEventBus();
        AndroidAdSettings adSettings = new AndroidAdSettings();

        // The constructor registers the new settings in the ServiceLocator, where other ad classes
        // look them up.
        assertSame(adSettings, ServiceLocator.instance().get(AndroidAdSettings.class));
        assertTrue(adBus.hasSubscriberForEvent(AdvertisingId.Updated.class));

        // cleanup removes both the ServiceLocator entry and the ad-bus subscription.
        adSettings.cleanup();

        assertNull(ServiceLocator.instance().get(AndroidAdSettings.class));
        assertFalse(adBus.hasSubscriberForEvent(AdvertisingId.Updated.class));
    }
}
