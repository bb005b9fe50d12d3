package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.zf3.core.ZLog;

/**
 * Logs a failed Play Games task. kind 29 is the player load after sign-in.
 */
public final class DebugLogger implements OnFailureListener {
    public final byte kind;

    public DebugLogger(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        ZLog.errorWithThrowable("PlayGamesAccess", "Couldn't load player: ", e);
    }
}
