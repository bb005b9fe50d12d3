/*
 * Holds a target and an action byte; run passes the target to one of three static methods, with 0
 * and 1 each choosing their own and any other value the third.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final byte action;
    public final com.ironsource.xa banner;

    public ActionRunnable(com.ironsource.xa target, byte action) {
        this.action = action;
        this.banner = target;
    }

    @Override
    public final void run() {
        switch (action)
        {
            case 0 -> com.ironsource.xa.h(banner);
            case 1 -> com.ironsource.xa.k(banner);
            default -> com.ironsource.xa.g(banner);
        }
    }
}
