/*
 * Checks that a resume event makes AndroidAdSettings read the Google advertising id, keep it and
 * hand it to the engine once. The shadow puts each engine update on a blocking queue, so the test
 * can wait for an update that arrives later than the post returns.
 */
package com.ixvotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnResumeCalled;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowAndroidAdSettings.class})
public class AdvertisingIdTest
{
    @After
    public void tearDown()
    {
        AdTestHost.stop();
    }

    @Test
    public void googleAdvertisingIdIsCachedAndHandedToTheEngineOnce() throws Exception
    {
        ShadowAndroidAdSettings.reset();
        Activity activity = AdTestHost.start();
        ZAdContext.initialize();
        AndroidAdSettings adSettings = new AndroidAdSettings();

        EventBus.getDefault().post(new GameActivityOnResumeCalled());
        // Waits up to five seconds; a null here would mean no update reached the engine.
        String update = ShadowAndroidAdSettings.advertisingIdUpdates.poll(5, TimeUnit.SECONDS);

        String id = adSettings.advertisingId();
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), id);
        // The entry joins the id and the ad-tracking-limited flag, which is false here.
        assertEquals(id + " false", update);
        assertEquals(id, ServiceLocator.instance().get(ZAdContext.class).getAdvertisingId());

        // Another resume reads the same info, so the engine hears nothing more.
        EventBus.getDefault().post(new GameActivityOnResumeCalled());
        // Waiting 1.5 seconds and getting nothing shows an unchanged id is not sent to the engine
        // again.
        assertNull(ShadowAndroidAdSettings.advertisingIdUpdates.poll(1500, TimeUnit.MILLISECONDS));
    }
}
