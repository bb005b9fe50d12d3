/*
 * Insets listener that passes each view and its insets to WindowInsetsHelper.applyInsets and then
 * returns the same insets object it received as its result.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsApplier implements android.view.View.OnApplyWindowInsetsListener {
    public final int mode;

    public WindowInsetsApplier(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsHelper.applyInsets(view, windowInsets);
        return windowInsets;
    }
}
