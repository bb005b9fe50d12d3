/*
 * Builds and posts one notification from the data bundle: title and message with an app-label
 * fallback, a tap intent that relaunches the app, optional action buttons routed to
 * NotificationActionListener, pre-Oreo sound defaults, and on Oreo and later a channel created or
 * renamed from channel_info. Callers set context and data, then call show(), which creates the
 * builder afresh each time; getSoundUri reads the same channel_info bundle.
 */
package com.zf3.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.zaldelix.bulletecho.google.R;
import com.zf3.core.ZLog;

import java.util.Iterator;

import unnamed.BitUtil;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;

public final class NotificationPoster {
    public Context context;
    public Bundle data;
    public NotificationBuilder builder;

    public final void show() {
        Uri soundUri;
        Context context = this.context;
        Bundle bundle = this.data;
        int notificationId = bundle.getInt("id");
        // Falls back to 0 when absent, which later means the notification id is used for posting.
        int collapseId = BitUtil.readInt("collapse_id", 0, bundle);
        BaseBundle channelInfo = bundle.getBundle("channel_info");
        String channelId = channelInfo != null ? channelInfo.getString("channel_id") : null;
        if (channelId == null) {
            channelId = "default";
        }
        this.builder = new NotificationBuilder(context.getApplicationContext(), channelId);
        this.builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        // An empty or missing title becomes the application's label, or "(unknown)" when the
        // package lookup fails.
        if (title == null || title.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ZLog.warningWithThrowable("Notifications", "Couldn't get application info for \"" + packageName + "\".", e);
            }
            title = applicationInfo != null ? (String) packageManager.getApplicationLabel(applicationInfo) : "(unknown)";
        }
        this.builder.setContentTitle(title);
        this.builder.setContentText(message);
        // Small icon resource
        this.builder.notification.icon = 2131231110;
        this.builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntentForPackage.putExtra("notification", bundle);
        launchIntentForPackage.putExtra("action_id", "default");
        // The notification id is the request code, and FLAG_UPDATE_CURRENT replaces the extras of
        // an existing PendingIntent with the same code, so re-posting an id refreshes the bundle
        // delivered on tap.
        this.builder.contentIntent = PendingIntent.getActivity(context, notificationId, launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Before Oreo, sound is set per notification: a custom raw sound plus default lights,
        // otherwise default sound and lights; from Oreo on, the channel carries the sound instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (soundUri = getSoundUri()) != null) {
            this.builder.setSound(soundUri);
            this.builder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        }
        int actionRequestCode = bundle.getInt("id");
        String categoryId = bundle.getString("category_id");
        // Buttons are added only when category_id is present and an actions bundle maps action
        // keys to titles; the "default" key is skipped because that id already marks a tap on the
        // notification body.
        if (categoryId != null) {
            BaseBundle actions = bundle.getBundle("actions");
            if (actions != null) {
                Iterator it = actions.keySet().iterator();
                while (it.hasNext()) {
                    String actionId = (String) it.next();
                    if (!actionId.equals("default")) {
                        Intent intent = new Intent(context, NotificationBroadcastReceiver.NotificationActionListener.class);
                        // The action makes each button's PendingIntent distinct.
                        intent.setAction(actionId);
                        intent.putExtra("notification", bundle);
                        intent.putExtra("action_id", actionId);
                        intent.putExtra("category_id", categoryId);
                        PendingIntent broadcast = PendingIntent.getBroadcast(context, actionRequestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        // getIdentifier returns 0 when no drawable has the action key's name, and
                        // the action then gets icon id 0.
                        int iconId = context.getResources().getIdentifier(actionId, "drawable", context.getPackageName());
                        String actionTitle = actions.getString(actionId);
                        // The label is the title from the actions bundle, or the key itself when
                        // it has none; for example {"ok": "Accept"} gives a button labelled Accept
                        // that sends action_id ok.
                        if (actionTitle != null) {
                            actionId = actionTitle;
                        }
                        this.builder.actions.add(new NotificationAction(iconId, actionId, broadcast));
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // channel_info is read again here; the id resolves exactly as at the top of show(), so
            // the channel matches the one given to the builder.
            Bundle channelInfoBundle = bundle.getBundle("channel_info");
            BaseBundle channelIdBundle = bundle.getBundle("channel_info");
            String newChannelId = channelIdBundle != null ? channelIdBundle.getString("channel_id") : null;
            if (newChannelId == null) {
                newChannelId = "default";
            }
            String channelName = channelInfoBundle != null ? channelInfoBundle.getString("channel_name") : null;
            // Name order: channel_name, then a string resource named after the channel id, then
            // the id itself; for example id "news" with no such resource is named news.
            if (channelName == null) {
                int channelNameId = context.getResources().getIdentifier(newChannelId, "string", context.getPackageName());
                if (channelNameId != 0) {
                    channelName = context.getResources().getString(channelNameId);
                }
            }
            if (channelName == null) {
                channelName = newChannelId;
            }
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(newChannelId);
            // A channel is created when none exists or its name differs; creating it again under
            // an existing id makes the platform update its name.
            if (notificationChannel == null || !notificationChannel.getName().toString().equals(channelName)) {
                int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;
                if (channelInfoBundle != null) {
                    // Only NONE, MIN, LOW and HIGH are carried over; anything else, such as 5
                    // (IMPORTANCE_MAX) or an absent value, leaves IMPORTANCE_DEFAULT.
                    int importance = BitUtil.readInt("channel_importance", NotificationManager.IMPORTANCE_DEFAULT, channelInfoBundle);
                    if (importance != NotificationManager.IMPORTANCE_NONE) {
                        if (importance == NotificationManager.IMPORTANCE_MIN) {
                            channelImportance = NotificationManager.IMPORTANCE_MIN;
                        } else if (importance == NotificationManager.IMPORTANCE_LOW) {
                            channelImportance = NotificationManager.IMPORTANCE_LOW;
                        } else if (importance != NotificationManager.IMPORTANCE_DEFAULT && importance == NotificationManager.IMPORTANCE_HIGH) {
                            channelImportance = NotificationManager.IMPORTANCE_HIGH;
                        }
                    } else {
                        channelImportance = NotificationManager.IMPORTANCE_NONE;
                    }
                }
                NotificationChannel newChannel = new NotificationChannel(newChannelId, channelName, channelImportance);
                Uri channelSoundUri = getSoundUri();
                if (channelSoundUri != null) {
                    newChannel.setSound(channelSoundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                }
                notificationManager.createNotificationChannel(newChannel);
            }
        }
        Notification notification = this.builder.build();
        // A collapse id replaces earlier notifications sharing it; otherwise the notification id is used
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(collapseId != 0 ? collapseId << 16 : notificationId, notification);
    }

    public final Uri getSoundUri() {
        BaseBundle channelInfo = this.data.getBundle("channel_info");
        if (channelInfo != null) {
            String sound = channelInfo.getString("sound");
            if (sound == null || sound.isEmpty()) {
                return null;
            }
            return Uri.parse("android.resource://" + this.context.getPackageName() + "/raw/" + sound);
        }
        return null;
    }
}
