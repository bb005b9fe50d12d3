/*
 * Tests the static MediationListener hook of ApplovinmaxAbstractAdSource. While a listener is set,
 * it receives requests, loads, failures and impressions from both an interstitial source and a
 * rewarded source. Once the hook is set back to null, it receives nothing. Robolectric shadows
 * replace the source base class and ZAdContext. AdTestHost is started before
 * ZAdContext.initialize. tearDown stops AdTestHost and clears the hook so the static listener does
 * not carry over into other tests.
 */
package com.ixvotix.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixvotix.core.AdTestHost;
import com.ixvotix.core.ShadowZAdContext;
import com.ixvotix.core.ZAdContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowApplovinmaxAbstractAdSource.class, ShadowZAdContext.class})
public class ApplovinmaxAbstractAdSourceTest
{
    // Events in the order they arrive; the assertion checks both the order and the contents.
    private final List<String> events = new ArrayList<>();

    // Each callback records a short label, and the failure label includes the MaxError code so the
    // injected 204 can be checked.
    private final ApplovinmaxAbstractAdSource.MediationListener watcher = new ApplovinmaxAbstractAdSource.MediationListener()
    {
        @Override
        public void onImpression(MaxAd maxAd)
        {
            events.add("impression");
        }

        @Override
        public void onRequest(MaxInterstitialAd maxInterstitialAd)
        {
            events.add("interstitial request");
        }

        @Override
        public void onLoaded(MaxInterstitialAd maxInterstitialAd, MaxAd maxAd)
        {
            events.add("interstitial loaded");
        }

        @Override
        public void onRequest(MaxRewardedAd maxRewardedAd)
        {
            events.add("rewarded request");
        }

        @Override
        public void onLoadFailed(MaxRewardedAd maxRewardedAd, MaxError error)
        {
            events.add("rewarded failed " + error.getCode());
        }
    };

    @After
    public void tearDown()
    {
        ApplovinmaxAbstractAdSource.setMediationListener(null);
        AdTestHost.stop();
    }

    @Test
    public void mediationWatcherSeesRequestsLoadsFailuresAndImpressionsOfEverySource()
    {
        // Resets the shadow's static state before the host starts.
        ShadowApplovinmaxAbstractAdSource.reset();
        AdTestHost.start();
        ZAdContext.initialize();
        ApplovinmaxAbstractAdSource.setMediationListener(watcher);
        ApplovinmaxInterstitialAdSource interstitial = new ApplovinmaxInterstitialAdSource("watched-interstitial");
        ApplovinmaxVideoAdSource video = new ApplovinmaxVideoAdSource("watched-rewarded");

        interstitial.cache();
        // Idling delivers the interstitial load, so "interstitial loaded" is recorded before show.
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.show("", "");
        // The impression from show is recorded only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        video.cache();
        // The failure is injected directly with code 204 and reaches the watcher as "rewarded
        // failed 204".
        video.onAdLoadFailed("watched-rewarded", new MaxError(204, "No fill"));

        // Both sources report to the one static watcher, in call order.
        assertEquals(Arrays.asList("interstitial request", "interstitial loaded", "impression", "rewarded request", "rewarded failed 204"), events);

        // Clearing the watcher leaves the sources reporting to the engine alone.
        ApplovinmaxAbstractAdSource.setMediationListener(null);
        events.clear();
        // Pending looper work and both cleanups run after the hook is cleared, so any callbacks
        // they cause must not reach the watcher.
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.cleanup();
        video.cleanup();

        assertEquals(Collections.emptyList(), events);
    }
}
