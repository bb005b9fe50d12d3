/*
 * Success listener for an achievement load: it fills the manager from the buffer, then has the
 * manager report the update to native code.
 */
package unnamed;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zf3.googleplayservices.PlayGamesAchievementManager;

/**
 * Replaces the manager's achievement list with a loaded one and tells native code.
 */
public final class AchievementListCallback implements OnSuccessListener<AchievementBuffer> {
    public final byte kind;
    public final PlayGamesAchievementManager manager;

    public AchievementListCallback(PlayGamesAchievementManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onSuccess(AchievementBuffer buffer) {
        manager.loadAchievements(buffer);
        // Runs after loadAchievements, so the update is reported only once the new list is in
        // place.
        manager.notifyAchievementsListUpdated();
    }
}
