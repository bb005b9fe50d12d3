/*
 * Builds the AppLovin MAX initialization configuration from the static ad unit and test device
 * lists and from a JSON segment string. It then applies debug, user id and targeting settings to
 * the SDK instance for the global context and starts initialization. When initialization
 * completes, native code is told through onApplovinmaxInitialised, called on the game thread. The
 * other public methods pass straight through to that SDK instance for the debuggers, consent,
 * muting and extra parameters.
 */
package com.ixvotix.applovinmax;

import android.util.JsonReader;

import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.ixvotix.core.AndroidAdSettings;
import com.ixvotix.core.ZAdContext;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.threads.AndroidThreadManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AdUnitConfig;

class Applovinmax
{
    private static final String Tag = "Applovinmax";

    public Applovinmax()
    {
    }

    public void creativeDebugger()
    {
        AppLovinSdk.getInstance(ServiceLocator.instance().getGlobalContext()).showCreativeDebugger();
    }

    /**
     * Expects segments as a JSON object that maps numeric keys to arrays of integers, or an empty
     * string to skip segments; null is not accepted because isEmpty is called on it.
     */
    public void initInternal(String segments)
    {
        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY");

        builder.setMediationProvider("max");

        List<String> adUnitIds = AdUnitConfig.adUnitIds;

        // Only the first entry is checked, so a list whose first id is empty is treated as unset
        // and the SDK receives no ad unit ids.
        if (!adUnitIds.isEmpty() && !adUnitIds.get(0).isEmpty())
        {
            builder.setAdUnitIds(adUnitIds);
        }

        List<String> testDeviceIds = AdUnitConfig.testDeviceIds;

        if (!testDeviceIds.isEmpty() && !testDeviceIds.get(0).isEmpty())
        {
            builder.setTestDeviceAdvertisingIds(testDeviceIds);
        }

        if (!segments.isEmpty())
        {
            ZLog.verbose(Tag, "Segments found: " + segments);

            MaxSegmentCollection.Builder collectionBuilder = MaxSegmentCollection.builder();

            JsonReader reader = new JsonReader(new StringReader(segments));

            try
            {
                reader.beginObject();

                while (reader.hasNext())
                {
                    // Example: {"3":[1,2]} yields one MaxSegment with key 3 and values 1 and 2; a
                    // non-numeric key throws NumberFormatException and ends parsing.
                    List<Integer> segment = new ArrayList<>();

                    int key = Integer.parseInt(reader.nextName());

                    reader.beginArray();

                    while (reader.hasNext())
                    {
                        segment.add(reader.nextInt());
                    }

                    reader.endArray();

                    collectionBuilder.addSegment(new MaxSegment(key, segment));
                }

                reader.endObject();
            }
            catch (Exception e)
            {
                ZLog.error(Tag, "Segments parse failed: " + e.getMessage());
                e.printStackTrace();
            }

            // This runs even after a parse failure, so segments finished before the error are
            // still sent, while a segment cut off inside its array is dropped.
            builder.setSegmentCollection(collectionBuilder.build());
        }

        ZAdContext adContext = ServiceLocator.instance().get(ZAdContext.class);

        AppLovinSdkSettings settings = AppLovinSdk.getInstance(ServiceLocator.instance().getGlobalContext()).getSettings();

        // Verbose SDK logging follows the ad context's debug flag, and the advertising id is also
        // used as the SDK user identifier.
        settings.setVerboseLogging(adContext.isDebug());
        settings.setUserIdentifier(adContext.getAdvertisingId());

        AndroidAdSettings adSettings = ServiceLocator.instance().get(AndroidAdSettings.class);

        // Each target parameter from the ad settings becomes an SDK extra parameter, through the
        // same setter that setExtraParameter below uses.
        for (Map.Entry<String, String> entry: adSettings.nativeGetTargetParameters().entrySet())
        {
            settings.setExtraParameter(entry.getKey(), entry.getValue());
        }

        AppLovinSdk.getInstance(ServiceLocator.instance().getGlobalContext())
            .initialize(builder.build(), configuration ->
            {
                // The SDK completion callback is moved onto the game thread before the native hook
                // runs, so native code is notified there rather than on the thread the SDK calls
                // back on.
                ServiceLocator.instance().get(AndroidThreadManager.class).runOnGameThread(this::onApplovinmaxInitialised);
            });
    }

    public boolean isInitialised()
    {
        return AppLovinSdk.getInstance(ServiceLocator.instance().getGlobalContext()).isInitialized();
    }

    public void mediationDebugger()
    {
        AppLovinSdk.getInstance(ServiceLocator.instance().getGlobalContext()).showMediationDebugger();
    }

    public void setExtraParameter(String name, String value)
    {
        AppLovinSdk.getInstance(ServiceLocator.instance().getGlobalContext()).getSettings().setExtraParameter(name, value);
    }

    public void setHasUserConsent(boolean hasUserConsent)
    {
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent);
    }

    public void setMuted(boolean muted)
    {
        AppLovinSdk.getInstance(ServiceLocator.instance().getGlobalContext()).getSettings().setMuted(muted);
    }

    private native void onApplovinmaxInitialised();
}
