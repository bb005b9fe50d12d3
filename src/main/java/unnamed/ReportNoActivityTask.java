package unnamed;

import com.zf3.agerestriction.AndroidAgeRestriction;

/**
 * kind 2 reports an unknown age signals status; any other kind reports that no activity was
 * available.
 */
public final class ReportNoActivityTask implements Runnable {
    public final byte kind;
    public final AndroidAgeRestriction restriction;

    public ReportNoActivityTask(AndroidAgeRestriction restriction, byte kind) {
        this.kind = kind;
        this.restriction = restriction;
    }

    @Override
    public void run() {
        if (kind == 2) {
            restriction.reportUnknownStatus();
        } else {
            restriction.reportNoActivity();
        }
    }
}
