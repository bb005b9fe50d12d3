package unnamed;

import com.ixvotix.core.ZAdContext;
import com.ixvotix.plugins.nefta.NeftaApplovinmaxAbstractAdSource;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

/**
 * Receives the insights a bid track asked for. The track keeps the insight for its next request and
 * retry delay, mediation is told, and the ad loads on the ad thread.
 */
public final class InsightsCallback implements ConfigReceiver {
    public final NeftaApplovinmaxAbstractAdSource source;
    public final MaxAdCallbacks track;
    public final byte kind;

    public InsightsCallback(NeftaApplovinmaxAbstractAdSource source, MaxAdCallbacks track, byte kind) {
        this.source = source;
        this.track = track;
        this.kind = kind;
    }

    public final void onConfigLoaded(ConfigBundle bundle) {
        FloorPriceConfig insights = source.extractInsights(bundle);
        track.pendingAd = insights;
        source.notifyMediationRequestWithInsights(track, insights);

        ZLog.verbose(source.logTag, "Loading " + track.adUnitId + " as Bid");
        // Without a registered ZAdContext nothing is queued, as for the default track.
        ZAdContext adContext = ServiceLocator.instance().get(ZAdContext.class);
        if (adContext != null) {
            adContext.runOnAdThread(new TrackRunnable(source, track, (byte) 0));
        }
    }
}
