// Stand-in for the Adjust SDK's Adjust: keeps what it is given in memory, answers from it on the main looper, and reports each tracked event as tracked.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Adjust
{
    public static AdjustConfig config;
    public static String adid;
    public static AdjustAttribution attribution;
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<AdjustAdRevenue> trackedAdRevenues = new ArrayList<>();
    public static final Map<String, String> globalCallbackParameters = new LinkedHashMap<>();
    public static AdjustThirdPartySharing thirdPartySharing;
    public static Boolean coppaComplianceInDelay;
    public static String externalDeviceIdInDelay;
    public static boolean firstSessionDelayEnded;
    public static final List<Uri> processedDeeplinks = new ArrayList<>();
    public static String pushToken;

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initSdk(AdjustConfig adjustConfig)
    {
        config = adjustConfig;
        if (adid == null)
        {
            // The adid is made locally and at once, whereas the real SDK gets its adid from the
            // Adjust backend.
            adid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * This stub posts a success for every event and never calls the failure listener, unlike the
     * real SDK, which reports the outcome only after its server answers.
     */
    public static void trackEvent(final AdjustEvent event)
    {
        trackedEvents.add(event);
        final AdjustConfig current = config;
        if (current != null && current.onEventTrackingSucceededListener != null)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    AdjustEventSuccess success = new AdjustEventSuccess();
                    success.eventToken = event.eventToken;
                    current.onEventTrackingSucceededListener.onEventTrackingSucceeded(success);
                }
            });
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue)
    {
        trackedAdRevenues.add(adRevenue);
    }

    public static void addGlobalCallbackParameter(String key, String value)
    {
        globalCallbackParameters.put(key, value);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing)
    {
        thirdPartySharing = sharing;
    }

    public static void enableCoppaComplianceInDelay()
    {
        coppaComplianceInDelay = true;
    }

    public static void disableCoppaComplianceInDelay()
    {
        coppaComplianceInDelay = false;
    }

    public static void setExternalDeviceIdInDelay(String externalDeviceId)
    {
        externalDeviceIdInDelay = externalDeviceId;
    }

    public static void endFirstSessionDelay()
    {
        firstSessionDelayEnded = true;
    }

    public static void getAttribution(final OnAttributionReadListener listener)
    {
        final AdjustAttribution current = attribution;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onAttributionRead(current);
            }
        });
    }

    public static void getAdid(final OnAdidReadListener listener)
    {
        final String current = adid;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onAdidRead(current);
            }
        });
    }

    public static void getSdkVersion(final OnSdkVersionReadListener listener)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // A fixed version string, where the real SDK reports its own version.
                listener.onSdkVersionRead("stand-in");
            }
        });
    }

    public static void processDeeplink(AdjustDeeplink deeplink, Context context)
    {
        processedDeeplinks.add(deeplink.url);
    }

    public static void setPushToken(String token, Context context)
    {
        pushToken = token;
    }
}
