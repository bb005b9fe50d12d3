// Stand-in for the Helpshift SDK's boolean commands: unread count request, in-app notification pause.
package unnamed;

import java.util.HashMap;

public class BooleanCommand implements Runnable {
    public final SdkComponents components;
    public final boolean value;
    public final boolean unreadCountRequest;

    /** Requests the unread message count, from the server or from the cache. */
    public BooleanCommand(boolean fetchFromServer, SdkComponents components) {
        this.components = components;
        this.value = fetchFromServer;
        this.unreadCountRequest = true;
    }

    /** Pauses or resumes in-app notifications. */
    public BooleanCommand(SdkComponents components, boolean shouldPause) {
        this.components = components;
        this.value = shouldPause;
        this.unreadCountRequest = false;
    }

    @Override
    public void run() {
        if (!unreadCountRequest) {
            components.inAppNotificationsPaused = value;
            return;
        }
        UserManager userManager = components.userManager;
        HashMap data = new HashMap();
        data.put("count", value ? userManager.fetchUnreadMessageCount() : userManager.unreadMessageCount());
        data.put("fromCache", !value);
        userManager.eventTracker.track("receivedUnreadMessageCount", data);
    }
}
