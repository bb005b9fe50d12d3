/*
 * Checks that an install-referrer broadcast sent to the app's own package reaches both the Adjust
 * referrer receiver and the UTM install receiver. The UTM receiver splits the referrer into its
 * utm_source and utm_campaign values. The global context is set before the broadcast is sent and
 * cleared in tearDown.
 */
package com.zf.zbuild;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.zf3.analytics.UtmInstallReceiver;
import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReceiverTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void installReferrerBroadcastReachesAdjustAndTheUtmReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.instance().setGlobalContext(app);
        String referrer = "utm_source=store&utm_campaign=launch";

        // Delivered through the manifest's receiver entry, as Play delivers it.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
            .setPackage(app.getPackageName())
            .putExtra("referrer", referrer));
        // The broadcast is delivered through the main looper, so it must be idled before the
        // receivers' results are read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(referrer, AdjustReferrerReceiver.referrer);
        assertEquals("store", UtmInstallReceiver.getUtmSource());
        assertEquals("launch", UtmInstallReceiver.getUtmCampaign());
    }
}
