/*
 * Submits leaderboard scores and opens the leaderboard screen on the current Activity's UI thread,
 * but only while PlayGamesAccessPoint reports a signed-in player.
 */
package com.zf3.googleplayservices;

import android.app.Activity;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.ScoreSubmitTask;
import unnamed.ShowUiTask;

public class PlayGamesLeaderboardManager {

    public void reportScore(String leaderboardId, int score) {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);

        // A signed-out report is dropped without logging, unlike showLeaderboardUI.
        if (!instance.signedIn()) {
            return;
        }

        Activity activity = ServiceLocator.instance().getActivity();
        // The int score is handed to ScoreSubmitTask as given.
        activity.runOnUiThread(new ScoreSubmitTask(activity, leaderboardId, score, (byte) 5));
    }

    public void showLeaderboardUI() {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);

        if (!instance.signedIn()) {
            ZLog.warningText("Achievements", "Couldn't show leaderboard UI: user not authorized.");
            return;
        }

        Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new ShowUiTask(activity, (byte) 2));
    }
}
