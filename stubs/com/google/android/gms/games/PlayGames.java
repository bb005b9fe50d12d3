// Stand-in for Play Games Services v2's PlayGames: hands out the clients once the SDK is initialised.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames
{
    private PlayGames()
    {
    }

    private static void checkInitialized()
    {
        if (!PlayGamesSdk.initialized)
        {
            throw new IllegalStateException("PlayGamesSdk.initialize() has not been called.");
        }
    }

    /**
     * Every getter here ignores the activity argument.
     */
    public static PlayersClient getPlayersClient(Activity activity)
    {
        checkInitialized();
        return new PlayersClient();
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity)
    {
        checkInitialized();
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity)
    {
        checkInitialized();
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity)
    {
        checkInitialized();
        return new LeaderboardsClient();
    }

    public static EventsClient getEventsClient(Activity activity)
    {
        checkInitialized();
        return new EventsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity)
    {
        checkInitialized();
        return new SnapshotsClient();
    }
}
