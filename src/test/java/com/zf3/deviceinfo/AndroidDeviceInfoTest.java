/*
 * Pins what AndroidDeviceInfo's static getters report once ServiceLocator holds an application
 * context and an activity. Battery, carrier, memory, notification and secure-settings values are
 * set through Robolectric shadows. Screen density, device type and locale come from the
 * configuration qualifiers. tearDown clears the shared locator so later tests start with no
 * activity or context.
 */
package com.zf3.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "de-rDE-w1280dp-h800dp-xhdpi")
public class AndroidDeviceInfoTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void answersComeFromTheContextAndActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setGlobalContext(app);
        ServiceLocator.instance().setActivity(activity);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 73);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB, or 4294967296 bytes, which totalMemory must return unchanged.
        memoryInfo.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-id");

        // Default importance counts as enabled. Turning notifications off for the app must flip
        // the answer even though the importance stays at its default.
        shadowOf(notifications).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        assertTrue(AndroidDeviceInfo.areNotificationsEnabled());
        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(AndroidDeviceInfo.areNotificationsEnabled());
        // The shadowed capacity of 73 percent is expected back as the fraction 0.73.
        assertEquals(0.73f, AndroidDeviceInfo.batteryLevel(), 0.0001f);
        assertEquals("Carrier", AndroidDeviceInfo.carrier());
        assertEquals(320, AndroidDeviceInfo.screenDpi());
        assertEquals(4L << 30, AndroidDeviceInfo.totalMemory());
        assertEquals("tablet", AndroidDeviceInfo.type());
        assertEquals("de", AndroidDeviceInfo.languageCode());
        assertEquals("DE", AndroidDeviceInfo.countryCode());
        assertEquals("device-id", AndroidDeviceInfo.androidId());
        assertEquals("1.0", AndroidDeviceInfo.appVersion());
        assertFalse(AndroidDeviceInfo.isRooted());
    }
}
