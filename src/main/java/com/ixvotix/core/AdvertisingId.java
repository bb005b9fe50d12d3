/*
 * Tracks one advertising identifier and limit-ad-tracking flag for ad code, read from Google's
 * advertising ID service on the ad scheduler threads, with a persisted random UUID as fallback.
 * Construction schedules a Google lookup after one second and a fallback check after fifteen; the
 * fallback only fills in an ID if none has been cached by then. Each change is posted as an
 * Updated event on the ad event bus, where AndroidAdSettings forwards it to native code. Game
 * activity resume events on the global bus trigger another lookup, and an in-progress flag guarded
 * by the instance lock stops lookups from overlapping.
 */
package com.ixvotix.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.core.events.GameActivityOnDestroyCalled;
import com.zf3.core.events.GameActivityOnResumeCalled;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class AdvertisingId
{
    private static final long c_idUpdateInitialDelayInSeconds = 1L;
    private static final long c_maxGoogleWaitingTimeInSeconds = 15L;
    private static final String c_zadUniqueIdPreferencesKey = "ZAD_PREFS_ADVERTISING_ID_KEY";

    /**
     * Null until the Google lookup returns a nonempty ID or the fallback runs, so get() can return
     * null early; after the fallback it may be an empty string.
     */
    private String m_cachedAdvertisingId = null;
    private boolean m_cachedAdTrackingLimited = false;
    /**
     * Read and written only inside synchronized blocks on the AdvertisingId instance in the
     * updater.
     */
    private boolean m_updatingAdvertisingInfo = false;
    private final ZAdContext m_zadContext;

    public AdvertisingId(final ZAdContext zadContext)
    {
        m_zadContext = zadContext;

        // The first lookup waits one second; later ones come from onResume.
        zadContext.getAdThreadScheduler().schedule(new GoogleAdvertisingIdUpdater(), c_idUpdateInitialDelayInSeconds, TimeUnit.SECONDS);
        zadContext.getAdThreadScheduler().schedule(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs fifteen seconds in; if Google has supplied an ID by then, nothing happens.
                // If Google answers later with a different ID, the updater replaces the UUID and
                // posts again.
                if (m_cachedAdvertisingId == null)
                {
                    m_cachedAdvertisingId = getZadUniqueId();
                    // Posts the fallback with the current tracking flag, which is still false
                    // unless a lookup already set it.
                    m_zadContext.getAdEventBus().post(new Updated(m_cachedAdvertisingId, m_cachedAdTrackingLimited));
                }
            }
        }, c_maxGoogleWaitingTimeInSeconds, TimeUnit.SECONDS);

        // Registration on the global bus delivers the activity resume and destroy events handled
        // below.
        ServiceLocator.instance().getEventBus().register(this);
    }

    /**
     * Returns the stored UUID if present and nonempty, otherwise creates one and saves it so the
     * same fallback survives restarts; returns an empty string when no activity exists, because
     * the preferences are activity-scoped.
     */
    private String getZadUniqueId()
    {
        Activity activity = ServiceLocator.instance().getActivity();
        if (activity != null)
        {
            String retrievedZadUniqueId = restoreZadUniqueId();
            if (retrievedZadUniqueId != null && retrievedZadUniqueId.length() > 0)
            {
                return retrievedZadUniqueId;
            }

            String newZadUniqueId = UUID.randomUUID().toString();
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(c_zadUniqueIdPreferencesKey, newZadUniqueId);
            // apply writes asynchronously; the new value is returned without waiting for the disk
            // write.
            editor.apply();

            return newZadUniqueId;
        }
        else
        {
            ZLog.error("Ads", "ZAD unique id requested before activity creation.");
            return "";
        }
    }

    /**
     * Assumes a non-null activity; getZadUniqueId only calls it after checking.
     */
    private String restoreZadUniqueId()
    {
        Activity activity = ServiceLocator.instance().getActivity();
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        return preferences.getString(c_zadUniqueIdPreferencesKey, null);
    }

    public String get()
    {
        return m_cachedAdvertisingId;
    }

    public boolean isAdTrackingLimited()
    {
        return m_cachedAdTrackingLimited;
    }

    @Subscribe
    public void onDestroy(GameActivityOnDestroyCalled gameActivityOnDestroyCalled)
    {
        ServiceLocator.instance().getEventBus().unregister(this);
    }

    @Subscribe
    public void onResume(GameActivityOnResumeCalled gameActivityOnResumeCalled)
    {
        // Zero delay; if a lookup is already running the new one returns at once, so repeated
        // resumes do not stack overlapping lookups.
        m_zadContext.getAdThreadScheduler().schedule(new GoogleAdvertisingIdUpdater(), 0, TimeUnit.SECONDS);
    }

    /**
     * Event payload carrying a snapshot of both cached values; as a non-static inner class each
     * instance also holds a reference to its AdvertisingId.
     */
    public class Updated
    {
        public final String newAdvertisingId;
        public final boolean isAdTrackingLimited;

        public Updated(String newAdvertisingId, boolean isAdTrackingLimited)
        {
            this.newAdvertisingId = newAdvertisingId;
            this.isAdTrackingLimited = isAdTrackingLimited;
        }
    }

    public class GoogleAdvertisingIdUpdater implements Runnable
    {
        private static final String s_advertisingIdClientClassName = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
        private static final String s_playServicesUtilClassName = "com.google.android.gms.common.GooglePlayServicesUtil";
        /**
         * Result code that areGooglePlayServicesAvailable counts as success.
         */
        private static final int GOOGLE_PLAY_SUCCESS_CODE = 0;

        /**
         * Private, so only AdvertisingId creates updaters.
         */
        private GoogleAdvertisingIdUpdater()
        {
        }

        @Override
        public void run()
        {
            // Only one update may run at a time
            synchronized (AdvertisingId.this)
            {
                // Check and set happen under the same lock so two scheduler threads cannot both
                // start a lookup.
                if (m_updatingAdvertisingInfo)
                {
                    return;
                }
                m_updatingAdvertisingInfo = true;
            }

            try
            {
                ZLog.logAdsIdUpdate();
                Context context = ServiceLocator.instance().getGlobalContext();
                // Blocking call made through reflection; any failure here, including a missing
                // class or method, jumps to the catch and leaves both cached values as they were.
                Object adInfo = new ReflectionHelper.MethodBuilder("getAdvertisingIdInfo").setStatic(AdvertisingIdClient.class).addParameter(Context.class, context).execute();
                {
                    // Snapshot taken so an event is posted only on a real change.
                    String oldId = m_cachedAdvertisingId;
                    boolean oldIsTrackingLimited = m_cachedAdTrackingLimited;

                    // Each setter catches its own errors and keeps the previous value on null or
                    // empty results, so a partial answer updates only one field.
                    reflectedCacheAdvertisingId(adInfo);
                    reflectedCacheIsLimitAdTrackingEnabled(adInfo);

                    // Example: cached ID is the fallback UUID and Google returns a different ID,
                    // so an event is posted; same ID but the tracking flag turns from false to
                    // true, also an event; both unchanged, no event.
                    if (!Objects.equals(m_cachedAdvertisingId, oldId) || m_cachedAdTrackingLimited != oldIsTrackingLimited)
                    {
                        String log = "New info:";
                        log += "\n---> ID: " + m_cachedAdvertisingId + "\n";
                        log += "---> AdTrackingLimited: " + m_cachedAdTrackingLimited;
                        ZLog.debug("Ads", log);
                        m_zadContext.getAdEventBus().post(new Updated(m_cachedAdvertisingId, m_cachedAdTrackingLimited));
                    }
                }
            }
            catch (Exception e)
            {
                ZLog.logAdsIdLookupError(e);
            }
            finally
            {
                // Cleared in finally so a failed lookup does not block later ones.
                synchronized (AdvertisingId.this)
                {
                    m_updatingAdvertisingInfo = false;
                }
            }
        }

        public boolean areGooglePlayServicesAvailable(Context context)
        {
            try
            {
                Object resultCode = new ReflectionHelper.MethodBuilder("isGooglePlayServicesAvailable")
                        .setStatic(GooglePlayServicesUtil.class)
                        .addParameter(Context.class, context)
                        .execute();

                // The cast unboxes an Integer; null, any other code, or an exception from the call
                // or the cast all yield false.
                return (resultCode != null && (int)resultCode == GOOGLE_PLAY_SUCCESS_CODE);
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public void reflectedCacheAdvertisingId(Object adInfoInstance)
        {
            try
            {
                String googleAdId = (String) new ReflectionHelper.MethodBuilder(adInfoInstance, "getId").execute();
                // Null or empty IDs are ignored, keeping the fallback UUID or the earlier ID.
                if (googleAdId != null && googleAdId.length() > 0)
                {
                    m_cachedAdvertisingId = googleAdId;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public void reflectedCacheIsLimitAdTrackingEnabled(Object adInfoInstance)
        {
            try
            {
                Boolean adTrackingLimited = (Boolean) new ReflectionHelper.MethodBuilder(adInfoInstance, "isLimitAdTrackingEnabled").execute();
                // A null result leaves the previous flag in place.
                if (adTrackingLimited != null)
                {
                    m_cachedAdTrackingLimited = adTrackingLimited;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
