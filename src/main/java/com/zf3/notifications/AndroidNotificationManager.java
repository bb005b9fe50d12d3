/*
 * Bridges Android notifications to native code identified by a handle. The constructor registers
 * the object on the EventBus and in the ServiceLocator, and both are undone when the game
 * activity's destroy event arrives. Native code calls in to schedule, cancel or clear
 * notifications, request POST_NOTIFICATIONS and a Firebase token, and read the extras that
 * launched the activity. Results return through the private native callbacks, called directly or
 * from EventBus subscribers for permission results, new intents and token refreshes.
 */
package com.zf3.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnDestroyCalled;
import com.zf3.core.events.NewIntentReceived;
import com.zf3.core.events.PermissionsResultReceived;
import com.zf3.notifications.events.GcmRegistrationIdReceived;

import java.util.Objects;

import unnamed.BackgroundTask;
import unnamed.ContentInfo;
import unnamed.ContextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FirebaseAppProvider;
import unnamed.Logger2;
import unnamed.TypedHandler;

public class AndroidNotificationManager {
    /**
     * Opaque native value, passed back unchanged as the first argument of each native callback.
     */
    public final long handle;

    public AndroidNotificationManager(long handle) {
        this.handle = handle;
        EventBus.getDefault().register(this);
        ServiceLocator.instance().set(AndroidNotificationManager.class, this);
    }

    /**
     * Forwards a token with the handle given here rather than the instance field.
     */
    public static void dispatchInstanceIdToken(AndroidNotificationManager androidNotificationManager, long handle, String token) {
        androidNotificationManager.onInstanceIdTokenRetrieved(handle, token);
    }

    public void cancel(int notificationId) {
        Context globalContext = ServiceLocator.instance().getGlobalContext();
        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating one, so nothing is
        // cancelled without a match; matching needs the same request code, here the notification
        // id, and an equal intent, extras ignored.
        PendingIntent broadcast = PendingIntent.getBroadcast(globalContext, notificationId, new Intent(globalContext, NotificationBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (broadcast != null) {
            ((AlarmManager) globalContext.getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
        }
    }

    public void clearShown() {
        ((NotificationManager) ServiceLocator.instance().getGlobalContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public String getNotificationActionId() {
        // Read from the intent that started the current activity, where NotificationPoster puts
        // "default" for a body tap and NotificationActionListener puts the tapped action key.
        BaseBundle extras = ServiceLocator.instance().getActivity().getIntent().getExtras();
        if (extras != null) {
            return extras.getString("action_id");
        }
        return null;
    }

    public Bundle getNotificationBundle() {
        Bundle extras = ServiceLocator.instance().getActivity().getIntent().getExtras();
        if (extras != null) {
            return extras.getBundle("notification");
        }
        return null;
    }

    public boolean isRegisteredForNotifications() {
        // Below API 33 posting needs no runtime permission, so it counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextUtils.checkSelfPermission(ServiceLocator.instance().getActivity(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Undoes both constructor registrations so the instance receives no more events and the
     * locator stops returning it.
     */
    @Subscribe
    public void onApplicationWillTerminate(GameActivityOnDestroyCalled gameActivityOnDestroyCalled) {
        EventBus.getDefault().unregister(this);
        ServiceLocator.instance().set(AndroidNotificationManager.class, null);
    }

    /**
     * Runs on each token refresh posted by FirebaseMessagingService; only the handle goes to
     * native code, not the token.
     */
    @Subscribe
    public void onInstanceIdTokenReceived(GcmRegistrationIdReceived gcmRegistrationIdReceived) {
        onInstanceIdTokenReceived(this.handle);
    }

    @Subscribe
    public void onNewIntent(NewIntentReceived newIntentReceived) {
        // The bundle comes from the activity's current intent; the event itself is not inspected.
        if (getNotificationBundle() == null) {
            return;
        }
        onHasBeenWokenByNotification(this.handle);
    }

    @Subscribe
    public void onPermissionsResultReceived(PermissionsResultReceived permissionsResultReceived) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int requestCode = permissionsResultReceived.requestCode;
            int[] grantResults = permissionsResultReceived.grantResults;
            String[] permissions = permissionsResultReceived.permissions;
            // 12001 is the request code used by registerForNotifications()
            if (requestCode == 12001) {
                // Each matching entry gives one callback, e.g. [POST_NOTIFICATIONS] with
                // [PERMISSION_DENIED] calls onRegisterForNotificationsFailed; the shorter array
                // bounds the loop.
                for (int index = 0; index < Math.min(permissions.length, grantResults.length); index++) {
                    if (Objects.equals(permissions[index], "android.permission.POST_NOTIFICATIONS")) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            onRegisterForNotificationsSucceeded(this.handle);
                        } else {
                            onRegisterForNotificationsFailed(this.handle);
                        }
                    }
                }
            }
        }
    }

    public void registerForNotifications() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onRegisterForNotificationsSucceeded(this.handle);
            return;
        }
        Activity activity = ServiceLocator.instance().getActivity();
        if (ContextUtils.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            onRegisterForNotificationsSucceeded(this.handle);
        } else {
            // No callback happens here; the answer arrives later through
            // onPermissionsResultReceived.
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 12001);
        }
    }

    public void requestToken() {
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefaultApp());
        }
        Task task;
        // If the instance's check reports true the task fails at once with the
        // IllegalStateException; otherwise a BackgroundTask built from the instance and the
        // completion source runs on the instance's executor.
        if (instance.d.f()) {
            task = Tasks.forException(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
        } else {
            TaskCompletionSource source = new TaskCompletionSource();
            instance.g.execute(new BackgroundTask(instance, source, (byte) 9));
            task = source.getTask();
        }
        task.addOnSuccessListener(new ContentInfo(this, (byte) 6)).addOnFailureListener(new TypedHandler((byte) 27));
    }

    public void schedule(Bundle bundle) {
        // A missing id becomes -1 and a missing delay 1; the bundle itself is passed on unchanged.
        Logger2.scheduleNotification(ServiceLocator.instance().getGlobalContext(), bundle.getInt("id", -1), bundle.getInt("delay", 1), bundle);
    }

    private native void onHasBeenWokenByNotification(long handle);

    private native void onInstanceIdTokenReceived(long handle);

    private native void onInstanceIdTokenRetrieved(long handle, String token);

    private native void onRegisterForNotificationsFailed(long handle);

    private native void onRegisterForNotificationsSucceeded(long handle);
}
