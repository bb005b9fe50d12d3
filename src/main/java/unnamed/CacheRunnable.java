package unnamed;

import com.ixvotix.plugins.nefta.NeftaApplovinmaxAbstractAdSource;

/**
 * Timed step of a source's cache. Kind 0 is the bid timeout and kind 1 the end of the default
 * track's delay: both load the default track unless it is already loading or loaded. Kind 2 ends
 * the wait after a bid failure, so bid tracks may load again.
 */
public final class CacheRunnable implements Runnable {
    public final NeftaApplovinmaxAbstractAdSource source;
    public final byte kind;

    public CacheRunnable(NeftaApplovinmaxAbstractAdSource source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1: {
                MaxAdCallbacks defaultTrack = source.tracks[0];
                if (defaultTrack.state == 1 || defaultTrack.state == 5) {
                    source.startTrackLoad(defaultTrack);
                }
                break;
            }
            default:
                source.failureCount--;
                source.bidRetryPending = false;
                source.loadNextTrack();
                break;
        }
    }
}
