/*
 * Checks ZAdContext.initialize: it registers a context in the ServiceLocator, empties the ads
 * cache under the files directory and answers device questions. Device answers come from
 * Robolectric's screen qualifiers, and engine answers from ShadowAndroidAdSettings once an
 * AndroidAdSettings exists. setUp resets the shadow and starts the host, and each test initializes
 * the context itself.
 */
package com.ixvotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowAndroidAdSettings.class})
public class ZAdContextTest
{
    private Activity activity;

    @Before
    public void setUp()
    {
        ShadowAndroidAdSettings.reset();
        activity = AdTestHost.start();
    }

    @After
    public void tearDown()
    {
        AdTestHost.stop();
    }

    @Test
    public void initializeRegistersTheContextEmptiesTheAdsCacheAndAnswersForTheDevice() throws Exception
    {
        File cache = new File(activity.getFilesDir(), "ads_cache");
        // A nested directory gives initialize an old cache that is not empty to remove.
        assertTrue(new File(cache, "old/ad").mkdirs());

        ZAdContext.initialize();
        ZAdContext adContext = ServiceLocator.instance().get(ZAdContext.class);
        // The cache may be removed after initialize returns, so this polls up to 100 times at 20
        // ms, about two seconds.
        for (int i = 0; i < 100 && cache.exists(); i++)
        {
            Thread.sleep(20);
        }

        assertFalse(cache.exists());
        // A fresh cache directory exists even though the old one is gone.
        assertTrue(adContext.getCacheFileDir().isDirectory());
        assertNotNull(adContext.getAdEventBus());
        // 320 is the screen width in dp of Robolectric's default device, which does not count as a
        // tablet.
        assertEquals(320, adContext.getScreenWidthInDip());
        assertFalse(adContext.isTablet());
        assertEquals(ZAdContext.Orientation.Both, adContext.getPreferredDeviceOrientation());
        assertTrue(adContext.hasInternetConnection());
    }

    // At mdpi, 160 dots per inch, 800 by 1280 dp is 5 by 8 inches, a diagonal near 9.4 inches.
    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge-mdpi")
    public void aWideScreenOverSixAndAHalfInchesIsATablet()
    {
        ZAdContext.initialize();

        assertTrue(ServiceLocator.instance().get(ZAdContext.class).isTablet());
    }

    @Test
    public void engineAnswersWaitForTheAdSettings()
    {
        ZAdContext.initialize();
        ZAdContext adContext = ServiceLocator.instance().get(ZAdContext.class);
        ShadowAndroidAdSettings.targetParameters.put("level", "12");

        // Before any AndroidAdSettings exists, COPPA reads as restricted and the target parameters
        // are empty even though the shadow already holds one.
        assertTrue(adContext.isCoppaRestricted());
        assertEquals(Collections.emptyMap(), adContext.getTargetParametersOnGlThread());

        new AndroidAdSettings();

        assertFalse(adContext.isCoppaRestricted());
        assertEquals(Collections.singletonMap("level", "12"), adContext.getTargetParametersOnGlThread());
    }

    @Test
    public void locationNeedsAnAndroidPermissionBesidesTheEngine()
    {
        ZAdContext.initialize();
        ZAdContext adContext = ServiceLocator.instance().get(ZAdContext.class);
        new AndroidAdSettings();

        assertFalse(adContext.isLocationAllowed());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Granting coarse location flips the answer while the shadow's engine answer stays true,
        // so both must allow it.
        assertTrue(adContext.isLocationAllowed());
    }
}
