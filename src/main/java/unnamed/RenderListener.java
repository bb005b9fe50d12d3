package unnamed;

import com.zf3.googleplayservices.PlayGamesAccessPoint;
import com.zf3.googleplayservices.events.PlayGamesSignOutRequested;

import org.greenrobot.eventbus.EventBus;

/**
 * kind 14 signs the access point out: Play Games has no sign-out call, so the state is reset here
 * and PlayGamesSignOutRequested is posted.
 */
public final class RenderListener implements Runnable {
    public final byte kind;
    public final PlayGamesAccessPoint accessPoint;

    public RenderListener(PlayGamesAccessPoint accessPoint, byte kind) {
        this.kind = kind;
        this.accessPoint = accessPoint;
    }

    @Override
    public void run() {
        accessPoint.setSignedIn(false);
        EventBus.getDefault().post(new PlayGamesSignOutRequested());
    }
}
