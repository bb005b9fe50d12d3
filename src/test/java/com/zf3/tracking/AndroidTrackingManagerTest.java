/*
 * Checks that AndroidTrackingManager gets its advertising id and tracking flag from the AdIdLoader
 * registered in ServiceLocator, and its vendor id from the Secure ANDROID_ID setting. Until the
 * loader's result is delivered, the manager answers with an empty id and tracking off. Idling the
 * main looper delivers the result. tearDown clears ServiceLocator so that later tests do not see
 * this activity or loader.
 */
package com.zf3.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AdIdLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidTrackingManagerTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void idsComeFromTheLoadedAdIdLoaderAndAndroidId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setActivity(activity);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "vendor-id");
        AndroidTrackingManager tracking = new AndroidTrackingManager();
        // The fetch runs at once here; its result is delivered on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ServiceLocator.instance().set(new AdIdLoader(activity));
        assertEquals("", tracking.identifierForAdvertising());
        assertFalse(tracking.isTrackingAllowed());

        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the expected id is read from AdvertisingIdClient itself, so the test
        // does not depend on a literal value.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), tracking.identifierForAdvertising());
        assertTrue(tracking.isTrackingAllowed());
        assertEquals("vendor-id", tracking.identifierForVendor());
    }
}
