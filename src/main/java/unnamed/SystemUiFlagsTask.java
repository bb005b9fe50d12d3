package unnamed;

import android.app.Activity;

/**
 * Below R: applies the legacy system UI visibility flags to the activity's decor view.
 */
@SuppressWarnings("deprecation")
public final class SystemUiFlagsTask implements Runnable {
    public final Activity activity;
    public final int flags;

    public SystemUiFlagsTask(Activity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().setSystemUiVisibility(this.flags);
    }
}
