package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;
import com.zf3.core.ZLog;

/**
 * Opens a Play Games screen: kind 1 the achievements, 2 the leaderboards. The kind is the request
 * code, so the result comes back to GameActivity.onActivityResult.
 */
public final class ShowUiTask implements Runnable {
    public final byte kind;
    public final Activity activity;

    public ShowUiTask(Activity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Task<Intent> intent = kind == 1
                    ? PlayGames.getAchievementsClient(activity).getAchievementsIntent()
                    : PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent();
            intent.addOnSuccessListener(result -> activity.startActivityForResult(result, kind));
        } catch (Exception e) {
            ZLog.errorWithThrowable(kind == 1 ? "Achievements" : "Leaderboards", "Couldn't show UI: ", e);
        }
    }
}
