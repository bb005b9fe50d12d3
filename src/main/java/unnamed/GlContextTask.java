package unnamed;

import android.os.ConditionVariable;

import com.zf3.GameActivity;

/**
 * Queued on the GL thread of an activity's view. Kind 3 destroys the activity's native state
 * there, then opens the condition the UI thread waits on, also when native code throws.
 */
public final class GlContextTask implements Runnable {
    public final byte kind;
    public final GameActivity activity;
    public final ConditionVariable completed;

    public GlContextTask(GameActivity activity, ConditionVariable completed, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.completed = completed;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                try {
                    GameActivity.callNativeOnDestroy(this.activity);
                } finally {
                    this.completed.open();
                }
        }
    }
}
