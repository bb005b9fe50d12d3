/*
 * Runnable that forwards its stored view and action to one of three static helpers, chosen by
 * mode: 1, 0, or any other value.
 */
package unnamed;

public final class ViewActionTask implements Runnable {
    public final byte mode;
    public final com.applovin.impl.adview.g adView;
    public final Runnable action;

    /**
     * The mode byte is fixed at construction, so each task always calls the same helper.
     */
    public ViewActionTask(com.applovin.impl.adview.g adView, Runnable action, byte mode) {
        this.mode = mode;
        this.adView = adView;
        this.action = action;
    }

    public final void run() {
        switch (mode) {
            case 1:
                com.applovin.impl.y1.k(adView, action);
                break;
            case 0:
                com.applovin.impl.y1.j(adView, action);
                break;
            default:
                com.applovin.impl.y1.d(adView, action);
                break;
        }
    }
}
