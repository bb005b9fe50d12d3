/*
 * Receives Firebase Cloud Messaging callbacks and relays them as app broadcasts: data payloads are
 * copied key by key into a REMOTE_MESSAGE_RECEIVED intent, and new tokens are both posted on the
 * EventBus and broadcast in a FIREBASE_TOKEN_RECEIVED intent.
 */
package com.zf3.notifications;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.zf3.notifications.events.GcmRegistrationIdReceived;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static void broadcastToReceivers(FirebaseMessagingService firebaseMessagingService, Intent intent) {
        // Resolves every receiver matching the intent and sends each an explicit copy, since
        // implicit broadcasts no longer reach most manifest-declared receivers from Android 8.0
        // on.
        for (ResolveInfo receiver : firebaseMessagingService.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            Intent receiverIntent = new Intent(intent);
            ActivityInfo activityInfo = receiver.activityInfo;
            receiverIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
            firebaseMessagingService.sendBroadcast(receiverIntent);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map, such as notification-only messages, broadcast nothing.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            Intent intent = new Intent();
            intent.setAction("com.zf3.notifications.REMOTE_MESSAGE_RECEIVED");
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtras(bundle);
            broadcastToReceivers(this, intent);
        }
    }

    @Override
    public final void onNewToken(String token) {
        Log.d("Notifications", "Refreshed token received.");
        // The event carries no token; AndroidNotificationManager reacts to it by notifying native
        // code.
        EventBus.getDefault().post(new GcmRegistrationIdReceived());
        Intent intent = new Intent();
        intent.setAction("com.zf3.notifications.FIREBASE_TOKEN_RECEIVED");
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        intent.putExtras(bundle);
        broadcastToReceivers(this, intent);
    }
}
