/*
 * Checks the AppLovin MAX interstitial source against a recorded list of engine callbacks.
 * Robolectric shadows turn the source's native engine calls into entries in a static list and run
 * ad-thread work inline, while SDK callbacks arrive only when a test idles the main looper. Each
 * test starts from setUp's order: clear the list, start the host, initialize the ad context, then
 * build the source on a fixed ad unit.
 */
package com.ixvotix.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixvotix.core.AdTestHost;
import com.ixvotix.core.ShadowZAdContext;
import com.ixvotix.core.ZAdContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowApplovinmaxAbstractAdSource.class, ShadowZAdContext.class})
public class ApplovinmaxInterstitialAdSourceTest
{
    private ApplovinmaxInterstitialAdSource source;

    @Before
    public void setUp()
    {
        ShadowApplovinmaxAbstractAdSource.reset();
        AdTestHost.start();
        ZAdContext.initialize();
        source = new ApplovinmaxInterstitialAdSource("interstitial-unit");
    }

    @After
    public void tearDown()
    {
        source.cleanup();
        // The mediation listener is set through a static method, so a listener from one test would
        // keep counting requests in later tests unless cleared here.
        ApplovinmaxAbstractAdSource.setMediationListener(null);
        AdTestHost.stop();
    }

    @Test
    public void cachedInterstitialIsShownAndEachCallbackReachesTheEngine()
    {
        source.cache();
        // Idling the main looper delivers the load result; without it isReady would be read before
        // the ad arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(source.isReady());

        source.show("level_end", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(source.isReady());
        assertEquals(Arrays.asList("loaded", "shown", "revenue", "closed true"), ShadowApplovinmaxAbstractAdSource.calls);
    }

    @Test
    public void cacheWhileLoadingStartsNoSecondRequest()
    {
        int[] requests = {0};
        ApplovinmaxAbstractAdSource.setMediationListener(new ApplovinmaxAbstractAdSource.MediationListener()
        {
            @Override
            public void onRequest(MaxInterstitialAd maxInterstitialAd)
            {
                requests[0]++;
            }
        });

        source.cache();
        source.cache();
        // Both cache calls run before the looper idles, so the second finds the first request
        // still loading and must not send another; the single "loaded" entry confirms one load
        // completed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, requests[0]);
        assertEquals(Collections.singletonList("loaded"), ShadowApplovinmaxAbstractAdSource.calls);
    }

    @Test
    public void failedLoadsAndShowsReachTheEngineAsErrors()
    {
        // Show before any cache has nothing to show, so it reaches the engine as an error with
        // code -1.
        source.show("", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Calling the failure callback directly shows the MAX error code, 204 here, passed
        // unchanged to the engine.
        source.onAdLoadFailed("interstitial-unit", new MaxError(204, "No fill"));

        assertEquals(Arrays.asList("error -1", "loadFailed 204"), ShadowApplovinmaxAbstractAdSource.calls);
    }
}
