package unnamed;

import com.zf3.core.events.GameActivityOnCreateCalled;

import org.greenrobot.eventbus.Subscribe;

/**
 * Startup progress of the game activity. It becomes ready once the activity's onCreate is done.
 */
public final class StartupState {
    public boolean ready;

    @Subscribe
    public void onActivityCreated(GameActivityOnCreateCalled event) {
        ready = true;
    }
}
