/*
 * Central context for ad code: it owns a private event bus, a two-thread scheduler and the
 * AdvertisingId tracker, and answers device and policy queries. initialize must run before
 * AndroidAdSettings is created, because that class looks this instance up in the ServiceLocator.
 * Creating it starts advertising ID lookups and, on an ad thread, clears the ads cache directory.
 * Location, COPPA and targeting questions go to native code through the registered
 * AndroidAdSettings, with fixed fallbacks when it is absent.
 */
package com.ixvotix.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.threads.AndroidThreadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ContextUtils;

public class ZAdContext
{
    /**
     * Seconds getTargetParametersOnGlThread waits for the game thread before returning an empty
     * map.
     */
    private static final int s_maxTargetParametersTimeout = 3;
    private final AdvertisingId m_advertisingId;
    private final ScheduledExecutorService m_adThreadScheduler;
    private final EventBus m_eventBus;

    public static void initialize()
    {
        ServiceLocator.instance().set(new ZAdContext());
    }

    private ZAdContext()
    {
        EventBusBuilder options = EventBus.builder();
        // No logging and no NoSubscriberEvent when an event has no subscriber, for example an ID
        // update posted before AndroidAdSettings registers.
        options.logNoSubscriberMessages(false);
        options.sendNoSubscriberEvent(false);
        m_eventBus = options.build();
        // Two threads let timers and cache cleanup run while one thread is blocked in a Google ID
        // lookup.
        m_adThreadScheduler = Executors.newScheduledThreadPool(2);

        // Must follow the scheduler and bus assignments, because the AdvertisingId constructor
        // schedules work on this scheduler at once.
        m_advertisingId = new AdvertisingId(this);
        // Deletes the whole ads_cache directory on every start; getCacheFileDir creates it first
        // if missing, the recursive delete then removes it, and later callers recreate it.
        runOnAdThread(() -> cleanupCacheDirectory());
    }

    public ScheduledExecutorService getAdThreadScheduler()
    {
        return m_adThreadScheduler;
    }

    public String getAdvertisingId()
    {
        return m_advertisingId.get();
    }

    /**
     * Requires a non-null activity. The declared manifest orientation is mapped: SENSOR_LANDSCAPE
     * gives Landscape, USER_PORTRAIT gives Portrait, and unspecified, sensor or full-sensor values
     * give Both, which is also returned if the activity cannot be found.
     */
    public Orientation getPreferredDeviceOrientation()
    {
        Activity activity = ServiceLocator.instance().getActivity();
        PackageManager packageManager = activity.getPackageManager();
        try
        {
            ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);

            @SuppressLint("SwitchIntDef")
            Orientation deviceOrientation = switch (activityInfo.screenOrientation)
            {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                     ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                     ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                     ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> Orientation.Landscape;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                     ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                     ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                     ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT -> Orientation.Portrait;
                default -> Orientation.Both;
            };
            return deviceOrientation;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return Orientation.Both;
        }
    }

    public String getAppVersion()
    {
        Context context = ServiceLocator.instance().getGlobalContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        try
        {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            // Empty string when the package lookup fails.
            return "";
        }
    }

    public boolean isDebug()
    {
        return false;
    }

    public boolean isTablet()
    {
        Activity activity = ServiceLocator.instance().getActivity();
        if (activity != null)
        {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // This first check uses raw pixels, not dp, so any device under 600 pixels wide counts
            // as not a tablet.
            if (metrics.widthPixels < 600)
            {
                return false;
            }

            // Physical diagonal from pixels over dpi per axis: 1200x1920 at 320 dpi gives 3.75 and
            // 6.0 inches, sqrt(14.06 + 36) ≈ 7.08 > 6.5, so tablet; at or below 6.5 it is not.
            double diagonalInches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
            if (diagonalInches > 6.5)
            {
                return true;
            }
        }
        return false;
    }

    public int getScreenWidthInDip()
    {
        Activity activity = ServiceLocator.instance().getActivity();
        if (activity != null)
        {
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Truncates toward zero: 1080 px at density 2.625 is 411.4, returned as 411. Zero
            // means no activity.
            return (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        return 0;
    }

    /**
     * mkdir creates only the final level under the files dir; returns null if it cannot, which
     * deleteRecursive tolerates.
     */
    public final File getCacheFileDir()
    {
        Context ctx = ServiceLocator.instance().getGlobalContext();

        File fileDir = new File(ctx.getFilesDir() + "/ads_cache");
        if (!fileDir.exists())
        {
            boolean made = fileDir.mkdir();
            if (!made)
            {
                ZLog.debug("Ads", "Can't create directory.");
                return null;
            }
        }
        return fileDir;
    }

    public final EventBus getAdEventBus()
    {
        return m_eventBus;
    }

    /**
     * Gets the current geo location object retrieved from the native location services,
     * or null if location is not allowed or the location services are not available.
     *
     * @return Location object corresponding to the last known location, or null
     */
    public Location getCurrentGeoLocation()
    {
        if (!isLocationAllowed())
        {
            return null;
        }

        Context context = ServiceLocator.instance().getGlobalContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
        {
            return null;
        }

        try
        {
            // Returns the network provider's last cached fix only, with no fresh request, so the
            // result may be null or old; a permission failure lands in the catch.
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception e)
        {
            ZLog.warning("Ads", "Geolocation permission is not granted.");
            return null;
        }
    }

    public boolean hasInternetConnection()
    {
        Activity activity = ServiceLocator.instance().getActivity();
        // Requires a non-null activity; any active network counts, with no check that it actually
        // reaches the internet.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    public boolean isLocationAllowed()
    {
        // Either coarse or fine permission is enough, but native settings must also allow
        // location.
        boolean anyLocationPermissionGranted = permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!anyLocationPermissionGranted)
        {
            return false;
        }

        final AndroidAdSettings adSettings = ServiceLocator.instance().get(AndroidAdSettings.class);
        if (adSettings == null)
        {
            ZLog.error("Ads", "`isLocationAllowed` was called before C++ plugin initialization.");
            return false;
        }

        return adSettings.nativeIsLocationAllowed();
    }

    public boolean isCoppaRestricted()
    {
        final AndroidAdSettings adSettings = ServiceLocator.instance().get(AndroidAdSettings.class);
        if (adSettings == null)
        {
            ZLog.error("Ads", "`isCoppaRestricted` was called before C++ plugin initialization.");
            // Returns true, so callers treat the user as restricted until native settings exist.
            return true;
        }

        return adSettings.nativeIsCoppaRestricted();
    }

    /**
     * Runs getTargetParameters on the game thread and blocks up to three seconds for it. Without a
     * thread manager the task never runs, so the call waits the full timeout and returns an empty
     * map; timeouts, interruptions and errors from the native call also give an empty map.
     */
    public Map<String, String> getTargetParametersOnGlThread()
    {
        Callable<Map<String, String>> callable = new Callable<Map<String, String>>()
        {
            @Override
            public Map<String, String> call() throws Exception
            {
                return getTargetParameters();
            }
        };
        FutureTask<Map<String, String>> task = new FutureTask<>(callable);

        final AndroidThreadManager threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
        if (threadManager != null)
        {
            threadManager.runOnGameThread(task);
        }

        try
        {
            return task.get(s_maxTargetParametersTimeout, TimeUnit.SECONDS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * Runs on the caller's thread; returns an empty map before AndroidAdSettings exists.
     */
    public Map<String, String> getTargetParameters()
    {
        final AndroidAdSettings adSettings = ServiceLocator.instance().get(AndroidAdSettings.class);
        if (adSettings == null)
        {
            ZLog.error("Ads", "`getTargetParameters` was called before C++ plugin initialization.");
            return new HashMap<>();
        }

        return adSettings.nativeGetTargetParameters();
    }

    private boolean permissionGranted(String permission)
    {
        Context context = ServiceLocator.instance().getGlobalContext();
        int permissionCheckResult = ContextUtils.checkSelfPermission(context, permission);
        return permissionCheckResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Zero delay; with two pool threads, tasks submitted here may run concurrently and in any
     * order.
     */
    public void runOnAdThread(final Runnable runnable)
    {
        m_adThreadScheduler.schedule(runnable, 0, TimeUnit.SECONDS);
    }

    public enum Orientation
    {
        Portrait,
        Landscape,
        Both
    }

    /**
     * Deletes children depth-first, then the file itself; returns false for null or missing files.
     * Once a child fails, && skips the remaining deletions and the directory is kept, so a partial
     * failure leaves some files behind.
     */
    private static boolean deleteRecursive(File file )
    {
        if (file != null && file.exists())
        {
            boolean success = true;
            if (file.isDirectory())
            {
                for (File f : file.listFiles())
                {
                    success = success && deleteRecursive(f);
                }
            }

            if (success && file.delete())
            {
                return true;
            }
        }
        return false;
    }

    private void cleanupCacheDirectory()
    {
        // A null directory from getCacheFileDir is harmless here, and the result is ignored.
        deleteRecursive(getCacheFileDir());
    }
}
