/*
 * Works like the interstitial source, but for a MaxRewardedAd taken from getInstance for the ad
 * unit, with its own tag and its own cache task code. It is the only source that resets
 * hasWatchedFully on show. A close is therefore reported as fully watched only when a reward
 * arrived between show and hide.
 */
package com.ixvotix.applovinmax;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixvotix.core.ZAdContext;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.AdSourceCacheTask;

public class ApplovinmaxVideoAdSource extends ApplovinmaxAbstractAdSource
{
    private MaxRewardedAd rewardedAd;

    public ApplovinmaxVideoAdSource(String adUnit)
    {
        TAG = "AmVideo";

        ZLog.verbose(TAG, "Init. [" + adUnit + "]");

        rewardedAd = MaxRewardedAd.getInstance(adUnit);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.setRequestListener(this);
        rewardedAd.setExpirationListener(this);
        rewardedAd.setAdReviewListener(this);
    }

    public static void requestAdLoad(ApplovinmaxVideoAdSource source)
    {
        source.loadAdInternal();
    }

    private void loadAdInternal()
    {
        mediationListener.onRequest(rewardedAd);

        rewardedAd.loadAd();
    }

    @Override
    public void cache()
    {
        ZLog.verbose(TAG, "Cache.");

        // Scheduled only when no load is in progress, the same rule the interstitial source
        // follows.
        if (!rewardedAd.isLoading())
        {
            ServiceLocator.instance().get(ZAdContext.class).runOnAdThread(new AdSourceCacheTask(this, (byte) 6));
        }
    }

    @Override
    public void cleanup()
    {
        ZLog.verbose(TAG, "Cleanup.");

        rewardedAd.setListener(null);
        rewardedAd.setRevenueListener(null);
        rewardedAd.setRequestListener(null);
        rewardedAd.setExpirationListener(null);
        rewardedAd.setAdReviewListener(null);

        // Listeners are detached before the reference is dropped; no other method can be used
        // after this.
        rewardedAd = null;
    }

    @Override
    public boolean isReady()
    {
        boolean ready = rewardedAd.isReady();

        ZLog.verbose(TAG, "Is ready? [" + ready + "]");

        return ready;
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnit, @NonNull MaxError error)
    {
        // Passes the rewarded object so the listener's rewarded overload is chosen, then runs the
        // shared failure handling.
        mediationListener.onLoadFailed(rewardedAd, error);

        super.onAdLoadFailed(adUnit, error);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd)
    {
        mediationListener.onLoaded(rewardedAd, maxAd);

        super.onAdLoaded(maxAd);
    }

    @Override
    public void show(String category, String subcategory)
    {
        ZLog.verbose(TAG, "Show. [" + category + "] " + subcategory);

        // Cleared before showAd, so a reward during this showing is the only thing that sets it
        // back to true before the ad is hidden.
        hasWatchedFully = false;

        rewardedAd.showAd(category.isEmpty() ? null : category, subcategory.isEmpty() ? null : subcategory, ServiceLocator.instance().getActivity());
    }
}
