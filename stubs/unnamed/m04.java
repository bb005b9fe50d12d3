// Stand-in for androidx.core's NotificationManagerCompat: hands on to the platform NotificationManager.
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class m04 {
    public final NotificationManager b;

    public m04(Context context) {
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
