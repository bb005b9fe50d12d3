/*
 * Checks that SupersonicAdQuality.init starts IronSource Ad Quality with the configured app key.
 * The current activity is a Robolectric activity taken through setup and registered in the
 * ServiceLocator, and the locator is cleared afterwards.
 */
package com.ixvotix.supersonic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupersonicAdQualityTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void initStartsAdQualityWithTheAppKey() {
        // The activity is registered before init is called, and tearDown's cleanup removes it
        // before the next test.
        ServiceLocator.instance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        SupersonicAdQuality.init();
        assertEquals("YOUR_IRONSOURCE_APP_KEY", IronSourceAdQuality.getInstance().getAppKey());
    }
}
