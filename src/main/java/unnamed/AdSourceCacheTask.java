package unnamed;

import com.ixvotix.applovinmax.ApplovinmaxInterstitialAdSource;
import com.ixvotix.applovinmax.ApplovinmaxVideoAdSource;

/**
 * Queued on the ad thread by a MAX ad source's cache(): starts that source's load. Kind 5 is the
 * interstitial source, kind 6 the rewarded one.
 */
public final class AdSourceCacheTask implements Runnable {
    public final byte kind;
    public final Object source;

    public AdSourceCacheTask(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ApplovinmaxInterstitialAdSource.requestAdLoad((ApplovinmaxInterstitialAdSource) source);
                break;
            default:
                ApplovinmaxVideoAdSource.requestAdLoad((ApplovinmaxVideoAdSource) source);
                break;
        }
    }
}
