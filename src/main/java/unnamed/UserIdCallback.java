package unnamed;

import com.tapjoy.TJSetUserIDListener;
import com.zf3.core.ZLog;

/**
 * Logs the result of Tapjoy's setUserID; native code gets no callback for it.
 */
public final class UserIdCallback implements TJSetUserIDListener {
    public final byte kind;

    public UserIdCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onSetUserIDSuccess() {
        ZLog.verbose("Tapjoy", "User id set.");
    }

    @Override
    public void onSetUserIDFailure(String message) {
        ZLog.error("Tapjoy", "Failed to set the user id. [" + message + "]");
    }
}
