/*
 * Checks that UtmTagsCollector asks the install referrer client for details on its own executor.
 * It then hands the tags to the engine through onUtmTagsCollected, which a shadow replaces to copy
 * the entries into a sorted map. Each test sets InstallReferrerClient.installReferrerDetails, or
 * leaves it null for the failed-setup case. It then runs the collection, waiting for the worker
 * and the main looper in turn. tearDown clears the details and shuts the collector's executor down
 * so its thread does not outlive the test.
 */
package com.zf3.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {UtmTagsCollectorTest.ShadowUtmTagsCollector.class})
public class UtmTagsCollectorTest
{
    @Implements(UtmTagsCollector.class)
    public static class ShadowUtmTagsCollector
    {
        /**
         * Written from whichever thread calls the shadow, possibly the collector's executor, and
         * read by the test thread, hence volatile.
         */
        static volatile Map<String, String> collected;

        @Implementation
        protected void onUtmTagsCollected(Iterator entries)
        {
            Map<String, String> tags = new TreeMap<>();
            while (entries.hasNext())
            {
                // The iterator is untyped, so each entry is cast to a pair of strings.
                Map.Entry<String, String> entry = (Map.Entry<String, String>) entries.next();
                tags.put(entry.getKey(), entry.getValue());
            }
            collected = tags;
        }
    }

    private UtmTagsCollector collector;

    @Before
    public void setUp()
    {
        // Null means the engine was never called, which the failure test asserts.
        ShadowUtmTagsCollector.collected = null;
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown()
    {
        InstallReferrerClient.installReferrerDetails = null;
        collector.executor.shutdown();
    }

    private void collectAsTheEngineDoes() throws Exception
    {
        collector = new UtmTagsCollector();
        collector.collectUtmTags();
        // Worker thread connects, the client answers on the main looper, the worker handles it.
        collector.executor.submit(() -> {}).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        collector.executor.submit(() -> {}).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void referrerTagsAreStoredAndHandedToTheEngine() throws Exception
    {
        // The click time 1700000000 and install time 1700000100 come back as strings under
        // gp_click_time and gp_install_time. The instant flag true becomes gp_instant and replaces
        // the gp_instant=x from the referrer text.
        InstallReferrerClient.installReferrerDetails =
                new ReferrerDetails("utm_source=google&utm_campaign=spring&gp_instant=x", 1700000000L, 1700000100L, true);

        collectAsTheEngineDoes();

        Map<String, String> expected = new TreeMap<>();
        expected.put("utm_source", "google");
        expected.put("utm_campaign", "spring");
        expected.put("gp_click_time", "1700000000");
        expected.put("gp_install_time", "1700000100");
        expected.put("gp_instant", "true");
        assertEquals(expected, ShadowUtmTagsCollector.collected);
        assertEquals("spring", collector.getTagValue("utm_campaign"));
        // The collected tags are also stored where UtmInstallReceiver's getters read them.
        assertEquals("spring", UtmInstallReceiver.getUtmCampaign());
        // A tag absent from the referrer reads as the empty string.
        assertEquals("", collector.getTagValue("utm_term"));
        // The client is no longer ready after the collection, in both the success and the failure
        // case.
        assertFalse(collector.referrerClient.isReady());
    }

    @Test
    public void failedSetupHandsNothingToTheEngine() throws Exception
    {
        collectAsTheEngineDoes();

        // With no details, the engine callback never runs and no tag is stored.
        assertNull(ShadowUtmTagsCollector.collected);
        assertEquals("", collector.getTagValue("utm_source"));
        assertFalse(collector.referrerClient.isReady());
    }
}
