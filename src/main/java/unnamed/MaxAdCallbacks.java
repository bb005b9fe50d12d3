/*
 * Receives every AppLovin MAX callback for a single ad of a Nefta ad source and turns it into a
 * state change on this track plus a call on the owning source. A load moves the track to loaded
 * and records revenue. A failure asks NeftaMediationAdapter for a retry delay and posts a delayed
 * task on the source handler. Hiding or a display failure returns the track to idle. Most of these
 * paths end in source.loadNextTrack, so the state and the source's bidRetryPending flag must be
 * set before that call. Clicks and revenue are also reported to NeftaMediationAdapter.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.ixvotix.plugins.nefta.NeftaApplovinmaxAbstractAdSource;
import com.zf3.core.ZLog;

/**
 * One listener per ad track. It takes every MAX callback for its ad and forwards it to the owning
 * source. state 1 means idle, 2 loading, 3 loaded, 4 shown, and 5 failed and waiting to retry.
 */
public final class MaxAdCallbacks implements MaxRewardedAdListener, MaxAdRevenueListener, MaxAdRequestListener, MaxAdExpirationListener, MaxAdReviewListener
{
    /**
     * Passed to the retry-delay calculation; cleared once an ad loads or an expired ad is
     * reloaded.
     */
    public FloorPriceConfig pendingAd;
    /**
     * Revenue of the most recently loaded or reloaded ad.
     */
    public double lastRevenue;
    public int state;
    public final Object ad;
    public final String adUnitId;
    public final NeftaApplovinmaxAbstractAdSource source;
    public final boolean isBid;

    public MaxAdCallbacks(NeftaApplovinmaxAbstractAdSource source, Object ad, String adUnitId, boolean isBid)
    {
        this.source = source;
        state = 1;
        this.ad = ad;
        this.adUnitId = adUnitId;
        this.isBid = isBid;
    }

    public final void scheduleRetry()
    {
        // The delay is in seconds and is turned into milliseconds below, so 2.5 gives a 2500 ms
        // post; any fraction of a millisecond is truncated.
        double delay = NeftaMediationAdapter.GetRetryDelayInSeconds(pendingAd, adUnitId);
        // The track waits (state 5) until the retry makes it idle again.
        state = 5;
        source.handler.postDelayed(new TrackRunnable(source, this, (byte) 1), (long) (delay * 1000.0));
        // This is set before onLoadFailed and loadNextTrack run, so both of them see it enabled.
        source.bidRetryPending = true;

        // Report a failure only once no track is still loading or loaded
        boolean allFailed = true;
        for (MaxAdCallbacks track : source.tracks)
        {
            // Only loading (2) and loaded (3) tracks hold off the report; every other state counts
            // as failed, including this track, now at 5.
            allFailed &= track.state != 2 && track.state != 3;
        }
        if (allFailed)
        {
            source.onLoadFailed("All tracks failed", -1);
        }
        
        // Runs whether or not the failure was reported, so the source may start another track.
        source.loadNextTrack();
    }

    @Override
    public final void onCreativeIdGenerated(String creativeId, MaxAd ad)
    {
        ZLog.verbose(source.logTag, "Creative id: " + creativeId);
    }

    @Override
    public final void onAdRequestStarted(String id)
    {
        ZLog.verbose(source.logTag, "Request started " + id);
    }

    @Override
    public final void onAdLoaded(MaxAd ad)
    {
        ZLog.verbose(source.logTag, "Loaded " + ad.getAdUnitId() + ": $" + ad.getRevenue() + " [" + ad.getNetworkName() + "]");
        // The source is notified while state still holds its old value; the loaded state is set
        // only afterwards.
        source.notifyMediationRequestLoaded(this, ad);

        pendingAd = null;
        lastRevenue = ad.getRevenue();
        state = 3;
        source.onLoaded(ad);
        // Set after onLoaded and before loadNextTrack, as on the failure path.
        source.bidRetryPending = true;
        source.loadNextTrack();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError maxError)
    {
        ZLog.error(source.logTag, "Load failed " + adUnitId + ": [" + maxError.getCode() + "] " + maxError.getMessage());

        source.notifyMediationRequestFailed(this, maxError);
        scheduleRetry();
    }

    @Override
    public final void onAdClicked(MaxAd ad)
    {
        ZLog.verbose(source.logTag, "Clicked " + ad.getAdUnitId());
        NeftaMediationAdapter.OnExternalMediationClick(ad);
        source.onWasPressed(ad);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad)
    {
        ZLog.verbose(source.logTag, "Displayed " + ad.getAdUnitId());
        source.onWillBeShown(ad);
    }

    @Override
    public final void onAdHidden(MaxAd ad)
    {
        ZLog.verbose(source.logTag, "Hidden " + ad.getAdUnitId());
        // Reset to 1 before loadNextTrack runs, so this track counts as not loaded.
        state = 1;
        source.onWasClosed(true, ad);
        source.loadNextTrack();
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        ZLog.error(source.logTag, "Display failed " + ad.getAdUnitId() + ": " + error.getMessage());

        // Unlike onAdHidden, no close is reported; the track just goes back to idle for reloading.
        source.onError(error.getMessage(), error.getCode(), ad);
        state = 1;
        source.loadNextTrack();
    }
    
    @Override
    public final void onExpiredAdReloaded(MaxAd oldAd, MaxAd newAd)
    {
        ZLog.verbose(source.logTag, "Reloaded [$" + oldAd.getRevenue() + "] -> [$" + newAd.getRevenue() + "]");

        // The track state is left as it was; only the pending value and revenue are refreshed
        // before the source is told of the new ad.
        pendingAd = null;
        lastRevenue = newAd.getRevenue();
        source.onLoaded(newAd);
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward)
    {
        ZLog.verbose(source.logTag, "Rewarded " + ad.getAdUnitId() + ": " + reward.getLabel() + " x" + reward.getAmount());
        source.onRewarded(reward, ad);
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad)
    {
        ZLog.verbose(source.logTag, "Revenue " + ad.getAdUnitId() + ": $" + ad.getRevenue());
        NeftaMediationAdapter.OnExternalMediationImpression(ad);
        source.onRevenueReceived(ad);
    }
}
