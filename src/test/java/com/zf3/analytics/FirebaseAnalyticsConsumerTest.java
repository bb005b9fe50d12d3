/*
 * Checks what FirebaseAnalyticsConsumer hands to its FirebaseAnalytics instance. That covers
 * events with typed parameters, an ad_impression event built from ad revenue, and the user id. It
 * also covers consent chosen from the COPPA and sharing flags and from whether GDPR applies. The
 * test reads the instance through the consumer's firebaseAnalytics field and inspects its recorded
 * events and consent. setUp clears both so each test compares only what it triggered.
 */
package com.zf3.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zf3.core.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseAnalyticsConsumerTest
{
    private FirebaseAnalyticsConsumer consumer;
    private FirebaseAnalytics analytics;

    @Before
    public void setUp()
    {
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        consumer = new FirebaseAnalyticsConsumer();
        analytics = consumer.firebaseAnalytics;
        analytics.loggedEvents.clear();
        analytics.consent.clear();
    }

    /**
     * Returns the most recently logged event as a name and bundle pair; it throws if nothing was
     * logged.
     */
    private Pair<String, Bundle> lastEvent()
    {
        return analytics.loggedEvents.get(analytics.loggedEvents.size() - 1);
    }

    @Test
    public void eventsAdRevenueAndUserIdReachFirebase()
    {
        // Collection is already enabled once the consumer has been created.
        assertEquals(Boolean.TRUE, analytics.collectionEnabled);
        consumer.setUserId("player-9");
        assertEquals("player-9", analytics.userId);

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("mode", "duel");
        parameters.put("kills", 7);
        parameters.put("ratio", 1.5);
        parameters.put("won", true);
        // The int array is dropped from the bundle, while the string, int, double and boolean
        // values pass through with their types.
        parameters.put("skipped", new int[] {1});
        consumer.postEvent("match_end", parameters);

        Bundle event = lastEvent().second;
        assertEquals("match_end", lastEvent().first);
        assertEquals("duel", event.getString("mode"));
        assertEquals(7, event.getInt("kills"));
        assertEquals(1.5, event.getDouble("ratio"), 0);
        assertTrue(event.getBoolean("won"));
        assertFalse(event.containsKey("skipped"));

        HashMap<String, Object> revenue = new HashMap<>();
        revenue.put("Platform", "AppLovin");
        revenue.put("Network", "AdMob");
        revenue.put("Unit", "Rewarded");
        // The revenue goes out as an ad_impression event with value and USD currency. Platform,
        // Network and Unit are renamed ad_platform, ad_source and ad_format. With an empty first
        // argument, no ad_unit_name appears.
        consumer.postAdRevenue("", 0.03, revenue);

        Bundle adRevenue = lastEvent().second;
        assertEquals("ad_impression", lastEvent().first);
        assertEquals(0.03, adRevenue.getDouble("value"), 0);
        assertEquals("USD", adRevenue.getString("currency"));
        assertEquals("AppLovin", adRevenue.getString("ad_platform"));
        assertEquals("AdMob", adRevenue.getString("ad_source"));
        assertEquals("Rewarded", adRevenue.getString("ad_format"));
        assertFalse(adRevenue.containsKey("ad_unit_name"));
    }

    @Test
    public void unrestrictedSharingOutsideGdprGrantsEverything()
    {
        // With no IABTCF_gdprApplies stored and neither flag set, all four consent types are
        // granted.
        consumer.updateRestrictions(false, false);

        assertEquals("granted", analytics.consent.getString("ad_storage"));
        assertEquals("granted", analytics.consent.getString("analytics_storage"));
        assertEquals("granted", analytics.consent.getString("ad_user_data"));
        assertEquals("granted", analytics.consent.getString("ad_personalization"));
    }

    @Test
    public void underGdprRestrictedSharingDeniesOnlyAdsAndUnrestrictedSetsNothing()
    {
        // Storing 1 under IABTCF_gdprApplies in the default preferences makes the consumer treat
        // GDPR as applying.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("IABTCF_gdprApplies", 1).apply();

        consumer.updateRestrictions(false, false);
        // Under GDPR with neither restriction, the consumer sets no consent at all.
        assertTrue(analytics.consent.isEmpty());

        // Restricted sharing under GDPR denies the three ad consent types and leaves
        // analytics_storage unset.
        consumer.updateRestrictions(false, true);
        assertEquals("denied", analytics.consent.getString("ad_storage"));
        assertEquals("denied", analytics.consent.getString("ad_user_data"));
        assertEquals("denied", analytics.consent.getString("ad_personalization"));
        assertNull(analytics.consent.getString("analytics_storage"));
    }

    @Test
    public void coppaDeniesAnalyticsToo()
    {
        // The COPPA flag also denies analytics_storage, which restricted sharing alone does not.
        consumer.updateRestrictions(true, true);

        assertEquals("denied", analytics.consent.getString("analytics_storage"));
        assertEquals("denied", analytics.consent.getString("ad_storage"));
    }
}
