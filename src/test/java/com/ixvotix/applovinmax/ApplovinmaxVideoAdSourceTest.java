/*
 * Checks the rewarded MAX source through recorded engine callbacks, using the same shadows as the
 * interstitial test. setUp caches and idles the main looper before each test, so every recorded
 * list starts with "loaded" and the source is ready to show.
 */
package com.ixvotix.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowApplovinmaxAbstractAdSource.class, ShadowZAdContext.class})
public class ApplovinmaxVideoAdSourceTest
{
    private ApplovinmaxVideoAdSource source;

    @Before
    public void setUp()
    {
        ShadowApplovinmaxAbstractAdSource.reset();
        AdTestHost.start();
        ZAdContext.initialize();
        source = new ApplovinmaxVideoAdSource("rewarded-unit");
        source.cache();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown()
    {
        source.cleanup();
        AdTestHost.stop();
    }

    @Test
    public void watchedVideoReportsTheRewardAndClosesWatchedFully()
    {
        assertTrue(source.isReady());

        source.show("", "shop");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(source.isReady());
        // A full watch puts "rewarded" between the revenue and the close, and the close then
        // reports true.
        assertEquals(Arrays.asList("loaded", "shown", "revenue", "rewarded", "closed true"), ShadowApplovinmaxAbstractAdSource.calls);
    }

    @Test
    public void videoClosedBeforeItsRewardIsNotWatchedFully()
    {
        MaxAd ad = new MaxAd("AppLovin", "creative", 0.0);

        // Nothing idles the main looper here, so after "loaded" the list holds only what the two
        // direct callbacks below report.
        source.show("", "");
        // The player closes the ad before MAX grants the reward.
        source.onAdDisplayed(ad);
        source.onAdHidden(ad);

        // With no reward between display and hide, the close reports false and no "rewarded" entry
        // appears.
        assertEquals(Arrays.asList("loaded", "shown", "closed false"), ShadowApplovinmaxAbstractAdSource.calls);
    }
}
