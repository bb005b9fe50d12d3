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
        Context context2 = this.context;
        Bundle bundle = this.data;
        int i = bundle.getInt("id");
        int collapseId = BitUtil.readInt("collapse_id", 0, bundle);
        BaseBundle bundle2 = bundle.getBundle("channel_info");
        String string = bundle2 != null ? bundle2.getString("channel_id") : null;
        if (string == null) {
            string = "default";
        }
        this.builder = new NotificationBuilder(context2.getApplicationContext(), string);
        this.builder.setFlag(16, true);
        String string2 = bundle.getString("title");
        String string3 = bundle.getString("message");
        if (string2 == null || string2.isEmpty()) {
            PackageManager packageManager = context2.getPackageManager();
            String packageName = context2.getPackageName();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ZLog.warningWithThrowable("Notifications", "Couldn't get application info for \"" + packageName + "\".", e);
            }
            string2 = applicationInfo != null ? (String) packageManager.getApplicationLabel(applicationInfo) : "(unknown)";
        }
        this.builder.setContentTitle(string2);
        this.builder.setContentText(string3);
        // Small icon resource
        this.builder.notification.icon = 2131231110;
        this.builder.setLargeIcon(BitmapFactory.decodeResource(context2.getResources(), R.drawable.icon));
        Intent launchIntentForPackage = context2.getPackageManager().getLaunchIntentForPackage(context2.getPackageName());
        launchIntentForPackage.putExtra("notification", bundle);
        launchIntentForPackage.putExtra("action_id", "default");
        this.builder.contentIntent = PendingIntent.getActivity(context2, i, launchIntentForPackage, 201326592);
        if (Build.VERSION.SDK_INT < 26 && (soundUri = getSoundUri()) != null) {
            this.builder.setSound(soundUri);
            this.builder.setDefaults(4);
        } else if (Build.VERSION.SDK_INT < 26) {
            this.builder.setDefaults(5);
        }
        int i2 = bundle.getInt("id");
        String string4 = bundle.getString("category_id");
        if (string4 != null) {
            BaseBundle bundle3 = bundle.getBundle("actions");
            if (bundle3 != null) {
                Iterator it = bundle3.keySet().iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (!str.equals("default")) {
                        Intent intent = new Intent(context2, NotificationBroadcastReceiver.NotificationActionListener.class);
                        // The action makes each button's PendingIntent distinct.
                        intent.setAction(str);
                        intent.putExtra("notification", bundle);
                        intent.putExtra("action_id", str);
                        intent.putExtra("category_id", string4);
                        PendingIntent broadcast = PendingIntent.getBroadcast(context2, i2, intent, 201326592);
                        int identifier = context2.getResources().getIdentifier(str, "drawable", context2.getPackageName());
                        String string5 = bundle3.getString(str);
                        if (string5 != null) {
                            str = string5;
                        }
                        this.builder.actions.add(new NotificationAction(identifier, str, broadcast));
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context2.getSystemService("notification");
            Bundle bundle4 = bundle.getBundle("channel_info");
            BaseBundle bundle5 = bundle.getBundle("channel_info");
            String string6 = bundle5 != null ? bundle5.getString("channel_id") : null;
            if (string6 == null) {
                string6 = "default";
            }
            String string7 = bundle4 != null ? bundle4.getString("channel_name") : null;
            if (string7 == null) {
                int identifier2 = context2.getResources().getIdentifier(string6, "string", context2.getPackageName());
                if (identifier2 != 0) {
                    string7 = context2.getResources().getString(identifier2);
                }
            }
            if (string7 == null) {
                string7 = string6;
            }
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(string6);
            if (notificationChannel == null || !notificationChannel.getName().toString().equals(string7)) {
                int i3 = 3;
                if (bundle4 != null) {
                    int importance = BitUtil.readInt("channel_importance", 3, bundle4);
                    if (importance != 0) {
                        if (importance == 1) {
                            i3 = 1;
                        } else if (importance == 2) {
                            i3 = 2;
                        } else if (importance != 3 && importance == 4) {
                            i3 = 4;
                        }
                    } else {
                        i3 = 0;
                    }
                }
                NotificationChannel notificationChannel2 = new NotificationChannel(string6, string7, i3);
                Uri soundUri2 = getSoundUri();
                if (soundUri2 != null) {
                    notificationChannel2.setSound(soundUri2, new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
                }
                notificationManager.createNotificationChannel(notificationChannel2);
            }
        }
        Notification notification = this.builder.build();
        // A collapse id replaces earlier notifications sharing it; otherwise the notification id is used
        ((NotificationManager) context2.getSystemService("notification")).notify(collapseId != 0 ? collapseId << 16 : i, notification);
    }

    public final Uri getSoundUri() {
        BaseBundle bundle = this.data.getBundle("channel_info");
        if (bundle != null) {
            String string = bundle.getString("sound");
            if (string == null || string.isEmpty()) {
                return null;
            }
            return Uri.parse("android.resource://" + this.context.getPackageName() + "/raw/" + string);
        }
        return null;
    }
}
