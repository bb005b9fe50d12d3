/*
 * Sets a view's visibility when executed. Mode 0 hides it with GONE, so it takes no layout space,
 * and any other mode makes it VISIBLE.
 */
package unnamed;

import android.view.View;

public final class VisibilityTask implements ActionCallback {
    public final byte mode;
    public final View view;

    public VisibilityTask(View view, byte mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                view.setVisibility(View.GONE);
                return;
            default:
                view.setVisibility(View.VISIBLE);
                return;
        }
    }
}
