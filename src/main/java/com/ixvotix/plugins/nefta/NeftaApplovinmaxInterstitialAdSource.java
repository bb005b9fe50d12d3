/*
 * Interstitial version of the multi-track source, built from one default ad unit and two bid ad
 * units. createTrack makes a MaxInterstitialAd for each unit and registers its MaxAdCallbacks as
 * all five listeners, and destroyAds clears the same five. The other overrides cast track.ad to
 * MaxInterstitialAd and pass the call to it or to NeftaMediationAdapter.
 */
package com.ixvotix.plugins.nefta;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.ConfigBundle;
import unnamed.FloorPriceConfig;
import unnamed.MaxAdCallbacks;
import unnamed.NeftaManager;
import unnamed.StringUtils2;

public class NeftaApplovinmaxInterstitialAdSource extends NeftaApplovinmaxAbstractAdSource<MaxInterstitialAd> {
    @Override
    public final void destroyAds() {
        // Clears exactly the five listeners that createTrack sets, for every track.
        for (MaxAdCallbacks track : tracks) {
            MaxInterstitialAd ad = (MaxInterstitialAd) track.ad;

            ad.setListener(null);
            ad.setRevenueListener(null);
            ad.setRequestListener(null);
            ad.setExpirationListener(null);
            ad.setAdReviewListener(null);
        }
    }

    @Override
    public final int getPreloadDelay() {
        // The interstitial timeout from the Nefta session state is the delay cache uses before
        // CacheRunnable selector 0.
        return NeftaManager.instance.sessionState.interstitialTimeout;
    }

    @Override
    public final FloorPriceConfig extractInsights(ConfigBundle configBundle) {
        return configBundle.interstitialFloorPrice;
    }

    @Override
    public final int getInsightsAdType() {
        return 4;
    }

    @Override
    public final boolean isTrackReady(MaxAdCallbacks track) {
        return ((MaxInterstitialAd) track.ad).isReady();
    }

    @Override
    public final void loadAdInstance(MaxAdCallbacks track) {
        ((MaxInterstitialAd) track.ad).loadAd();
    }

    @Override
    public final void notifyMediationRequest(MaxAdCallbacks track) {
        NeftaMediationAdapter.OnExternalMediationRequest((MaxInterstitialAd) track.ad);
    }

    @Override
    public final void notifyMediationRequestWithInsights(MaxAdCallbacks track, FloorPriceConfig insights) {
        NeftaMediationAdapter.OnExternalMediationRequest((MaxInterstitialAd) track.ad, insights);
    }

    @Override
    public final void notifyMediationRequestFailed(MaxAdCallbacks track, MaxError error) {
        NeftaMediationAdapter.OnExternalMediationRequestFailed((MaxInterstitialAd) track.ad, error);
    }

    @Override
    public final void notifyMediationRequestLoaded(MaxAdCallbacks track, MaxAd ad) {
        NeftaMediationAdapter.OnExternalMediationRequestLoaded((MaxInterstitialAd) track.ad, ad);
    }

    @Override
    public final void setTrackExtraParameter(MaxAdCallbacks track, String key, String value) {
        ((MaxInterstitialAd) track.ad).setExtraParameter(key, value);
    }

    /**
     * An empty location or user id is passed to MAX as null. Both must be non-null, since isEmpty
     * is called on them, and the ad is shown on the activity from ServiceLocator.
     */
    @Override
    public final void showTrack(MaxAdCallbacks track, String location, String userId) {
        ((MaxInterstitialAd) track.ad).showAd((!location.isEmpty() ? location : null), (!userId.isEmpty() ? userId : null), ServiceLocator.instance().getActivity());
    }

    /**
     * The track object becomes the ad's listener for display, revenue, request, expiration and ad
     * review events, and it is built with a reference to this source.
     */
    public final MaxAdCallbacks createTrack(String id, boolean isBid) {
        MaxInterstitialAd interstitial = new MaxInterstitialAd(id);
        MaxAdCallbacks track = new MaxAdCallbacks(this, interstitial, id, isBid);

        interstitial.setListener(track);
        interstitial.setRevenueListener(track);
        interstitial.setRequestListener(track);
        interstitial.setExpirationListener(track);
        interstitial.setAdReviewListener(track);

        return track;
    }

    /**
     * Order in tracks matters: index 0 is treated as the default non-bid track, and index 1 is the
     * bid track that the first cache call starts.
     */
    public NeftaApplovinmaxInterstitialAdSource(@NonNull String defaultId, @NonNull String instance1, @NonNull String instance2) {
        logTag = "NeftaInterstitial";
        ZLog.verbose(logTag, StringUtils2.startBuilder("Init. [", defaultId, ", ", instance1, ", ").append(instance2).append("]").toString());

        MaxAdCallbacks defaultTrack = createTrack(defaultId, false);
        MaxAdCallbacks bidTrack1 = createTrack(instance1, true);
        MaxAdCallbacks bidTrack2 = createTrack(instance2, true);

        tracks = new MaxAdCallbacks[]{
                defaultTrack, bidTrack1, bidTrack2
        };
    }
}
