/*
 * Checks PlayGamesLeaderboardManager against a LeaderboardsClient that keeps submitted scores in a
 * static map. Once a player is signed in, a reported score lands under its board id and the
 * leaderboards screen is started on the activity attached by PlayGamesTestSetup. Before sign-in,
 * neither call leaves a trace.
 */
package com.zf3.googleplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.games.LeaderboardsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayGamesLeaderboardManagerTest
{
    private Activity activity;

    @Before
    public void setUp()
    {
        activity = PlayGamesTestSetup.start();
    }

    @After
    public void tearDown()
    {
        PlayGamesTestSetup.stop();
        // The score map is static and shared across tests, so it is emptied after each one.
        LeaderboardsClient.scores.clear();
    }

    @Test
    public void scoreIsSubmittedAndLeaderboardsShown()
    {
        PlayGamesTestSetup.signIn();
        PlayGamesLeaderboardManager manager = new PlayGamesLeaderboardManager();

        manager.reportScore("board", 42);
        manager.showLeaderboardUI();
        // Both calls finish in main-looper tasks, which run here before the checks.
        PlayGamesTestSetup.idle();

        assertEquals(Long.valueOf(42), LeaderboardsClient.scores.get("board"));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void callsAreDroppedWhenNotSignedIn()
    {
        PlayGamesLeaderboardManager manager = new PlayGamesLeaderboardManager();

        manager.reportScore("board", 42);
        manager.showLeaderboardUI();
        PlayGamesTestSetup.idle();

        assertFalse(LeaderboardsClient.scores.containsKey("board"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
