/*
 * Robolectric shadow that replaces the native callbacks of the Nefta AppLovin MAX ad source with
 * entries in one static list, so a test can assert the exact order of load, show, revenue, reward,
 * press, close and error events. Each entry carries only what the assertions compare: the ad unit
 * id for loads and shows, the error code for failures, and the completed flag for closes.
 */
package com.ixvotix.plugins.nefta;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Records each Nefta ad source callback the engine receives, in order.
 */
@Implements(NeftaApplovinmaxAbstractAdSource.class)
public class ShadowNeftaApplovinmaxAbstractAdSource
{
    /**
     * The list is static and shared by every shadowed instance, so entries from all sources in a
     * test interleave in call order until it is cleared.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public void onErrorNative(String error, int errorCode, MaxAd info)
    {
        calls.add("error " + errorCode);
    }

    @Implementation
    public void onLoadFailedNative(String error, int errorCode)
    {
        calls.add("loadFailed " + errorCode);
    }

    @Implementation
    public void onLoadedNative(MaxAd info)
    {
        calls.add("loaded " + info.getAdUnitId());
    }

    @Implementation
    public void onRevenueReceivedNative(MaxAd info)
    {
        calls.add("revenue");
    }

    @Implementation
    public void onRewardedNative(MaxReward info, MaxAd adInfo)
    {
        calls.add("rewarded");
    }

    @Implementation
    public void onWasClosedNative(boolean completed, MaxAd info)
    {
        calls.add("closed " + completed);
    }

    @Implementation
    public void onWasPressedNative(MaxAd info)
    {
        calls.add("pressed");
    }

    @Implementation
    public void onWillBeShownNative(MaxAd info)
    {
        calls.add("shown " + info.getAdUnitId());
    }

    @Resetter
    public static void reset()
    {
        calls.clear();
    }
}
