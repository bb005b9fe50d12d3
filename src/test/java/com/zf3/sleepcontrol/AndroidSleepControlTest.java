/*
 * Checks that the static sleep control toggles the keep-screen-on flag on the window of the
 * activity that is registered with the service locator.
 */
package com.zf3.sleepcontrol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidSleepControlTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void keepScreenOnSetsAndClearsTheWindowFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setKeepScreenOn is static and finds its window through the activity registered here.
        ServiceLocator.instance().setActivity(activity);

        AndroidSleepControl.setKeepScreenOn(true);
        // Masking with the flag isolates that one bit, so other window flags do not affect the
        // comparison.
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AndroidSleepControl.setKeepScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
