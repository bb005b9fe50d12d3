/*
 * Checks that Applovinmax starts the SDK from a JSON argument and reports back to the engine only
 * after the main looper runs. A shadow counts the engine callback, and setUp builds the host, the
 * ad context and an AndroidAdSettings with one target parameter, so the start has settings to
 * read.
 */
package com.ixvotix.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixvotix.core.AdTestHost;
import com.ixvotix.core.AndroidAdSettings;
import com.ixvotix.core.ShadowAndroidAdSettings;
import com.ixvotix.core.ZAdContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowApplovinmax.class, ShadowAndroidAdSettings.class})
public class ApplovinmaxTest
{
    @Before
    public void setUp()
    {
        ShadowApplovinmax.reset();
        ShadowAndroidAdSettings.reset();
        AdTestHost.start();
        ZAdContext.initialize();
        new AndroidAdSettings();
        ShadowAndroidAdSettings.targetParameters.put("level", "12");
    }

    @After
    public void tearDown()
    {
        AdTestHost.stop();
    }

    @Test
    public void initInternalStartsTheSdkAndTellsTheEngineOnItsThread()
    {
        Applovinmax applovinmax = new Applovinmax();

        applovinmax.initInternal("{\"1\":[2,3],\"4\":[5]}");
        // The engine callback has not fired when initInternal returns; it waits on the main
        // looper.
        assertEquals(0, ShadowApplovinmax.initialised);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(applovinmax.isInitialised());
        assertEquals(1, ShadowApplovinmax.initialised);
    }

    @Test
    public void unreadableSegmentsStillLetTheSdkStart()
    {
        Applovinmax applovinmax = new Applovinmax();

        // A key that is not a number must not stop the start; the callback still fires exactly
        // once.
        applovinmax.initInternal("{\"first\":[1]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowApplovinmax.initialised);
    }
}
