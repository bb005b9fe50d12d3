/*
 * Robolectric tests for the notification manager. Each test drives scheduling, posting, action
 * buttons, the permission request and push messages through the real Android services that
 * Robolectric shadows. The shadow below replaces the manager's engine callbacks, so every hand-off
 * to the engine becomes a string in one shared list that the tests compare in order. The manager
 * is built with handle 5, so each recorded call ends in 5. The tests read alarms from the shadow
 * AlarmManager and fire them by hand at the broadcast receiver.
 */
package com.zf3.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnPauseCalled;
import com.zf3.core.events.GameActivityOnResumeCalled;
import com.zf3.core.events.NewIntentReceived;
import com.zf3.core.events.PermissionsResultReceived;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidNotificationManagerTest.ShadowAndroidNotificationManager.class})
public class AndroidNotificationManagerTest {
    /** Records what Java hands to the engine. */
    @Implements(AndroidNotificationManager.class)
    public static class ShadowAndroidNotificationManager {
        /**
         * Static, so it is shared by every manager built in the run; setUp clears it so each test
         * sees only its own calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onHasBeenWokenByNotification(long handle) {
            calls.add("woken " + handle);
        }

        @Implementation
        protected void onInstanceIdTokenReceived(long handle) {
            calls.add("token received " + handle);
        }

        @Implementation
        protected void onInstanceIdTokenRetrieved(long handle, String token) {
            calls.add("token " + handle + " " + token);
        }

        @Implementation
        protected void onRegisterForNotificationsFailed(long handle) {
            calls.add("failed " + handle);
        }

        @Implementation
        protected void onRegisterForNotificationsSucceeded(long handle) {
            calls.add("succeeded " + handle);
        }
    }

    private Application app;
    private Activity activity;
    private AndroidNotificationManager manager;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setGlobalContext(app);
        ServiceLocator.instance().setActivity(activity);
        // The 5 is the handle that the manager passes back on each engine callback, as seen in
        // expected strings such as "woken 5".
        manager = new AndroidNotificationManager(5L);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        notifications = app.getSystemService(NotificationManager.class);
        // Cleared last, so any callback made while the manager was being built does not reach the
        // assertions.
        ShadowAndroidNotificationManager.calls.clear();
    }

    @After
    public void tearDown() {
        // The manager reacts to events posted on the default bus, and that bus outlives the test,
        // so a stale manager would otherwise also receive the next test's events.
        EventBus.getDefault().unregister(manager);
        ServiceLocator.instance().cleanup();
        ServiceLocator.instance().setGlobalContext(null);
        // Resets the token set on the messaging instance, so pushTokenReachesTheEngine starts with
        // none set whatever ran before it.
        FirebaseMessaging.getInstance(null).token = null;
    }

    // Builds a notification bundle in the form schedule reads: id, a delay of 60 seconds, title,
    // message, a channel bundle, a category and two action buttons keyed by action id.
    private static Bundle notification(int id) {
        Bundle channel = new Bundle();
        channel.putString("channel_id", "general");
        channel.putInt("channel_importance", 4);
        Bundle actions = new Bundle();
        actions.putString("open", "Open");
        actions.putString("later", "Later");
        Bundle data = new Bundle();
        data.putInt("id", id);
        data.putInt("delay", 60);
        data.putString("title", "Title");
        data.putString("message", "Message");
        data.putBundle("channel_info", channel);
        data.putString("category_id", "reminder");
        data.putBundle("actions", actions);
        return data;
    }

    /** Fires the next alarm at the receiver, as Android does at its time. */
    private void fireNextAlarm() {
        // peekNextScheduledAlarm does not remove the alarm, so calling this twice delivers the
        // same pending intent twice; the foreground test relies on that.
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        new NotificationBroadcastReceiver().onReceive(app, fired);
    }

    private static String actionId(Notification.Action action) {
        // Each action's pending intent carries its id as the "action_id" extra, which is how the
        // tests tell the buttons apart.
        return shadowOf(action.actionIntent).getSavedIntent().getStringExtra("action_id");
    }

    @Test
    public void scheduledNotificationIsPostedAtItsTime() {
        long now = ShadowSystem.currentTimeMillis();
        manager.schedule(notification(3));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The delay of 60 seconds is scheduled as 60000 ms after the current clock.
        assertEquals(now + 60000, alarm.triggerAtTime);
        fireNextAlarm();

        Notification posted = shadowOf(notifications).getNotification(3);
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("general", posted.getChannelId());
        // The channel is named from the string resource of its id.
        assertEquals("General", notifications.getNotificationChannel("general").getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("general").getImportance());
        assertEquals(2131231110, posted.getSmallIcon().getResId());
        // Each button carries its own action id.
        assertEquals(2, posted.actions.length);
        // The two ids must differ and come from the bundle's keys, so each button reports which
        // one was tapped.
        assertNotEquals(actionId(posted.actions[0]), actionId(posted.actions[1]));
        assertTrue(Arrays.asList("open", "later").contains(actionId(posted.actions[0])));
    }

    @Test
    public void notificationIsNotPostedWhileTheGameIsInTheForeground() {
        AppState state = new AppState();
        // AppState subscribes to the bus, which lets it follow the resume and pause events below;
        // the finally block unregisters it so later tests are not affected.
        ServiceLocator.instance().set(AppState.class, state);
        try {
            manager.schedule(notification(3));
            EventBus.getDefault().post(new GameActivityOnResumeCalled());
            // After a resume the fired alarm posts nothing, because the game is in the foreground.
            fireNextAlarm();
            assertEquals(0, shadowOf(notifications).size());

            EventBus.getDefault().post(new GameActivityOnPauseCalled());
            // The same alarm fires again after the pause, and now exactly one notification is
            // posted.
            fireNextAlarm();
            assertEquals(1, shadowOf(notifications).size());
        } finally {
            EventBus.getDefault().unregister(state);
        }
    }

    @Test
    public void cancelDropsTheAlarmAndClearShownTheNotifications() {
        manager.schedule(notification(3));
        manager.schedule(notification(4));
        fireNextAlarm();

        manager.cancel(4);
        // Only the alarm for id 4 is dropped, so one of the two alarms scheduled above is left.
        assertEquals(1, alarms.getScheduledAlarms().size());
        manager.clearShown();
        // clearShown removes what the fired alarm posted, which leaves no notification shown.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void actionButtonOpensTheAppWithItsActionAndWakesTheEngine() {
        manager.schedule(notification(3));
        fireNextAlarm();
        Notification posted = shadowOf(notifications).getNotification(3);
        // Tapping the notification body reports the fixed action id "default" rather than a
        // button's id.
        assertEquals("default", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("action_id"));

        Intent button = shadowOf(posted.actions[1].actionIntent).getSavedIntent();
        // The button intent goes to the action listener, which cancels notification 3 and starts
        // the app with an intent.
        new NotificationBroadcastReceiver.NotificationActionListener().onReceive(app, button);
        assertNull(shadowOf(notifications).getNotification(3));
        Intent launched = shadowOf(app).getNextStartedActivity();

        // The started intent becomes the current activity's intent, which is where the manager
        // reads the action id and the notification bundle from.
        ServiceLocator.instance().setActivity(Robolectric.buildActivity(Activity.class, launched).setup().get());
        assertEquals(actionId(posted.actions[1]), manager.getNotificationActionId());
        assertEquals(3, manager.getNotificationBundle().getInt("id"));
        EventBus.getDefault().post(new NewIntentReceived());
        // NewIntentReceived makes the manager tell the engine once that it was woken by a
        // notification; no other callback is made.
        assertEquals(Arrays.asList("woken 5"), ShadowAndroidNotificationManager.calls);
    }

    @Test
    public void permissionRequestAndResultReachTheEngine() {
        assertFalse(manager.isRegisteredForNotifications());
        manager.registerForNotifications();
        // registerForNotifications asks the current activity for the permission under request code
        // 12001, and the result event below must carry that same code.
        assertEquals(12001, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
        // A result of -1 (PERMISSION_DENIED) for that request is reported to the engine as a
        // failed registration.
        EventBus.getDefault().post(new PermissionsResultReceived(12001, permissions, new int[] {-1}));
        shadowOf(app).grantPermissions(permissions);
        // Once the permission is granted, isRegisteredForNotifications reads it as registered, and
        // the second call reports success.
        assertTrue(manager.isRegisteredForNotifications());
        manager.registerForNotifications();

        assertEquals(Arrays.asList("failed 5", "succeeded 5"), ShadowAndroidNotificationManager.calls);
    }

    @Test
    public void pushTokenReachesTheEngine() {
        // Without a token set, the messaging service issues one of its own; a token set on it wins.
        manager.requestToken();
        // The token arrives through a callback on the main looper, so nothing is recorded until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Built after the first request, because the token the messaging service issued is only
        // known once it has been set on the instance.
        String issued = "token 5 " + FirebaseMessaging.getInstance(null).token;

        FirebaseMessaging.getInstance(null).token = "token-1";
        manager.requestToken();
        shadowOf(Looper.getMainLooper()).idle();
        // A new token from the messaging service only tells the engine that one was received,
        // without passing the token string.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onNewToken("token-2");

        assertEquals(Arrays.asList(issued, "token 5 token-1", "token received 5"), ShadowAndroidNotificationManager.calls);
    }

    @Test
    public void remoteDataMessageIsScheduledAsALocalNotification() {
        Map<String, String> data = new HashMap<>();
        data.put("id", "7");
        data.put("delay", "2");
        data.put("title", "Push");
        data.put("content", "Pushed text");
        // customData is JSON whose fields are merged into the scheduled bundle, so channel_info
        // becomes a nested bundle and level stays the string "4".
        data.put("customData", "{\"channel_info\":{\"channel_id\":\"general\"},\"level\":\"4\"}");
        long now = ShadowSystem.currentTimeMillis();

        // The service does not schedule anything itself; it sends a broadcast, which the test
        // takes from the application and hands to the receiver.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        new RemoteMessageBroadcastReceiver().onReceive(app, broadcast);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The delay of "2" seconds becomes 2000 ms; the "content" field is stored under "message"
        // in the scheduled bundle.
        assertEquals(now + 2000, alarm.triggerAtTime);
        Bundle scheduled = shadowOf(alarm.operation).getSavedIntent().getBundleExtra("notification");
        assertEquals(7, scheduled.getInt("id"));
        assertEquals("Pushed text", scheduled.getString("message"));
        assertEquals("general", scheduled.getBundle("channel_info").getString("channel_id"));
        assertEquals("4", scheduled.getString("level"));
    }
}
