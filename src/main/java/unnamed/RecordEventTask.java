/*
 * Gets the events client for the stored activity and increments each event in increment by the
 * amount at the same index. Any exception is logged with eventId, and the increments after it are
 * not sent.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.PlayGames;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesGameStatsManager;

/**
 * kind 4 records a game event: each Play Games event id in increment is incremented by the amount
 * at the same index.
 */
public final class RecordEventTask implements Runnable {
    public final byte kind;
    public final PlayGamesGameStatsManager manager;
    public final String eventId;
    public final String[] increment;
    public final long[] amount;
    public final Activity activity;

    public RecordEventTask(PlayGamesGameStatsManager manager, String eventId, String[] increment, long[] amount, Activity activity, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.eventId = eventId;
        this.increment = increment;
        this.amount = amount;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EventsClient client = PlayGames.getEventsClient(activity);
            // The bound comes from increment alone, so amount must be at least as long. A shorter
            // amount throws, and the catch logs it after the earlier increments have already been
            // sent.
            for (int i = 0; i < increment.length; i++) {
                // The long is narrowed to int, so 2147483648L becomes -2147483648.
                client.increment(increment[i], (int) amount[i]);
            }
        } catch (Exception e) {
            ZLog.errorWithThrowable("GameStats", "Couldn't record event " + eventId + ": ", e);
        }
    }
}
