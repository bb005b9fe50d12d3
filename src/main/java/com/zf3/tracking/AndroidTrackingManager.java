/*
 * Answers advertising-identifier, vendor-identifier and tracking-consent queries. The two
 * advertising methods read an AdIdLoader taken from the service locator. They read its fields
 * under the loader's lock, and only after it reports loaded. Otherwise they log a warning and
 * return an empty string or false. The vendor identifier comes from the system's ANDROID_ID
 * setting for the current activity.
 */
package com.zf3.tracking;

import android.app.Activity;
import android.provider.Settings;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.AdIdLoader;

public class AndroidTrackingManager
{
    public String identifierForAdvertising()
    {
        ServiceLocator sl = ServiceLocator.instance();
        AdIdLoader adIdLoader = sl.get(AdIdLoader.class);
        // Stays empty when the loader is absent or not yet loaded.
        String adId = "";

        if (adIdLoader != null && adIdLoader.isLoaded())
        {
            synchronized (adIdLoader.lock)
            {
                adId = adIdLoader.advertisingId;
            }
        }
        else
        {
            ZLog.warning("AndroidTrackingManager", "Tracking info is not ready yet or is not available at all.");
        }

        return adId;
    }

    public String identifierForVendor()
    {
        ServiceLocator sl = ServiceLocator.instance();
        Activity currentActivity = sl.getActivity();
        // Needs an activity from the locator; a null setting is turned into an empty string below.
        String identification = Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (identification != null)
            return identification;

        return "";
    }

    public boolean isTrackingAllowed()
    {
        ServiceLocator sl = ServiceLocator.instance();
        AdIdLoader adIdLoader = sl.get(AdIdLoader.class);
        // False is the default, so tracking counts as disallowed until the loader is ready.
        boolean trackingAllowed = false;

        if (adIdLoader != null && adIdLoader.isLoaded())
        {
            synchronized (adIdLoader.lock)
            {
                // Tracking is allowed exactly when the user has not limited ad tracking.
                trackingAllowed = !adIdLoader.limitAdTracking;
            }
        }
        else
        {
            ZLog.warning("AndroidTrackingManager", "Tracking info is not ready yet or is not available at all.");
        }

        return trackingAllowed;
    }
}
