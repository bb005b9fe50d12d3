/*
 * Static queries that report device, locale, app-package and notification facts. Each method reads
 * the context it needs from ServiceLocator. Battery, carrier, memory and notification checks use
 * the global context, while screen density, tablet detection, package times, version and Android
 * ID use the current Activity. Methods that check for a missing context log an error and return a
 * fallback (0, -1, false or "Unknown") instead of throwing. The Build and Locale queries need no
 * context.
 */
package com.zf3.deviceinfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.io.File;
import java.util.Locale;

import unnamed.NotificationManagerHolder;

public class AndroidDeviceInfo
{
    static public boolean areNotificationsEnabled()
    {
        Context appContext = ServiceLocator.instance().getGlobalContext();

        // NotificationManagerHolder is built on the global context and supplies the system
        // NotificationManager used below.
        NotificationManagerHolder notificationManagerCompat = new NotificationManagerHolder(appContext);

        NotificationManager notificationManager = notificationManagerCompat.notificationManager;

        //first of all check if notifications are allowed
        if (!notificationManager.areNotificationsEnabled()) {
            // Notifications not enabled
            return false;
        }

        // A blocked importance level also stops notifications from showing, so this second check
        // can turn a true from the app-wide switch into false.
        return notificationManager.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Constant answer; nothing about the device is inspected.
     */
    static public boolean areNotificationsWithEmojiSupported()
    {
        return true;
    }

    static public float batteryLevel()
    {
        Context appContext = ServiceLocator.instance().getGlobalContext();
        if (appContext == null)
        {
            ZLog.errorMessage("AndroidDeviceInfo", "Valid application context is required for the \"batteryLevel\" method to work.");
            return 0;
        }

        BatteryManager bm = (BatteryManager) appContext.getSystemService(Context.BATTERY_SERVICE);
        // Capacity is reported as a percentage, so 73 becomes 0.73f.
        int batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return batteryLevel / 100.0f;
    }

    static public String carrier()
    {
        Context appContext = ServiceLocator.instance().getGlobalContext();
        if (appContext == null)
        {
            ZLog.errorMessage("AndroidDeviceInfo", "Valid application context is required for the \"carrier\" method to work.");
            return "Unknown";
        }

        // A missing telephony service or a null SIM operator name both fall back to "Unknown", the
        // same value returned when there is no context.
        TelephonyManager telephonyManager = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
        String carrierName;

        if (telephonyManager == null)
        {
            carrierName = "Unknown";
        }
        else
        {
            carrierName = telephonyManager.getSimOperatorName();
            if (carrierName == null)
            {
                carrierName = "Unknown";
            }
        }

        return carrierName;
    }

    static public int screenDpi()
    {
        Activity currentActivity = ServiceLocator.instance().getActivity();
        if (currentActivity == null)
        {
            ZLog.errorMessage("AndroidDeviceInfo", "Valid Activity instance is required for the \"screenDpi\" method to work.");
            return 0;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics come from the activity's default display; densityDpi is the generalized density,
        // not the measured xdpi/ydpi that isTablet uses.
        currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.densityDpi;
    }

    static public long totalMemory()
    {
        Context appContext = ServiceLocator.instance().getGlobalContext();
        if (appContext == null)
        {
            ZLog.errorMessage("AndroidDeviceInfo", "Valid application context is required for the \"totalMemory\" method to work.");
            // -1 marks a missing context, distinct from any real byte count.
            return -1;
        }

        ActivityManager activityManager = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // totalMem is the total memory accessible by the kernel, in bytes.
        return memoryInfo.totalMem;
    }

    static public boolean isRooted()
    {
        // Reports rooted when a file named "su" exists in any of these directories; each path ends
        // with a slash, so the name is simply appended.
        String[] pathsToCheck = new String[]{"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String path : pathsToCheck)
        {
            if (new File(path + "su").exists())
            {
                return true;
            }
        }
        return false;
    }

    static public long appInstallTime()
    {
        try
        {
            // The package is looked up through the current Activity, not the global context.
            Context appContext = ServiceLocator.instance().getActivity();
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            // firstInstallTime is in milliseconds since the epoch; dividing by 1000 gives whole
            // seconds, truncated.
            return info.firstInstallTime / 1000;
        }
        catch (PackageManager.NameNotFoundException exception)
        {
            ZLog.error("AndroidDeviceInfo", "Can't get app install time.");
            return 0;
        }
    }

    static public long appUpdateTime()
    {
        try
        {
            Context appContext = ServiceLocator.instance().getActivity();
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            // Same seconds conversion as appInstallTime, applied to lastUpdateTime.
            return info.lastUpdateTime / 1000;
        }
        catch (PackageManager.NameNotFoundException exception)
        {
            ZLog.error("AndroidDeviceInfo", "Can't get app update time.");
            return 0;
        }
    }

    static public String type()
    {
        // Delegates to isTablet, so without an activity the answer is "phone".
        if (isTablet())
        {
            return "tablet";
        }

        return "phone";
    }

    static public String manufacturer()
    {
        return android.os.Build.MANUFACTURER;
    }

    static public String model()
    {
        return android.os.Build.MODEL;
    }

    static public String languageCode()
    {
        // Both locale codes come from the process default Locale, read at call time.
        return Locale.getDefault().getLanguage();
    }

    static public String countryCode()
    {
        return Locale.getDefault().getCountry();
    }

    static public boolean isTablet()
    {
        Activity currentActivity = ServiceLocator.instance().getActivity();
        if (currentActivity == null)
        {
            ZLog.errorMessage("AndroidDeviceInfo", "Valid Activity instance is required for the \"isTablet\" method to work.");
            return false;
        }

        DisplayMetrics dm = new DisplayMetrics();
        currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each side in inches is its pixel count divided by that axis's physical dpi. For example,
        // 1080 px at 400 xdpi is 2.7 in and 1920 px at 400 ydpi is 4.8 in, giving a diagonal of
        // about 5.51 in.
        double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
        // Screen size in inches:
        double diagonalSize = Math.sqrt(x + y);

        // Diagonals of 6.5 inches or more count as tablets, so the 5.51 in example above is
        // reported as a phone.
        return diagonalSize >= 6.5;
    }

    static public String appVersion()
    {
        try
        {
            Context appContext = ServiceLocator.instance().getActivity();
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            // versionName comes from the package manifest; "UNDEFINED" is returned only when the
            // package lookup throws.
            return info.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            ZLog.error("AndroidDeviceInfo", "Can't get app version.");
            return "UNDEFINED";
        }
    }

    static public String getOSVersion()
    {
        return Build.VERSION.RELEASE;
    }

    static public String androidId()
    {
        Context context = ServiceLocator.instance().getActivity();
        // ANDROID_ID is read through the activity's ContentResolver; a null result becomes
        // "UNDEFINED".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null)
        {
            androidId = "UNDEFINED";
        }
        return androidId;
    }

    static public String brand()
    {
        return Build.BRAND;
    }
}
