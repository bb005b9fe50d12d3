/*
 * Holds a Tapjoy instance, a placement name and a kind. When run, it calls the one native
 * offerwall callback that the kind selects and passes the placement to it.
 */
package unnamed;

import com.ixvotix.plugins.tapjoy.Tapjoy;

/**
 * Runs on the game thread. Kind 0 reports the offerwall shown, 1 ready and 2 dismissed.
 */
public final class PlacementEventTask implements Runnable {
    public final Tapjoy tapjoy;
    public final String placement;
    public final byte kind;

    public PlacementEventTask(Tapjoy tapjoy, String placement, byte kind) {
        this.tapjoy = tapjoy;
        this.placement = placement;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                tapjoy.nativeOnOfferwallShown(placement);
                return;
            case 1:
                tapjoy.nativeOnOfferwallReady(placement);
                return;
            // Any kind other than 0 or 1 reports dismissal, not only 2.
            default:
                tapjoy.nativeOnOfferwallDismissed(placement);
                return;
        }
    }
}
