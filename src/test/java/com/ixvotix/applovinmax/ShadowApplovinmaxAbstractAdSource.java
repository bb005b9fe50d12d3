/*
 * A Robolectric shadow that turns each native engine callback of the MAX ad sources into a short
 * string in one static list, so tests compare callback order as a plain list of strings.
 */
package com.ixvotix.applovinmax;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records each MAX ad source callback the engine receives, in order.
 */
@Implements(ApplovinmaxAbstractAdSource.class)
public class ShadowApplovinmaxAbstractAdSource
{
    /**
     * Static and shared by every source instance; reset clears it in setUp, or entries from
     * earlier tests would remain.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public void onErrorNative(String message, int code, MaxAd mediationAdData)
    {
        // Only the code is kept, so a test can tell "error -1" from "loadFailed 204" without
        // comparing messages or ads.
        calls.add("error " + code);
    }

    @Implementation
    public void onLoadFailedNative(String message, int code)
    {
        calls.add("loadFailed " + code);
    }

    @Implementation
    public void onLoadedNative(MaxAd maxAd)
    {
        calls.add("loaded");
    }

    @Implementation
    public void onRevenueReceivedNative(MaxAd maxAd)
    {
        calls.add("revenue");
    }

    @Implementation
    public void onRewardedNative(MaxReward maxReward, MaxAd maxAd)
    {
        calls.add("rewarded");
    }

    @Implementation
    public void onWasClosedNative(boolean hasWatchedFully, MaxAd mediationAdData)
    {
        // The watched flag is appended, giving "closed true" or "closed false".
        calls.add("closed " + hasWatchedFully);
    }

    @Implementation
    public void onWasPressedNative(MaxAd maxAd)
    {
        calls.add("pressed");
    }

    @Implementation
    public void onWillBeShownNative(MaxAd mediationAdData)
    {
        calls.add("shown");
    }

    public static void reset()
    {
        calls.clear();
    }
}
