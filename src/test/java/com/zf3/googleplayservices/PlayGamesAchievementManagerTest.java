/*
 * Exercises PlayGamesAchievementManager against an AchievementsClient whose static map is seeded
 * in setUp and cleared in tearDown. The manager's list-updated callback is replaced by a counter.
 * Calls reach the client only once a player is signed in, either through PlayGamesTestSetup.signIn
 * or, for a player signed in at launch, through the access point's authentication check.
 */
package com.zf3.googleplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {PlayGamesAchievementManagerTest.ShadowManager.class})
public class PlayGamesAchievementManagerTest
{
    @Implements(PlayGamesAchievementManager.class)
    public static class ShadowManager
    {
        /**
         * Counts list loads reported by the manager; reset in setUp because it is static.
         */
        static int listUpdates;

        @Implementation
        protected void onAchievementsListUpdated(long nativePtr)
        {
            listUpdates++;
        }
    }

    private Activity activity;
    private PlayGamesAchievementManager manager;

    @Before
    public void setUp()
    {
        ShadowManager.listUpdates = 0;
        // Seeded before start(), so the list loaded at sign-in already holds both entries: "first"
        // is standard and "steps" is incremental with 10 total steps.
        AchievementsClient.achievements.put("first", new Achievement("first", "First", Achievement.TYPE_STANDARD, 0));
        AchievementsClient.achievements.put("steps", new Achievement("steps", "Steps", Achievement.TYPE_INCREMENTAL, 10));
        activity = PlayGamesTestSetup.start();
        manager = new PlayGamesAchievementManager(5);
    }

    @After
    public void tearDown()
    {
        manager.cleanup();
        PlayGamesTestSetup.stop();
        AchievementsClient.achievements.clear();
    }

    @Test
    public void achievementsAreKeptAfterSignInAndUpdated()
    {
        PlayGamesTestSetup.signIn();

        assertEquals(1, ShadowManager.listUpdates);
        assertEquals(Achievement.STATE_HIDDEN, manager.getAchievement("first").state);
        assertEquals(10, manager.getAchievement("steps").totalSteps);

        manager.reveal("first");
        manager.unlock("first");
        // Progress of 3 of 10 means 3 steps on a 10-step achievement. The later 2 of 10 would
        // lower it, so both the client and the manager's copy must stay at 3.
        manager.reportProgress("steps", 3, 10);
        // Going back is ignored.
        manager.reportProgress("steps", 2, 10);
        PlayGamesTestSetup.idle();

        assertEquals(Achievement.STATE_UNLOCKED, AchievementsClient.achievements.get("first").getState());
        assertEquals(3, AchievementsClient.achievements.get("steps").getCurrentSteps());
        assertEquals(3, manager.getAchievement("steps").currentSteps);

        manager.showAchievementUI();
        PlayGamesTestSetup.idle();
        // The achievements screen is started for a result on the attached activity.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void playerSignedInAtLaunchIsRecordedByTheAuthenticationCheck()
    {
        // Play Games v2 signs the player in at launch, before the engine asks.
        PlayGames.getGamesSignInClient(activity).signIn();
        PlayGamesAccessPointAccessor accessor = new PlayGamesAccessPointAccessor(7);

        // The check finds the sign-in made at launch, after which unlock goes through without
        // calling signIn on the access point.
        accessor.isAuthenticated(1);
        PlayGamesTestSetup.idle();
        manager.unlock("first");
        PlayGamesTestSetup.idle();
        accessor.cleanup();

        assertEquals(Achievement.STATE_UNLOCKED, AchievementsClient.achievements.get("first").getState());
    }

    @Test
    public void progressForAnAchievementNotLoadedYetReloadsTheList()
    {
        PlayGamesTestSetup.signIn();
        // Added after sign-in loaded the list, so the manager does not know this achievement yet.
        AchievementsClient.achievements.put("later", new Achievement("later", "Later", Achievement.TYPE_INCREMENTAL, 4));

        // Progress of 1 of 2 on a 4-step achievement is expected to become 2 steps. The report
        // needs a list reload first, hence two looper runs and a listUpdates count of 2.
        manager.reportProgress("later", 1, 2);
        PlayGamesTestSetup.idle();
        PlayGamesTestSetup.idle();

        assertEquals(2, ShadowManager.listUpdates);
        assertEquals(2, AchievementsClient.achievements.get("later").getCurrentSteps());
    }

    @Test
    public void callsAreDroppedWhenNotSignedIn()
    {
        manager.unlock("first");
        manager.reportProgress("steps", 3, 10);
        manager.showAchievementUI();
        PlayGamesTestSetup.idle();

        assertEquals(Achievement.STATE_HIDDEN, AchievementsClient.achievements.get("first").getState());
        assertEquals(0, AchievementsClient.achievements.get("steps").getCurrentSteps());
        assertEquals(0, ShadowManager.listUpdates);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
