// Stand-in for Play Games Services v2's AchievementsClient: the achievements server, kept in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AchievementsClient
{
    /**
     * The game's achievements by id, as the server keeps them.
     */
    public static final Map<String, Achievement> achievements = new LinkedHashMap<>();

    AchievementsClient()
    {
    }

    public void reveal(String id)
    {
        synchronized (achievements)
        {
            Achievement achievement = achievements.get(id);
            if (achievement != null)
            {
                achievement.reveal();
            }
        }
    }

    public void unlock(String id)
    {
        synchronized (achievements)
        {
            Achievement achievement = achievements.get(id);
            if (achievement != null)
            {
                achievement.unlock();
            }
        }
    }

    public void setSteps(String id, int numSteps)
    {
        synchronized (achievements)
        {
            Achievement achievement = achievements.get(id);
            if (achievement != null)
            {
                achievement.setSteps(numSteps);
            }
        }
    }

    /**
     * forceReload is ignored here, while Play Games Services uses it to skip cached data and ask
     * the server again.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload)
    {
        List<Achievement> copies = new ArrayList<>();
        synchronized (achievements)
        {
            for (Achievement achievement : achievements.values())
            {
                copies.add(new Achievement(achievement));
            }
        }
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(copies)));
    }

    public Task<Intent> getAchievementsIntent()
    {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
