package unnamed;

import com.zf3.core.events.GameActivityOnPauseCalled;
import com.zf3.core.events.GameActivityOnResumeCalled;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Whether the game activity is in the foreground, between its onResume and onPause.
 */
public class AppState {
    public boolean active = false;

    public AppState() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onResume(GameActivityOnResumeCalled gameActivityOnResumeCalled) {
        this.active = true;
    }

    @Subscribe
    public void onPause(GameActivityOnPauseCalled gameActivityOnPauseCalled) {
        this.active = false;
    }
}
