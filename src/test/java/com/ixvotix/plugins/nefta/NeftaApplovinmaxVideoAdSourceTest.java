/*
 * Checks that the rewarded video source built on the Nefta AppLovin MAX base passes load, show,
 * revenue, reward and close events on to the engine in order. Each test starts a fresh host and
 * constructs Nefta, then waits for its init answer before it builds a source. The shadow's shared
 * call list captures the callbacks, and the main looper is idled after each step so posted
 * callbacks land before the assertions.
 */
package com.ixvotix.plugins.nefta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixvotix.applovinmax.ApplovinmaxAbstractAdSource;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowNeftaApplovinmaxAbstractAdSource.class, ShadowZAdContext.class})
public class NeftaApplovinmaxVideoAdSourceTest
{
    // This is the shadow's static list itself, not a copy, so clearing it here also clears what
    // the shadow records.
    private final List<String> calls = ShadowNeftaApplovinmaxAbstractAdSource.calls;
    private NeftaApplovinmaxVideoAdSource source;

    @Before
    public void setUp() throws InterruptedException
    {
        calls.clear();
        NeftaTestHost.start();
        ZAdContext.initialize();
        new Nefta(null, true);
        NeftaTestHost.awaitInit();
    }

    @After
    public void tearDown() throws InterruptedException
    {
        // Every test must assign source, since tearDown calls cleanup on it without a null check.
        source.cleanup();
        ApplovinmaxAbstractAdSource.setMediationListener(null);
        NeftaTestHost.stop();
    }

    @Test
    public void rewardedLoadsShowsAndRewardsThroughTheBase()
    {
        source = new NeftaApplovinmaxVideoAdSource("rewarded-primary", "rewarded-secondary");
        source.cache();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded rewarded-primary", "loaded rewarded-secondary"), calls);
        calls.clear();

        source.show("shop", "");
        shadowOf(Looper.getMainLooper()).idle();

        // The primary unit is shown and then closed with completed true, and a fresh "loaded
        // rewarded-primary" follows, so the source is expected to reload the unit it just showed.
        assertEquals(Arrays.asList("shown rewarded-primary", "revenue", "rewarded", "closed true", "loaded rewarded-primary"), calls);
    }

    @Test
    public void primaryUnitAloneLoads()
    {
        // An empty second unit id leaves only one unit to load, as the single-entry assertion
        // requires.
        source = new NeftaApplovinmaxVideoAdSource("rewarded-only", "");
        source.cache();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("loaded rewarded-only"), calls);
    }
}
