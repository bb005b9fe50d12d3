package unnamed;

import com.ixvotix.plugins.tapjoy.Tapjoy;

/**
 * Runs on the game thread and reports a failed offerwall request to native code.
 */
public final class PlacementFailureTask implements Runnable {
    public final int code;
    public final Tapjoy tapjoy;
    public final String placement;
    public final String message;

    public PlacementFailureTask(int code, Tapjoy tapjoy, String placement, String message) {
        this.code = code;
        this.tapjoy = tapjoy;
        this.placement = placement;
        this.message = message;
    }

    @Override
    public final void run() {
        tapjoy.nativeOnOfferwallRequestFailed(placement, code, message);
    }
}
