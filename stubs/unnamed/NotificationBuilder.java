// Stand-in for androidx NotificationCompat.Builder: collects the notification's parts and builds it with the platform Notification.Builder.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public PendingIntent contentIntent;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public Bitmap largeIcon;
    public Uri sound;
    public int defaults;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public NotificationBuilder setFlag(int flag, boolean value) {
        if (value) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = title;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = text;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public NotificationBuilder setSound(Uri uri) {
        sound = uri;
        return this;
    }

    public NotificationBuilder setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
            ? new Notification.Builder(context, channelId)
            : new Notification.Builder(context);
        // The small icon, content intent and actions come from public fields, because this stub
        // lacks the setSmallIcon, setContentIntent and addAction methods that
        // NotificationCompat.Builder provides.
        builder.setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setLargeIcon(largeIcon)
            .setContentIntent(contentIntent)
            .setSound(sound)
            .setDefaults(defaults);
        for (NotificationAction action : actions) {
            builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.actionIntent).build());
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
