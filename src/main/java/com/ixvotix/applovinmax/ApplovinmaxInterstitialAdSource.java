/*
 * Wraps one MaxInterstitialAd for a single ad unit and registers the inherited listener callbacks
 * on it. Loading is requested through cache, which schedules an AdSourceCacheTask on the ad
 * thread. The static requestAdLoad entry point performs the actual load. Load results go to the
 * mediation listener, together with the interstitial object, before the shared handling in the
 * base class.
 */
package com.ixvotix.applovinmax;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixvotix.core.ZAdContext;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.AdSourceCacheTask;

public class ApplovinmaxInterstitialAdSource extends ApplovinmaxAbstractAdSource
{
    private MaxInterstitialAd interstitialAd;

    public ApplovinmaxInterstitialAdSource(String adUnit)
    {
        TAG = "AmInterstitial";

        ZLog.verbose(TAG, "Init. [" + adUnit + "]");

        interstitialAd = new MaxInterstitialAd(adUnit);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        interstitialAd.setRequestListener(this);
        interstitialAd.setExpirationListener(this);
        interstitialAd.setAdReviewListener(this);
    }

    /**
     * Static entry that performs the load for the given source; the mediation listener hears about
     * the request before loadAd starts.
     */
    public static void requestAdLoad(ApplovinmaxInterstitialAdSource source)
    {
        source.loadAdInternal();
    }

    private void loadAdInternal()
    {
        mediationListener.onRequest(interstitialAd);

        interstitialAd.loadAd();
    }

    @Override
    public void cache()
    {
        ZLog.verbose(TAG, "Cache.");

        // A load already in progress is not scheduled again.
        if (!interstitialAd.isLoading())
        {
            ServiceLocator.instance().get(ZAdContext.class).runOnAdThread(new AdSourceCacheTask(this, (byte) 5));
        }
    }

    @Override
    public void cleanup()
    {
        ZLog.verbose(TAG, "Cleanup.");

        interstitialAd.setListener(null);
        interstitialAd.setRevenueListener(null);
        interstitialAd.setRequestListener(null);
        interstitialAd.setExpirationListener(null);
        interstitialAd.setAdReviewListener(null);

        // Listeners are detached first so no further callback reaches this source; after this, no
        // other method can be used because the field is null.
        interstitialAd = null;
    }

    @Override
    public boolean isReady()
    {
        boolean ready = interstitialAd.isReady();

        ZLog.verbose(TAG, "Is ready? [" + ready + "]");

        return ready;
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnit, @NonNull MaxError error)
    {
        // Passes the interstitial object so the listener's interstitial overload is chosen, then
        // runs the shared failure handling.
        mediationListener.onLoadFailed(interstitialAd, error);

        super.onAdLoadFailed(adUnit, error);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd)
    {
        mediationListener.onLoaded(interstitialAd, maxAd);

        super.onAdLoaded(maxAd);
    }

    @Override
    public void show(String category, String subcategory)
    {
        ZLog.verbose(TAG, "Show. [" + category + "] " + subcategory);

        // An empty category or subcategory is passed to the SDK as null.
        interstitialAd.showAd(category.isEmpty() ? null : category, subcategory.isEmpty() ? null : subcategory, ServiceLocator.instance().getActivity());
    }
}
