/*
 * Tests how Lanrodex handles the microphone permission. It asks with request code 1 for
 * RECORD_AUDIO and BLUETOOTH_CONNECT, takes answers from PermissionsResultReceived events on
 * EventBus, reports true at once when RECORD_AUDIO is already granted, and opens the app's
 * settings page. A shadow replaces nativeMicrophonePermissionChanged and records each boolean it
 * would send to native code. setUp gives ServiceLocator a built activity before creating Lanrodex;
 * tearDown cleans up both.
 */
package com.be.lanrodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zf3.core.ServiceLocator;
import com.zf3.core.events.PermissionsResultReceived;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LanrodexTest.ShadowLanrodex.class})
public class LanrodexTest
{
    @Implements(Lanrodex.class)
    public static class ShadowLanrodex
    {
        /**
         * Static and shared by every shadow instance, so setUp clears it before each test.
         */
        static final List<Boolean> changes = new ArrayList<>();

        @Implementation
        protected void nativeMicrophonePermissionChanged(boolean isPermissionGranted)
        {
            changes.add(isPermissionGranted);
        }
    }

    private Activity activity;
    private Lanrodex lanrodex;

    @Before
    public void setUp()
    {
        ShadowLanrodex.changes.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setActivity(activity);
        lanrodex = new Lanrodex();
    }

    @After
    public void tearDown()
    {
        lanrodex.cleanup();
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void requestedPermissionResultReachesTheEngine()
    {
        lanrodex.requestMicrophonePermission();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Results must carry this code 1; the event with code 2 below is ignored.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT}, request.requestedPermissions);
        // Starting a request reports nothing; only a result does.
        assertTrue(ShadowLanrodex.changes.isEmpty());

        // GameActivity posts the result like this; another request code is not the microphone's.
        EventBus.getDefault().post(new PermissionsResultReceived(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED}));
        // RECORD_AUDIO denied while BLUETOOTH_CONNECT is granted is reported as false.
        EventBus.getDefault().post(new PermissionsResultReceived(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}));
        // An empty results array, which Android delivers when the request is interrupted, is also
        // reported as false.
        EventBus.getDefault().post(new PermissionsResultReceived(1, request.requestedPermissions, new int[0]));

        // Two entries, not three: the code 2 event added nothing, and both code 1 events reported
        // false.
        assertEquals(List.of(false, false), ShadowLanrodex.changes);
        // The shadow application never granted the permission, so the direct check also stays
        // false.
        assertFalse(lanrodex.isMicrophonePermissionGranted());
    }

    @Test
    public void grantedPermissionIsReportedWithoutAsking()
    {
        // Only RECORD_AUDIO is granted, not BLUETOOTH_CONNECT, and that alone is enough for the
        // direct true report.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        lanrodex.requestMicrophonePermission();

        assertEquals(List.of(true), ShadowLanrodex.changes);
        // Null means no permission request was started.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertTrue(lanrodex.isMicrophonePermissionGranted());
    }

    @Test
    public void openAppSettingsShowsThisAppsDetails()
    {
        lanrodex.openAppSettings();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page must show this app's own details, given as a "package:" URI.
        assertEquals("package:" + activity.getPackageName(), intent.getData().toString());
    }
}
