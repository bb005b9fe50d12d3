/*
 * Replaces AdjustAnalyticsConsumer's callback methods under Robolectric so each one adds a line to
 * the static calls list instead of running. Tests then assert which callbacks fired. reset is
 * called from test setup because the list and Adjust's static fields otherwise keep values from
 * earlier tests.
 */
package com.zf3.analytics;

import com.adjust.sdk.Adjust;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/** Records the consumer's native callbacks, in order, as "name argument". */
@Implements(AdjustAnalyticsConsumer.class)
public class ShadowAdjustAnalyticsConsumer
{
    /**
     * Static, so tests read it without holding a reference to the shadow instance.
     */
    public static final List<String> calls = new ArrayList<>();

    /** Clears the recorded calls and what the Adjust stand-in keeps from earlier tests. */
    public static void reset()
    {
        calls.clear();
        Adjust.config = null;
        Adjust.adid = null;
        Adjust.attribution = null;
        Adjust.trackedEvents.clear();
        Adjust.trackedAdRevenues.clear();
        Adjust.globalCallbackParameters.clear();
        Adjust.thirdPartySharing = null;
        Adjust.coppaComplianceInDelay = null;
        Adjust.externalDeviceIdInDelay = null;
        // A primitive boolean, so it is reset to false while the other flags go back to null.
        Adjust.firstSessionDelayEnded = false;
        Adjust.processedDeeplinks.clear();
        Adjust.pushToken = null;
    }

    @Implementation
    public void attribution(HashMap<String, String> params)
    {
        // Copying into a TreeMap sorts the keys, so the text is the same whatever order the
        // HashMap iterates in, for example "attribution {costAmount=0.5, trackerName=Organic}".
        calls.add("attribution " + new TreeMap<>(params));
    }

    @Implementation
    public void attributionChanged(HashMap<String, String> params)
    {
        calls.add("attributionChanged " + new TreeMap<>(params));
    }

    @Implementation
    public void eventTrackingSucceeded(String message)
    {
        calls.add("eventTrackingSucceeded " + message);
    }

    @Implementation
    public void eventTrackingFailed(String message)
    {
        calls.add("eventTrackingFailed " + message);
    }

    @Implementation
    public void sessionTrackingSucceeded(String message)
    {
        calls.add("sessionTrackingSucceeded " + message);
    }

    @Implementation
    public void sessionTrackingFailed(String message)
    {
        calls.add("sessionTrackingFailed " + message);
    }

    @Implementation
    public void deeplinkResponse(String result)
    {
        calls.add("deeplinkResponse " + result);
    }
}
