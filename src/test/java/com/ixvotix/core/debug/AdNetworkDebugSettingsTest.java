/*
 * Checks AdNetworkDebugSettings: formats start enabled and not loading, a switch changes one
 * format only, and AdFormat.fromInt maps numbers to formats or to null.
 */
package com.ixvotix.core.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvotix.core.debug.AdNetworkDebugSettings.AdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkDebugSettingsTest
{
    @Test
    public void formatsStayEnabledAndIdleUntilTheEngineSwitchesThem()
    {
        AdNetworkDebugSettings settings = new AdNetworkDebugSettings();
        // 3 maps to RegularBanner, as the assertSame below confirms.
        AdFormat banner = AdFormat.fromInt(3);

        assertSame(AdFormat.RegularBanner, banner);
        assertTrue(settings.isFormatEnabled(banner));
        assertFalse(settings.isFormatLoading(banner));

        settings.setFormatEnabled(banner, false);
        settings.setFormatLoading(banner, true);

        assertFalse(settings.isFormatEnabled(banner));
        assertTrue(settings.isFormatLoading(banner));
        // Switching the banner leaves InterstitialAd enabled, so the flags are held per format.
        assertTrue(settings.isFormatEnabled(AdFormat.InterstitialAd));
    }

    @Test
    public void anUnknownFormatNumberMapsToNoFormat()
    {
        // fromInt returns null rather than throwing for 4.
        assertNull(AdFormat.fromInt(4));
    }
}
