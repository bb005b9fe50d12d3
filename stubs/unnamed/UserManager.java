// Stand-in for the Helpshift SDK's user manager; the support server's records are kept in memory.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserManager {
    public final AtomicBoolean loginInProgress = new AtomicBoolean(false);
    public UserType userType = new UserType("");
    public final EventTracker eventTracker = new EventTracker();
    /** Unread agent replies the support server holds, by user id. */
    public final HashMap<String, Integer> serverUnreadCounts = new HashMap<>();
    private final Handler server = new Handler(Looper.getMainLooper());

    public void login(HashMap userData, HashMap config, boolean b1, boolean b2) {
        login(new GuestUserType(userData), null);
    }

    /** The server answers on a later turn of the main looper; until then the login is in progress. */
    public void login(final UserType user, final LoginListener listener) {
        if (!loginInProgress.compareAndSet(false, true)) {
            Log.d("UsrMngr", "login call already in progress");
            if (listener != null) {
                listener.onLoginFailure("login call already in progress", new HashMap());
            }
            return;
        }
        server.post(() -> {
            userType = user;
            loginInProgress.set(false);
            if (listener != null) {
                listener.onLoginSuccess();
            }
        });
    }

    public void logout() {
        userType = new UserType("");
    }

    public int unreadMessageCount() {
        return userType.unreadCount;
    }

    public int fetchUnreadMessageCount() {
        Integer count = serverUnreadCounts.get(userType.id);
        userType.recordCount(count == null ? 0 : count, "server_unread_count");
        return userType.unreadCount;
    }
}
