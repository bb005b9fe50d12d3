package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.zf3.core.ServiceLocator;

/**
 * Sets or clears FLAG_KEEP_SCREEN_ON on the current activity's window. Runs on the UI thread.
 */
public final class KeepScreenOnTask implements Runnable {
    public final boolean enabled;

    public KeepScreenOnTask(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        Activity activity = ServiceLocator.instance().getActivity();

        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
