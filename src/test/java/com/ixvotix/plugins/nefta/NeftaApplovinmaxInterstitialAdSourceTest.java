/*
 * Checks the Nefta interstitial source, which loads one default ad unit and two bid units on
 * separate tracks and shows one of them. A shadow records engine callbacks with the unit name,
 * ad-thread work runs inline, and MAX callbacks arrive when the main looper is idled. setUp clears
 * the shared list, starts the Nefta host, initializes the ad context and waits for Nefta's start
 * before building the source; teardown clears the static mediation listener.
 */
package com.ixvotix.plugins.nefta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.ixvotix.applovinmax.ApplovinmaxAbstractAdSource;
import com.ixvotix.core.ShadowZAdContext;
import com.ixvotix.core.ZAdContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowNeftaApplovinmaxAbstractAdSource.class, ShadowZAdContext.class})
public class NeftaApplovinmaxInterstitialAdSourceTest
{
    // The same static list the shadow fills, so clearing it here clears the shadow's record.
    private final List<String> calls = ShadowNeftaApplovinmaxAbstractAdSource.calls;
    private NeftaApplovinmaxInterstitialAdSource source;

    @Before
    public void setUp() throws InterruptedException
    {
        calls.clear();
        NeftaTestHost.start();
        ZAdContext.initialize();
        new Nefta(null, true);
        NeftaTestHost.awaitInit();
        source = new NeftaApplovinmaxInterstitialAdSource("default-unit", "bid-unit-1", "bid-unit-2");
    }

    @After
    public void tearDown() throws InterruptedException
    {
        source.cleanup();
        ApplovinmaxAbstractAdSource.setMediationListener(null);
        NeftaTestHost.stop();
    }

    @Test
    public void defaultAndBidTracksLoadAndShowPicksTheHighestRevenue()
    {
        source.cache();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(source.isReady());
        // cache starts a load on the default unit and both bid units, in that order.
        assertEquals(Arrays.asList("loaded default-unit", "loaded bid-unit-1", "loaded bid-unit-2"), calls);
        calls.clear();

        // The second bid unit's ad expired and came back paying more than the others.
        source.tracks[2].onExpiredAdReloaded(new MaxAd("bid-unit-2", "AppLovin", "old", 0.0), new MaxAd("bid-unit-2", "AppLovin", "new", 0.8));
        source.show("level_end", "");
        shadowOf(Looper.getMainLooper()).idle();

        // The reload reports a fresh load first; after the close only the shown track loads again.
        assertEquals(Arrays.asList("loaded bid-unit-2", "shown bid-unit-2", "revenue", "closed true", "loaded bid-unit-2"), calls);
    }

    @Test
    public void failedBidTrackWaitsForTheAdapterDelayThenLoadsAgain()
    {
        source.cache();
        shadowOf(Looper.getMainLooper()).idle();
        calls.clear();

        source.tracks[1].onAdLoadFailed("bid-unit-1", new MaxError(204, "No fill"));
        // Right after the failure the track's state is 5.
        assertEquals(5, source.tracks[1].state);

        // Two seconds of looper time let the delayed retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(3, source.tracks[1].state);
        // Only the failed track loads again, and its state moves to 3.
        assertEquals(Collections.singletonList("loaded bid-unit-1"), calls);
    }

    @Test
    public void staleBestTrackIsSkippedAndTheNextReadyOneShown()
    {
        // The network reported the second bid unit loaded, but its ad is not ready.
        source.tracks[2].onAdLoaded(new MaxAd("bid-unit-2", "AppLovin", "gone", 0.9));
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing here drops the load entry, so the list below holds only what show causes.
        calls.clear();

        source.show("", "");
        shadowOf(Looper.getMainLooper()).idle();

        // The default unit is shown instead; after the close both the shown default track and the
        // skipped second bid track load again.
        assertEquals(Arrays.asList("shown default-unit", "revenue", "closed true", "loaded default-unit", "loaded bid-unit-2"), calls);
    }
}
