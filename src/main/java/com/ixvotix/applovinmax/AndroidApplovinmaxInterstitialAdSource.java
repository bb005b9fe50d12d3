/*
 * Wraps one AppLovin MAX interstitial ad unit behind the cache, isReady, show and cleanup calls of
 * its abstract base. The constructor creates the ad and registers this object for all five kinds
 * of SDK callback. cache requests a load, isReady reports whether a loaded ad is available, and
 * show displays it. cleanup must be the last call, since it nulls the ad and any later call would
 * throw.
 */
package com.ixvotix.applovinmax;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zf3.core.ZLog;

import com.zf3.core.ServiceLocator;

public class AndroidApplovinmaxInterstitialAdSource extends AndroidApplovinmaxAbstractInterstitialAdSource {
    private MaxInterstitialAd interstitialAd;

    AndroidApplovinmaxInterstitialAdSource(String adUnitId) {
        super();

        this.TAG = "AmInterstitial";
        ZLog.verbose(TAG, "Init. [" + adUnitId + "]");

        interstitialAd = new MaxInterstitialAd(adUnitId);

        // Set listeners
        interstitialAd.setListener(this);
        // Besides display events, the same object receives revenue, request, expiration and
        // ad-review callbacks.
        interstitialAd.setRevenueListener(this);
        interstitialAd.setRequestListener(this);
        interstitialAd.setExpirationListener(this);
        interstitialAd.setAdReviewListener(this);
    }

    @Override
    public void cache() {
        ZLog.verbose(TAG, "Cache.");
        interstitialAd.loadAd();
    }

    @Override
    public void cleanup() {
        ZLog.verbose(TAG, "Cleanup.");
        // Each listener registered in the constructor is unhooked before the ad is destroyed.
        interstitialAd.setListener(null);
        interstitialAd.setRevenueListener(null);
        interstitialAd.setRequestListener(null);
        interstitialAd.setExpirationListener(null);
        interstitialAd.setAdReviewListener(null);
        interstitialAd.destroy();
        interstitialAd = null;
    }

    @Override
    public boolean isReady() {
        boolean result = interstitialAd.isReady();
        ZLog.verbose(TAG, "Is ready? [" + result + "]");

        // Return value
        return result;
    }

    @Override
    public void show(String placementTag) {
        ZLog.verbose(TAG, "Show. [" + placementTag + "]");

        // The ad is shown over the activity ServiceLocator holds at call time, and the placement
        // tag is passed through unchanged.
        interstitialAd.showAd(placementTag, null, ServiceLocator.instance().getActivity());
    }
}
