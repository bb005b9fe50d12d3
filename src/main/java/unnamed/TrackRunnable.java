package unnamed;

import com.ixvotix.plugins.nefta.NeftaApplovinmaxAbstractAdSource;

/**
 * One step of a track. Kind 0 loads its ad (run on the ad thread). Kind 1 ends the wait after a
 * failure: the track is idle again and the source loads the next track.
 */
public final class TrackRunnable implements Runnable {
    public final NeftaApplovinmaxAbstractAdSource source;
    public final MaxAdCallbacks track;
    public final byte kind;

    public TrackRunnable(NeftaApplovinmaxAbstractAdSource source, MaxAdCallbacks track, byte kind) {
        this.source = source;
        this.track = track;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                source.loadAdInstance(track);
                break;
            default:
                track.state = 1;
                source.loadNextTrack();
                break;
        }
    }
}
