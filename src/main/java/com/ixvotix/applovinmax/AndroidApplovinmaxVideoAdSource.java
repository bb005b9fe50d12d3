/*
 * Wraps one AppLovin MAX rewarded ad unit behind the same cache, isReady, show and cleanup calls
 * as the interstitial source, with the same flow: register callbacks in the constructor, load in
 * cache, check isReady, then show. cleanup nulls the ad, so it must be the final call.
 */
package com.ixvotix.applovinmax;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.zf3.core.ZLog;

import com.zf3.core.ServiceLocator;

public class AndroidApplovinmaxVideoAdSource extends AndroidApplovinmaxAbstractInterstitialAdSource {
    private MaxRewardedAd rewardedAd;

    AndroidApplovinmaxVideoAdSource(String adUnitId) {
        super();

        this.TAG = "AmVideo";
        ZLog.verbose(TAG, "Init. [" + adUnitId + "]");

        // getInstance returns the SDK's shared rewarded ad for this unit id, rather than a new
        // object as the interstitial source creates.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId);

        // Set listeners
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.setRequestListener(this);
        rewardedAd.setExpirationListener(this);
        rewardedAd.setAdReviewListener(this);
    }

    @Override
    public void cache() {
        ZLog.verbose(TAG, "Cache.");
        rewardedAd.loadAd();
    }

    @Override
    public void cleanup() {
        ZLog.verbose(TAG, "Cleanup.");
        // Unhooks every listener registered in the constructor before the reference is dropped.
        rewardedAd.setListener(null);
        rewardedAd.setRevenueListener(null);
        rewardedAd.setRequestListener(null);
        rewardedAd.setExpirationListener(null);
        rewardedAd.setAdReviewListener(null);
        rewardedAd = null;
    }

    @Override
    public boolean isReady() {
        boolean result = rewardedAd.isReady();
        ZLog.verbose(TAG, "Is ready? [" + result + "]");

        // Return value
        return result;
    }

    @Override
    public void show(String placementTag) {
        ZLog.verbose(TAG, "Show. [" + placementTag + "]");

        // Display uses the activity ServiceLocator holds at call time.
        rewardedAd.showAd(placementTag, null, ServiceLocator.instance().getActivity());
    }
}
