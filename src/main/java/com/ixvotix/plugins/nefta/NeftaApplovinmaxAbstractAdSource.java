/*
 * Loads one ad format on several MAX ad units at once and shows the ready unit with the highest
 * last revenue. A subclass supplies the format hooks and fills tracks. The first cache call starts
 * the first bid track and the default track. Later cache calls, failures and show all go through
 * loadNextTrack. Bid tracks fetch Nefta insights before loading, while the default track notifies
 * mediation and loads on the ad thread. Delayed steps run on one main-looper handler, which
 * cleanup empties. States seen here: 1 idle, 2 loading, 3 ready, 4 shown, 5 waiting on a delayed
 * runnable.
 */
package com.ixvotix.plugins.nefta;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.ixvotix.core.ZAdContext;
import com.ixvotix.core.adsource.AndroidAbstractInterstitialAdSource;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.CacheRunnable;
import unnamed.ConfigBundle;
import unnamed.FloorPriceConfig;
import unnamed.InsightsCallback;
import unnamed.MaxAdCallbacks;
import unnamed.NeftaManager;
import unnamed.TrackRunnable;

/**
 * Runs several tracks for one format. tracks[0] is the default non-bid track, and the rest are
 * bid tracks. A track is at state 2 while loading and at 3 when showable. show() picks the ready
 * track with the highest revenue.
 */
public abstract class NeftaApplovinmaxAbstractAdSource<T> extends AndroidAbstractInterstitialAdSource<MaxAd, MaxReward> {
    public String logTag = "NeftaTripleTrack";
    public MaxAdCallbacks[] tracks;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True until the first cache call, which is the only one that runs the staged start-up.
     */
    public boolean initialCachePending = true;
    public boolean bidRetryPending = false;
    /**
     * Counts bid failures. While it is above zero, loadNextTrack starts no bid track;
     * onTrackFailed is the only method here that changes it.
     */
    public int failureCount;

    public abstract int getInsightsAdType();

    public abstract FloorPriceConfig extractInsights(ConfigBundle configBundle);

    public abstract int getPreloadDelay();

    public abstract boolean isTrackReady(MaxAdCallbacks track);

    public abstract void loadAdInstance(MaxAdCallbacks track);

    public abstract void showTrack(MaxAdCallbacks track, String location, String userId);

    public abstract void destroyAds();

    public abstract void setTrackExtraParameter(MaxAdCallbacks track, String key, String value);

    public abstract void notifyMediationRequest(MaxAdCallbacks track);
    public abstract void notifyMediationRequestWithInsights(MaxAdCallbacks track, FloorPriceConfig insights);
    public abstract void notifyMediationRequestFailed(MaxAdCallbacks track, MaxError error);
    public abstract void notifyMediationRequestLoaded(MaxAdCallbacks track, MaxAd ad);

    // region AbstractAdSource
    @Override
    public void cache() {
        ZLog.verbose(logTag, "Cache.");
        if (initialCachePending) {
            // First call - start the first bid track, then the default one now or after a delay
            // Only tracks[1] starts here. Further bid tracks wait for loadNextTrack.
            if (tracks.length > 1) {
                MaxAdCallbacks bidTrack = tracks[1];
                startTrackLoad(bidTrack);
            }

            // A positive preload delay schedules CacheRunnable selector 0; zero or a negative
            // value schedules nothing.
            int bidTimeoutTime = getPreloadDelay();
            if (bidTimeoutTime > 0) {
                handler.postDelayed(new CacheRunnable(this, (byte) 0), bidTimeoutTime);
            }

            // For the default track, a delay of 0 loads at once. A positive delay parks it at
            // state 5 until CacheRunnable selector 1 runs. A negative delay leaves it as it is.
            int loadDelay = NeftaManager.instance.sessionState.defaultLoadDelay;
            if (loadDelay == 0) {
                MaxAdCallbacks defaultTrack = tracks[0];
                startTrackLoad(defaultTrack);
            } else if (loadDelay > 0) {
                MaxAdCallbacks defaultTrack = tracks[0];
                defaultTrack.state = 5;
                handler.postDelayed(new CacheRunnable(this, (byte) 1), loadDelay);
            }

            // Cleared even when no track started, so every later call goes to loadNextTrack.
            initialCachePending = false;
        } else {
            // Subsequent calls - load the next idle track
            loadNextTrack();
        }
    }

    @Override
    public void show(String location, String userId) {
        ZLog.verbose(logTag, "Show.");

        // Pick the best ready track
        MaxAdCallbacks track = findBestReadyTrack();
        // The loop ends because each candidate that fails the check leaves state 3, which shrinks
        // the set that findBestReadyTrack searches.
        while (track != null) {
            // Reset whether or not the ad proves ready, so its old revenue can no longer rank this
            // track.
            track.lastRevenue = -1.0d;
            if (isTrackReady(track)) {
                track.state = 4;
                showTrack(track, location, userId);
                return;
            }
            // The state said ready but the ad did not. Resetting to 1 lets loadNextTrack below
            // reload it, and the next ready track is tried.
            track.state = 1;
            track = findBestReadyTrack();
        }

        // No track was ready
        ZLog.error(logTag, "No ready track to show.");
        // There is no ad info here, so null is passed with code -1.
        onError("No ready track to show", -1, (MaxAd) null);
        loadNextTrack();
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (findBestReadyTrack() != null) {
            isReady = true;
        }
        ZLog.verbose(logTag, "Is ready? [" + isReady + "]");
        return isReady;
    }

    @Override
    public void cleanup() {
        ZLog.verbose(logTag, "Cleanup.");
        // Removes every pending runnable, including retries and delayed cache steps, before the
        // ads are torn down.
        handler.removeCallbacksAndMessages(null);
        destroyAds();
    }
    // endregion

    // region Internal logic
    public final void loadNextTrack() {
        // The default track restarts whenever it is idle, whatever the bid tracks are doing. Bid
        // tracks load one at a time in index order: none starts while failureCount is positive or
        // any bid track is at state 2; otherwise the first idle one starts. Example: states
        // [3,3,1] start tracks[2], while [3,2,1] start nothing.
        MaxAdCallbacks defaultTrack = tracks[0];
        if (defaultTrack.state == 1) {
            startTrackLoad(defaultTrack);
        }

        // If we have a pending failure, wait for it, otherwise load next regular
        if (failureCount > 0) {
            return;
        }

        // If any track is pending, wait
        for (int i = 1; i < tracks.length; i++) {
            MaxAdCallbacks track = tracks[i];
            if (track.state == 2) {
                return;
            }
        }

        // Try to load next regular track
        for (int i = 1; i < tracks.length; i++) {
            MaxAdCallbacks track = tracks[i];
            if (track.state == 1) {
                startTrackLoad(track);
                return;
            }
        }
    }

    /**
     * The strict comparison keeps the earlier track on a tie, so tracks[0] wins ties. Example:
     * revenues 0.5, 0.8 and 0.8 at state 3 return tracks[1].
     */
    public final MaxAdCallbacks findBestReadyTrack() {
        MaxAdCallbacks readyTrack = null;
        for (MaxAdCallbacks track : tracks) {
            if (track.state == 3) {
                if (readyTrack == null || track.lastRevenue > readyTrack.lastRevenue) {
                    readyTrack = track;
                }
            }
        }
        return readyTrack;
    }

    /**
     * State 2 is set before any asynchronous work, so loadNextTrack treats the track as loading at
     * once. Bid tracks request insights for getInsightsAdType and continue in InsightsCallback.
     * Default tracks report the request to the adapter and load through TrackRunnable on the ad
     * thread. Without a ZAdContext, the default track stays at state 2 with no load started.
     */
    public final void startTrackLoad(MaxAdCallbacks track) {
        track.state = 2;
        if (track.isBid) {
            int type = getInsightsAdType();
            NeftaMediationAdapter.GetInsights(type, track.pendingAd, new InsightsCallback(this, track, (byte) 2));
        } else {
            notifyMediationRequest(track);

            ZLog.verbose(logTag, "Loading " + track.adUnitId + " as Default");
            ZAdContext adContext = ServiceLocator.instance().get(ZAdContext.class);
            if (adContext != null) {
                adContext.runOnAdThread(new TrackRunnable(this, track, (byte) 0));
            }
        }
    }

    /**
     * A non-final failure parks the track at state 5 and reloads it through TrackRunnable after
     * the adapter's retry delay, which is given in seconds: 2.5 becomes 2500 ms, and fractions of
     * a millisecond are truncated.
     */
    public final void onTrackFailed(MaxAdCallbacks track, boolean isFinal) {
        final boolean needRetry = !isFinal;
        if (needRetry) {
            track.state = 5;

            float time = NeftaMediationAdapter.GetRetryDelayInSeconds(track.pendingAd, track.adUnitId);
            long waitTime = (long) (time * 1000.0f);
            handler.postDelayed(new TrackRunnable(this, track, (byte) 1), waitTime);
        }

        // Any bid failure starts the idle default track as a fallback and raises failureCount to
        // hold back further bid loads. It also schedules CacheRunnable selector 2 after the
        // session's bid retry delay.
        if (track.isBid) {
            bidRetryPending = true;
            MaxAdCallbacks defaultTrack = tracks[0];
            if (defaultTrack.state == 1) {
                startTrackLoad(defaultTrack);
            }
            failureCount++;
            int bidTimeoutTime = NeftaManager.instance.sessionState.bidRetryDelay;
            handler.postDelayed(new CacheRunnable(this, (byte) 2), bidTimeoutTime);
        }

        // If all failed
        if (!needRetry) {
            boolean allFailed = true;
            for (MaxAdCallbacks otherTrack : tracks) {
                if (!(otherTrack.state != 3 && otherTrack.state != 2)) {
                    allFailed = false;
                    break;
                }
            }
            if (allFailed) {
                onLoadFailed("All tracks failed", -1);
            }
        }
    }

    // endregion

    // region ZAD Communication
    // Native callbacks, redeclared for the MaxAd and MaxReward types
    @Override
    public native void onErrorNative(String error, int errorCode, MaxAd info);

    @Override
    public native void onLoadFailedNative(String error, int errorCode);

    @Override
    public native void onLoadedNative(MaxAd info);

    @Override
    public native void onRevenueReceivedNative(MaxAd info);

    @Override
    public native void onRewardedNative(MaxReward reward, MaxAd adInfo);

    @Override
    public native void onWasClosedNative(boolean completed, MaxAd info);

    @Override
    public native void onWasPressedNative(MaxAd info);

    @Override
    public native void onWillBeShownNative(MaxAd info);
    // endregion
}
