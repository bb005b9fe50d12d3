package unnamed;

import android.view.WindowManager;

/**
 * Window attribute helpers.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    /**
     * Sets how the window's content extends into the display cutout.
     */
    public static void applyLayoutMode(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
