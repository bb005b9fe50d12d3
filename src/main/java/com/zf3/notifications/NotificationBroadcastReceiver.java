/*
 * Handles the two broadcasts behind local notifications: the outer receiver shows a notification
 * from the intent's notification bundle only when no AppState is registered or the app is not
 * active, and the nested listener handles action-button taps by dismissing the notification and
 * reopening the app.
 */
package com.zf3.notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zf3.core.ServiceLocator;

import unnamed.AppState;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static class NotificationActionListener extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            Bundle bundle = extras.getBundle("notification");
            String actionId = extras.getString("action_id");
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(bundle.getInt("id"));
            // The launch activity gets the notification bundle and action id under the same keys
            // that AndroidNotificationManager's getters read.
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntentForPackage.putExtra("notification", bundle);
            launchIntentForPackage.putExtra("action_id", actionId);
            context.startActivity(launchIntentForPackage);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppState appState = ServiceLocator.instance().get(AppState.class);
        // While the app is active the broadcast is ignored and nothing is shown.
        if (appState == null || !appState.active) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Bundle bundle = extras.getBundle("notification");
                if (bundle != null) {
                    // NotificationPoster needs context and data set before show().
                    NotificationPoster notificationPoster = new NotificationPoster();
                    notificationPoster.context = context;
                    notificationPoster.data = bundle;
                    notificationPoster.show();
                }
            }
        }
    }
}
