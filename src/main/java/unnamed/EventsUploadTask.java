/*
 * On success the listener refills the manager's list with the loaded events under the list's lock.
 * A failed load adds nothing, and the list keeps its old contents.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.event.EventBuffer;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesGameStatsManager;

/**
 * Forces a sync of the recorded events with the server and keeps the synced events in the
 * manager's list.
 */
public final class EventsUploadTask implements Runnable {
    public final byte kind;
    public final PlayGamesGameStatsManager manager;
    public final Activity activity;

    public EventsUploadTask(PlayGamesGameStatsManager manager, Activity activity, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The try covers only building and starting the request; a failure of the load itself
            // arrives later and is not logged here.
            PlayGames.getEventsClient(activity).load(true).addOnSuccessListener(data -> {
                EventBuffer buffer = data.get();
                // Clearing and refilling under the list's lock means readers holding the same lock
                // never see a half-filled list.
                synchronized (manager.events) {
                    manager.events.clear();
                    for (int i = 0; i < buffer.getCount(); i++) {
                        manager.events.add(buffer.get(i));
                    }
                }
                buffer.release();
            });
        } catch (Exception e) {
            ZLog.errorWithThrowable("GameStats", "Couldn't upload events: ", e);
        }
    }
}
