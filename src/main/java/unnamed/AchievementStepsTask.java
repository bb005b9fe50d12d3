/*
 * Runnable that sets an incremental achievement's step count through the Play Games achievements
 * client for the given activity.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesAchievementManager;

/**
 * Sets the steps of an incremental achievement. The steps are absolute.
 */
public final class AchievementStepsTask implements Runnable {
    public final PlayGamesAchievementManager manager;
    public final Activity activity;
    public final String achievementId;
    public final int steps;

    public AchievementStepsTask(PlayGamesAchievementManager manager, Activity activity, String achievementId, int steps) {
        this.manager = manager;
        this.activity = activity;
        this.achievementId = achievementId;
        this.steps = steps;
    }

    @Override
    public void run() {
        try {
            // The call's outcome arrives in the returned Task, which is not kept. Only exceptions
            // thrown while getting the client or starting the call reach the catch, which logs
            // them and goes on.
            PlayGames.getAchievementsClient(activity).setSteps(achievementId, steps);
        } catch (Exception e) {
            ZLog.errorWithThrowable("Achievements", "Couldn't set steps of achievement " + achievementId + ": ", e);
        }
    }
}
