package com.ixvotix.plugins.nefta;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.AdRecord;
import unnamed.FloorResult;
import unnamed.MaxAdCallbacks;
import unnamed.StringUtils2;

/**
 * Rewarded source backed by one required and one optional MAX ad unit. Each unit is held as a
 * track whose callbacks object owns the ad.
 */
public class NeftaApplovinmaxVideoAdSource extends com.ixvotix.plugins.nefta.NeftaApplovinmaxAbstractAdSource<MaxRewardedAd> {
    public NeftaApplovinmaxVideoAdSource(
            @NonNull final String primaryAdUnitId,
            @NonNull final String secondaryAdUnitId) {
        logTag = "NeftaVideo";
        ZLog.verbose(logTag, StringUtils2.concat("Init. [", primaryAdUnitId, ", ", secondaryAdUnitId, "]"));
        // Detach and destroy any track already set, so the old ad stops reporting into this source
        // before it is replaced.
        if (primaryTrack != null) {
            clearListeners(primaryTrack);
            ((MaxRewardedAd) primaryTrack.ad).destroy();
            primaryTrack = null;
        }
        // Rewarded ads come from getInstance, keyed by ad unit id, rather than being constructed
        // as the interstitial source does.
        MaxRewardedAd ad = MaxRewardedAd.getInstance(primaryAdUnitId);
        MaxAdCallbacks callbacks = new MaxAdCallbacks(this, ad, primaryAdUnitId);
        // One callbacks object receives all five listener kinds. clearListeners must null exactly
        // these five.
        ad.setListener(callbacks);
        ad.setRevenueListener(callbacks);
        ad.setRequestListener(callbacks);
        ad.setExpirationListener(callbacks);
        ad.setAdReviewListener(callbacks);
        primaryTrack = callbacks;

        if (secondaryTrack != null) {
            clearListeners(secondaryTrack);
            ((MaxRewardedAd) secondaryTrack.ad).destroy();
            secondaryTrack = null;
        }

        // The secondary ad unit is optional.
        if (secondaryAdUnitId != null && !secondaryAdUnitId.isEmpty()) {
            ad = MaxRewardedAd.getInstance(secondaryAdUnitId);
            callbacks = new MaxAdCallbacks(this, ad, secondaryAdUnitId);
            ad.setListener(callbacks);
            ad.setRevenueListener(callbacks);
            ad.setRequestListener(callbacks);
            ad.setExpirationListener(callbacks);
            ad.setAdReviewListener(callbacks);
            secondaryTrack = callbacks;
        }
    }

    @Override
    public final void onCleanupTracks() {
        // Only listeners are removed here; the ad objects are not destroyed. The secondary track
        // may be absent, but the primary is assumed set.
        clearListeners(primaryTrack);
        if (secondaryTrack != null) {
            clearListeners(secondaryTrack);
        }
    }

    @Override
    public final AdRecord createAdWrapper(FloorResult floor) {
        // Picks the rewarded entry of the floor result and creates no new object. A value that is
        // not an AdRecord fails the cast.
        return (AdRecord) floor.rewarded;
    }

    @Override
    public final int getAdNetworkId() {
        return 8;
    }

    @Override
    public final boolean isTrackReady(MaxAdCallbacks track) {
        return ((MaxRewardedAd) track.ad).isReady();
    }

    @Override
    public final void onTrackReset(MaxAdCallbacks track) {
        ((MaxRewardedAd) track.ad).loadAd();
    }

    @Override
    public final void configureTrack(MaxAdCallbacks track) {
        NeftaMediationAdapter.OnExternalMediationRequest((MaxRewardedAd) track.ad);
    }

    @Override
    public final void onTrackLoaded(MaxAdCallbacks track, AdRecord adRecord) {
        NeftaMediationAdapter.OnExternalMediationRequest((MaxRewardedAd) track.ad, adRecord);
    }

    @Override
    public final void onTrackLoadFailed(MaxAdCallbacks track, MaxError error) {
        NeftaMediationAdapter.OnExternalMediationRequestFailed((MaxRewardedAd) track.ad, error);
    }

    @Override
    public final void onTrackDisplayed(MaxAdCallbacks track, MaxAd ad) {
        NeftaMediationAdapter.OnExternalMediationRequestLoaded((MaxRewardedAd) track.ad, ad);
    }

    @Override
    public final void setTrackParameter(MaxAdCallbacks track, String key, String value) {
        ((MaxRewardedAd) track.ad).setExtraParameter(key, value);
    }

    /**
     * name and description must be non-null. Empty strings reach the SDK as null, meaning none.
     */
    @Override
    public final void showTrack(MaxAdCallbacks track, String name, String description) {
        ((MaxRewardedAd) track.ad).showAd(
                name.isEmpty() ? null : name,
                description.isEmpty() ? null : description,
                ServiceLocator.instance().getActivity());
    }

    /**
     * Nulls every listener set in the constructor so the callbacks object gets no further events.
     * Expects callbacks.ad to be a MaxRewardedAd.
     */
    public static void clearListeners(MaxAdCallbacks callbacks) {
        ((MaxRewardedAd) callbacks.ad).setListener(null);
        ((MaxRewardedAd) callbacks.ad).setRevenueListener(null);
        ((MaxRewardedAd) callbacks.ad).setRequestListener(null);
        ((MaxRewardedAd) callbacks.ad).setExpirationListener(null);
        ((MaxRewardedAd) callbacks.ad).setAdReviewListener(null);
    }
}
