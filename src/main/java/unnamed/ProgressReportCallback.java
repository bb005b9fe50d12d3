/*
 * Holds one progress report until the achievement buffer arrives. The manager's list is refreshed
 * and listeners are notified first; then the id is looked up, and its progress is applied, or a
 * warning is logged if the id is still unknown.
 */
package unnamed;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesAchievementManager;

/**
 * Reloads the achievement list, then reports the progress that arrived for an id that was not
 * cached yet.
 */
public final class ProgressReportCallback implements OnSuccessListener<AchievementBuffer> {
    public final PlayGamesAchievementManager manager;
    public final String achievementId;
    public final float currentValue;
    public final float maxValue;

    public ProgressReportCallback(PlayGamesAchievementManager manager, String achievementId, float currentValue, float maxValue) {
        this.manager = manager;
        this.achievementId = achievementId;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onSuccess(AchievementBuffer buffer) {
        // Loading comes before the lookup, so an id that was missing from the old list can be
        // found.
        manager.loadAchievements(buffer);
        manager.notifyAchievementsListUpdated();

        PlayGamesAchievementManager.AchievementDescriptor descriptor = manager.getAchievement(achievementId);
        if (descriptor == null) {
            ZLog.warningText("Achievements", "Couldn't report progress: unknown achievement id \"" + achievementId + "\".");
            return;
        }
        // Both values go through as given: 3 of 10 steps arrives as 3.0 and 10.0.
        manager.updateProgress(descriptor, currentValue, maxValue);
    }
}
