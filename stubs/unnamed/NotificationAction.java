// Stand-in for androidx NotificationCompat.Action: an action button's icon, label and intent.
package unnamed;

import android.app.PendingIntent;

public class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
    }
}
