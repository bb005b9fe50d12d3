// Stand-in for Play Games Services v2's LeaderboardsClient: the leaderboards server, kept in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient
{
    /**
     * The local player's best score by leaderboard id, as the server keeps it.
     */
    public static final Map<String, Long> scores = new HashMap<>();

    LeaderboardsClient()
    {
    }

    public void submitScore(String leaderboardId, long score)
    {
        synchronized (scores)
        {
            Long best = scores.get(leaderboardId);
            if (best == null || score > best)
            {
                scores.put(leaderboardId, score);
            }
        }
    }

    public Task<Intent> getAllLeaderboardsIntent()
    {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }
}
