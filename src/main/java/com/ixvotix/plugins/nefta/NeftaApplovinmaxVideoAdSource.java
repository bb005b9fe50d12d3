/*
 * Wraps one or two AppLovin MAX rewarded ad units as tracks for its base ad source. The
 * constructor gets a MaxRewardedAd for each unit, registers a single MaxAdCallbacks object as all
 * five of that ad's listeners, and stores the callbacks in tracks with the primary unit first. The
 * overrides each act on one track: they check readiness, load, show, set extra parameters, and
 * forward request, load and failure events for the track's ad to NeftaMediationAdapter. Floor
 * insights are taken from the rewarded entry of a ConfigBundle. The preload delay is the rewarded
 * timeout held in the shared session state.
 */
package com.ixvotix.plugins.nefta;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.ConfigBundle;
import unnamed.FloorPriceConfig;
import unnamed.MaxAdCallbacks;
import unnamed.NeftaManager;
import unnamed.StringUtils2;

public class NeftaApplovinmaxVideoAdSource extends NeftaApplovinmaxAbstractAdSource<MaxRewardedAd> {
    public NeftaApplovinmaxVideoAdSource(
            @NonNull final String primaryAdUnitId,
            @NonNull final String secondaryAdUnitId) {
        // The tag is set before the first log call, which uses it.
        logTag = "NeftaVideo";
        ZLog.verbose(logTag, StringUtils2.concat("Init. [", primaryAdUnitId, ", ", secondaryAdUnitId, "]"));
        // If tracks already holds a track, its listeners are detached and its ad destroyed before
        // a new primary track replaces it.
        if (tracks != null) {
            clearListeners(tracks[0]);
            ((MaxRewardedAd) tracks[0].ad).destroy();
            tracks = null;
        }
        MaxRewardedAd ad = MaxRewardedAd.getInstance(primaryAdUnitId);
        // One MaxAdCallbacks object serves as every listener type of this ad; the flag is false
        // for the primary unit and true for the secondary one.
        MaxAdCallbacks callbacks = new MaxAdCallbacks(this, ad, primaryAdUnitId, false);
        ad.setListener(callbacks);
        ad.setRevenueListener(callbacks);
        ad.setRequestListener(callbacks);
        ad.setExpirationListener(callbacks);
        ad.setAdReviewListener(callbacks);
        // tracks[0] always holds the primary unit, and a secondary track can only be appended
        // after it.
        tracks = new MaxAdCallbacks[]{callbacks};

        if (tracks.length > 1) {
            clearListeners(tracks[1]);
            ((MaxRewardedAd) tracks[1].ad).destroy();
            tracks = new MaxAdCallbacks[]{tracks[0]};
        }

        // The secondary ad unit is optional.
        if (secondaryAdUnitId != null && !secondaryAdUnitId.isEmpty()) {
            ad = MaxRewardedAd.getInstance(secondaryAdUnitId);
            callbacks = new MaxAdCallbacks(this, ad, secondaryAdUnitId, true);
            ad.setListener(callbacks);
            ad.setRevenueListener(callbacks);
            ad.setRequestListener(callbacks);
            ad.setExpirationListener(callbacks);
            ad.setAdReviewListener(callbacks);
            // The array is rebuilt with two entries, so tracks.length > 1 means a secondary unit
            // exists, which destroyAds checks.
            tracks = new MaxAdCallbacks[]{tracks[0], callbacks};
        }
    }

    @Override
    public final void destroyAds() {
        // Only the listeners are detached here, so SDK events stop reaching the callbacks; the
        // MaxRewardedAd instances themselves are left in place.
        clearListeners(tracks[0]);
        if (tracks.length > 1) {
            clearListeners(tracks[1]);
        }
    }

    @Override
    public final FloorPriceConfig extractInsights(ConfigBundle floor) {
        // Picks the rewarded entry of the floor result and creates no new object.
        return floor.rewardedFloorPrice;
    }

    @Override
    public final int getPreloadDelay() {
        // The timeout is read on every call, so a change in the session state applies to the next
        // preload.
        return NeftaManager.instance.sessionState.rewardedTimeout;
    }

    @Override
    public final int getInsightsAdType() {
        return 8;
    }

    @Override
    public final boolean isTrackReady(MaxAdCallbacks track) {
        // Every track built in the constructor holds a MaxRewardedAd, which makes the casts in
        // these methods hold.
        return ((MaxRewardedAd) track.ad).isReady();
    }

    @Override
    public final void loadAdInstance(MaxAdCallbacks track) {
        ((MaxRewardedAd) track.ad).loadAd();
    }

    @Override
    public final void notifyMediationRequest(MaxAdCallbacks track) {
        NeftaMediationAdapter.OnExternalMediationRequest((MaxRewardedAd) track.ad);
    }

    @Override
    public final void notifyMediationRequestWithInsights(MaxAdCallbacks track, FloorPriceConfig insights) {
        NeftaMediationAdapter.OnExternalMediationRequest((MaxRewardedAd) track.ad, insights);
    }

    @Override
    public final void notifyMediationRequestFailed(MaxAdCallbacks track, MaxError error) {
        NeftaMediationAdapter.OnExternalMediationRequestFailed((MaxRewardedAd) track.ad, error);
    }

    @Override
    public final void notifyMediationRequestLoaded(MaxAdCallbacks track, MaxAd ad) {
        NeftaMediationAdapter.OnExternalMediationRequestLoaded((MaxRewardedAd) track.ad, ad);
    }

    @Override
    public final void setTrackExtraParameter(MaxAdCallbacks track, String key, String value) {
        ((MaxRewardedAd) track.ad).setExtraParameter(key, value);
    }

    /**
     * location and userId must be non-null. Empty strings reach the SDK as null, meaning none.
     */
    @Override
    public final void showTrack(MaxAdCallbacks track, String location, String userId) {
        ((MaxRewardedAd) track.ad).showAd(
                location.isEmpty() ? null : location,
                userId.isEmpty() ? null : userId,
                ServiceLocator.instance().getActivity());
    }

    /**
     * Unhooks the same five listeners the constructor sets; it is static, so it works on any track
     * it is given.
     */
    public static void clearListeners(MaxAdCallbacks callbacks) {
        ((MaxRewardedAd) callbacks.ad).setListener(null);
        ((MaxRewardedAd) callbacks.ad).setRevenueListener(null);
        ((MaxRewardedAd) callbacks.ad).setRequestListener(null);
        ((MaxRewardedAd) callbacks.ad).setExpirationListener(null);
        ((MaxRewardedAd) callbacks.ad).setAdReviewListener(null);
    }
}
