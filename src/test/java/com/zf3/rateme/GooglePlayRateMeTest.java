/*
 * Robolectric tests for the in-app review prompt, built with handle 4. The shadow records the
 * prompt's two engine callbacks, success and failure. show runs asynchronously, so each test idles
 * the main looper before checking the calls. Whether the store package is installed decides which
 * callback fires.
 */
package com.zf3.rateme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixvotix.core.AdTestHost;
import com.zf3.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {GooglePlayRateMeTest.ShadowRateMe.class})
public class GooglePlayRateMeTest
{
    @Implements(GooglePlayRateMe.class)
    public static class ShadowRateMe
    {
        /**
         * Cleared in setUp; the tests compare it whole, so exactly one callback must be made per
         * show.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onPopupShown(long nativeHandle)
        {
            calls.add(nativeHandle + " shown");
        }

        @Implementation
        protected void onFail(long nativeHandle, String reason)
        {
            calls.add(nativeHandle + " " + reason);
        }
    }

    @Before
    public void setUp()
    {
        ShadowRateMe.calls.clear();
        AdTestHost.start();
    }

    @After
    public void tearDown()
    {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void reviewPopupIsShown()
    {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Registers a package under the store's name with the shadow package manager; the test
        // without this package gets the failure callback.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);

        new GooglePlayRateMe(4).show();
        // Idling the main looper lets the review request and its completion run before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("4 shown"), ShadowRateMe.calls);
    }

    @Test
    public void withoutPlayStoreTheRequestFails()
    {
        new GooglePlayRateMe(4).show();
        shadowOf(Looper.getMainLooper()).idle();

        // With no store installed the engine gets the failure callback with this exact reason
        // text, and no shown callback.
        assertEquals(List.of("4 Failed to request review info."), ShadowRateMe.calls);
    }
}
