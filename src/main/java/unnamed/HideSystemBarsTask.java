/*
 * Calls hideSystemBars on the activity when run. The switch has only a default branch, so the kind
 * never changes what happens.
 */
package unnamed;

import com.zf3.GameActivity;

/**
 * Kind 21 hides the system bars of the activity.
 */
public final class HideSystemBarsTask implements Runnable {
    public final byte kind;
    public final GameActivity activity;

    public HideSystemBarsTask(GameActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.activity.hideSystemBars();
        }
    }
}
