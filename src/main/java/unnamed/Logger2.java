package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zf3.notifications.NotificationBroadcastReceiver;

/**
 * Static logging helpers shared by several areas.
 */
public final class Logger2 {
    public static void logDebug(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void debug(String message) {
        Log.d("Logger2", message);
    }

    public static void logException(Throwable throwable) {
        Log.w("Logger2", throwable);
    }

    /**
     * Sets an alarm that hands the notification data to NotificationBroadcastReceiver after delay
     * seconds. The request code is the notification id, so a second call with the same id
     * replaces the first, and AndroidNotificationManager.cancel finds it.
     */
    public static void scheduleNotification(Context context, int id, int delay, Bundle data) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra("notification", data);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000L, pendingIntent);
    }
}
