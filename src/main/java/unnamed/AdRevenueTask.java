/*
 * Runnable that holds an ActivityHandler and an AdjustAdRevenue. When run, it passes both to one
 * of two static ActivityHandler methods, picked by kind.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustAdRevenue;

public final class AdRevenueTask implements Runnable {

    public final byte kind;
    public final ActivityHandler handler;
    public final AdjustAdRevenue revenue;

    public AdRevenueTask(ActivityHandler handler, AdjustAdRevenue revenue, byte kind) {
        this.kind = kind;
        this.handler = handler;
        this.revenue = revenue;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                ActivityHandler.r(this.handler, this.revenue);
                break;
            }
            // Any kind other than 0 ends up here, not only 1.
            default: {
                ActivityHandler.q(this.handler, this.revenue);
            }
        }
    }
}
