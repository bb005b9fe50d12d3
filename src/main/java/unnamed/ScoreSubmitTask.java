/*
 * Submits the stored score to the given leaderboard through the activity's leaderboards client. An
 * exception thrown while getting the client or submitting is logged with the leaderboard id and
 * does not propagate.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.zf3.core.ZLog;

/**
 * kind 5 submits a score to a leaderboard.
 */
public final class ScoreSubmitTask implements Runnable {
    public final byte kind;
    public final Activity activity;
    public final String leaderboardId;
    public final int score;

    public ScoreSubmitTask(Activity activity, String leaderboardId, int score, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void run() {
        try {
            // submitScore takes a long, so the int score widens without loss.
            PlayGames.getLeaderboardsClient(activity).submitScore(leaderboardId, score);
        } catch (Exception e) {
            ZLog.errorWithThrowable("Leaderboards", "Couldn't submit score to " + leaderboardId + ": ", e);
        }
    }
}
