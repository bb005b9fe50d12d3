package unnamed;

import android.view.View;

import com.zf3.GameActivity;

/**
 * Below R: applies the activity's system UI flags again when the bars come back.
 */
@SuppressWarnings("deprecation")
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final GameActivity activity;

    public SystemUiVisibilityListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            this.activity.systemUiRunnable.run();
        }
    }
}
