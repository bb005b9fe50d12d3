/*
 * Runnable that reveals or unlocks one achievement through the Play Games achievements client, as
 * kind selects.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesAchievementManager;

/**
 * kind 0 reveals the achievement, 1 unlocks it.
 */
public final class AchievementUpdateTask implements Runnable {
    public final byte kind;
    public final PlayGamesAchievementManager manager;
    public final Activity activity;
    public final String achievementId;

    public AchievementUpdateTask(PlayGamesAchievementManager manager, Activity activity, String achievementId, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.activity = activity;
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        try {
            AchievementsClient client = PlayGames.getAchievementsClient(activity);
            // Only 0 reveals. Every other kind unlocks, not just 1, so kind 2 would unlock too.
            if (kind == 0) {
                client.reveal(achievementId);
            } else {
                client.unlock(achievementId);
            }
        } catch (Exception e) {
            // Only exceptions thrown while getting the client or starting the call are caught and
            // logged, and the returned Task's outcome is not observed.
            ZLog.errorWithThrowable("Achievements", "Couldn't update achievement " + achievementId + ": ", e);
        }
    }
}
