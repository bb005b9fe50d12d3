/*
 * Implements the MAX sources' mediation listener by passing each callback straight to the matching
 * static NeftaMediationAdapter hook, with no state of its own. Interstitial and rewarded ads reach
 * the same hooks through overloads, one set of request, loaded and failed methods per ad type.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixvotix.applovinmax.ApplovinmaxAbstractAdSource;

/**
 * Reports the plain AppLovin MAX sources' requests, loads, failures, clicks and impressions to the
 * Nefta adapter, as the Nefta sources do for their own tracks.
 */
public final class MediationListenerAdapter implements ApplovinmaxAbstractAdSource.MediationListener {
    /**
     * Click and impression take the MaxAd itself rather than the ad object, so one method each
     * serves both formats.
     */
    @Override
    public final void onClick(MaxAd maxAd) {
        NeftaMediationAdapter.OnExternalMediationClick(maxAd);
    }

    @Override
    public final void onImpression(MaxAd maxAd) {
        NeftaMediationAdapter.OnExternalMediationImpression(maxAd);
    }

    /**
     * The MaxError is handed over unchanged, so the adapter sees MAX's own error.
     */
    @Override
    public final void onLoadFailed(MaxInterstitialAd maxInterstitialAd, MaxError error) {
        NeftaMediationAdapter.OnExternalMediationRequestFailed(maxInterstitialAd, error);
    }

    @Override
    public final void onLoaded(MaxInterstitialAd maxInterstitialAd, MaxAd maxAd) {
        NeftaMediationAdapter.OnExternalMediationRequestLoaded(maxInterstitialAd, maxAd);
    }

    @Override
    public final void onRequest(MaxInterstitialAd maxInterstitialAd) {
        NeftaMediationAdapter.OnExternalMediationRequest(maxInterstitialAd);
    }

    @Override
    public final void onLoadFailed(MaxRewardedAd maxRewardedAd, MaxError error) {
        NeftaMediationAdapter.OnExternalMediationRequestFailed(maxRewardedAd, error);
    }

    @Override
    public final void onLoaded(MaxRewardedAd maxRewardedAd, MaxAd maxAd) {
        NeftaMediationAdapter.OnExternalMediationRequestLoaded(maxRewardedAd, maxAd);
    }

    /**
     * Mirrors the interstitial request hook above, for MaxRewardedAd.
     */
    @Override
    public final void onRequest(MaxRewardedAd maxRewardedAd) {
        NeftaMediationAdapter.OnExternalMediationRequest(maxRewardedAd);
    }
}
