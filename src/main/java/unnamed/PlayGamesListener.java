package unnamed;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zf3.core.ZLog;

/**
 * Completes a Play Games string request. kind 0 reads the player id from a Player task, 1 takes a
 * String task as is. A failed task answers null.
 */
public final class PlayGamesListener implements OnCompleteListener {
    public final byte kind;
    public final ServerAuthCallback callback;

    public PlayGamesListener(ServerAuthCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            ZLog.errorWithThrowable("PlayGamesAccess", kind == 0 ? "Couldn't get player: " : "Couldn't get server auth code: ", task.getException());
            callback.onAuthResult(null);
            return;
        }
        if (kind == 0) {
            callback.onAuthResult(((Player) task.getResult()).getPlayerId());
        } else {
            callback.onAuthResult((String) task.getResult());
        }
    }
}
