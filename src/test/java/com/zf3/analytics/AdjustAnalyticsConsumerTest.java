/*
 * Drives AdjustAnalyticsConsumer and checks what reaches the Adjust classes, and what comes back
 * to the engine through the consumer's callbacks. ShadowAdjustAnalyticsConsumer records those
 * callbacks as text. setUp resets the recorders and Adjust's static fields, gives the
 * ServiceLocator the application context, and registers an AdjustAnalyticsBridge before the
 * consumer is created. Adjust keeps what it was handed in static fields, so tests assert on them
 * directly. Callbacks to the engine show up only after the main looper is idled.
 */
package com.zf3.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.zf3.core.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;

import unnamed.AdjustAnalyticsBridge;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowAdjustAnalyticsConsumer.class})
public class AdjustAnalyticsConsumerTest
{
    // Kept so tearDown can unregister this same instance from the default EventBus and remove it
    // from the locator, so later tests do not reach it.
    private AdjustAnalyticsBridge bridge;
    private AdjustAnalyticsConsumer consumer;

    @Before
    public void setUp()
    {
        ShadowAdjustAnalyticsConsumer.reset();
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        bridge = new AdjustAnalyticsBridge();
        ServiceLocator.instance().set(bridge);
        consumer = new AdjustAnalyticsConsumer();
    }

    @After
    public void tearDown()
    {
        EventBus.getDefault().unregister(bridge);
        ServiceLocator.instance().set(AdjustAnalyticsBridge.class, null);
    }

    // Pairs alternating keys and values, for example map("a", 1, "b", 2) gives {a=1, b=2}. An
    // odd-length argument list throws ArrayIndexOutOfBoundsException at the last key, and a
    // non-String key fails the cast.
    private static HashMap<String, Object> map(Object... keyValues)
    {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2)
        {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void eventsAndRevenueReachAdjustAndTheirTrackingComesBackToTheEngine()
    {
        consumer.init();
        // The assertions below show where each map goes. The first becomes the event's callback
        // parameters. The second becomes Adjust's global callback parameters. The third sets the
        // event's revenue, currency and order id.
        consumer.postEvent("tok1", map("level", 3), map("ab_group", "B"),
                map("Price", 1.99, "Currency", "EUR", "OrderId", "GPA.1"));
        consumer.postPurchase("tok2", 4.99, "USD");
        consumer.postAdRevenue(0.02, map("SdkSource", "applovin_max_sdk", "Network", "AdMob", "Unit", "Interstitial",
                "Placement", "menu", "Impression", 1));

        AdjustEvent event = Adjust.trackedEvents.get(0);
        // The integer 3 arrives as the text "3", so callback parameter values are turned into
        // strings.
        assertEquals(Collections.singletonMap("level", "3"), event.callbackParameters);
        assertEquals(1.99, event.revenue, 0);
        assertEquals("EUR", event.currency);
        assertEquals("GPA.1", event.orderId);
        // The second map is applied to Adjust as a whole and does not appear among the event's own
        // callback parameters.
        assertEquals(Collections.singletonMap("ab_group", "B"), Adjust.globalCallbackParameters);
        assertEquals("tok2", Adjust.trackedEvents.get(1).eventToken);
        assertEquals(4.99, Adjust.trackedEvents.get(1).revenue, 0);

        // No currency is passed for ad revenue, yet it is tracked in USD. The keys SdkSource,
        // Network, Unit, Placement and Impression fill the matching AdjustAdRevenue fields.
        AdjustAdRevenue adRevenue = Adjust.trackedAdRevenues.get(0);
        assertEquals("applovin_max_sdk", adRevenue.source);
        assertEquals(0.02, adRevenue.revenue, 0);
        assertEquals("USD", adRevenue.currency);
        assertEquals("AdMob", adRevenue.adRevenueNetwork);
        assertEquals("Interstitial", adRevenue.adRevenueUnit);
        assertEquals("menu", adRevenue.adRevenuePlacement);
        assertEquals(Integer.valueOf(1), adRevenue.adImpressionsCount);

        // The tracking results for tok1 and tok2 are only recorded once the main looper runs the
        // posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAdjustAnalyticsConsumer.calls.contains("eventTrackingSucceeded tok1"));
        assertTrue(ShadowAdjustAnalyticsConsumer.calls.contains("eventTrackingSucceeded tok2"));
    }

    @Test
    public void eventWithoutPurchaseHasNoRevenueAndAdRevenueWithoutSourceHasAnEmptyOne()
    {
        consumer.postEvent("tok3", map(), map(), map());
        consumer.postAdRevenue(0.5, map());

        // An empty purchase map leaves revenue null rather than zero.
        assertNull(Adjust.trackedEvents.get(0).revenue);
        // A missing SdkSource becomes an empty source string, while a missing Network stays null.
        assertEquals("", Adjust.trackedAdRevenues.get(0).source);
        assertNull(Adjust.trackedAdRevenues.get(0).adRevenueNetwork);
    }

    @Test
    public void initHandsTheCurrentAttributionToTheEngine()
    {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = "Organic";
        attribution.costAmount = 0.5;
        // Set before init so that init finds an attribution already present and reports it.
        Adjust.attribution = attribution;

        consumer.init();
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow's TreeMap sorts the keys, so costAmount comes before trackerName, and the
        // double 0.5 arrives as the text "0.5".
        assertTrue(ShadowAdjustAnalyticsConsumer.calls.contains("attribution {costAmount=0.5, trackerName=Organic}"));
    }

    @Test
    public void externalIdAndAgeRestrictionsAreAppliedAndStored()
    {
        // The same id goes both to Adjust and into the bridge's preferences under "UUID".
        consumer.setUserId("player-7");
        SharedPreferences prefs = AdjustAnalyticsBridge.getPrefs();
        assertEquals("player-7", Adjust.externalDeviceIdInDelay);
        assertEquals("player-7", prefs.getString("UUID", ""));

        // Both flags are stored in preferences and applied to Adjust: COPPA compliance on and
        // third-party sharing disabled.
        consumer.setAgeRestrictions(true, true);
        assertTrue(prefs.getBoolean("COPPA_RESTRICTION", false));
        assertTrue(prefs.getBoolean("SHARING_RESTRICTION", false));
        assertTrue(Adjust.coppaComplianceInDelay);
        assertFalse(Adjust.thirdPartySharing.isEnabled);

        // Reset removes both preference keys rather than writing false, turns COPPA off and
        // enables sharing again.
        consumer.resetAgeRestrictions();
        assertFalse(prefs.contains("COPPA_RESTRICTION"));
        assertFalse(prefs.contains("SHARING_RESTRICTION"));
        assertFalse(Adjust.coppaComplianceInDelay);
        assertTrue(Adjust.thirdPartySharing.isEnabled);

        consumer.endFirstSessionDelay();
        assertTrue(Adjust.firstSessionDelayEnded);
    }

    @Test
    public void pushTokenBroadcastReachesAdjustAndAnEmptyTokenIsDropped()
    {
        // FirebaseMessagingService sends the token to each receiver of the action by its component.
        Application context = RuntimeEnvironment.getApplication();
        // The intent names AdjustTokenReceiver as its component, so it is delivered to that
        // receiver; idling the main looper then runs its onReceive.
        context.sendBroadcast(new Intent("com.zf3.notifications.FIREBASE_TOKEN_RECEIVED")
                .setClassName(context, AdjustTokenReceiver.class.getName()).putExtra("token", "fcm-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fcm-1", Adjust.pushToken);

        context.sendBroadcast(new Intent("com.zf3.notifications.FIREBASE_TOKEN_RECEIVED")
                .setClassName(context, AdjustTokenReceiver.class.getName()).putExtra("token", ""));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty token leaves the earlier "fcm-1" in place instead of clearing it.
        assertEquals("fcm-1", Adjust.pushToken);
    }
}
