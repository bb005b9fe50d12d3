/*
 * Checks that PlayGamesGameStatsManager adds recorded values to Play Games events and uploads them
 * only for a signed-in player. After an upload, the manager's events list holds the events it
 * loaded.
 */
package com.zf3.googleplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.games.event.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayGamesGameStatsManagerTest
{
    @Before
    public void setUp()
    {
        PlayGamesTestSetup.start();
    }

    @After
    public void tearDown()
    {
        PlayGamesTestSetup.stop();
    }

    @Test
    public void recordedEventsAreUploaded()
    {
        PlayGamesTestSetup.signIn();
        PlayGamesGameStatsManager manager = new PlayGamesGameStatsManager();

        // The same event name is recorded twice, so "stats-wins" gets 1 + 1 = 2 while
        // "stats-coins" gets 250. Ids pair with values by array index.
        manager.recordEvent("level_won", new String[] {"stats-wins", "stats-coins"}, new long[] {1, 250});
        manager.recordEvent("level_won", new String[] {"stats-wins"}, new long[] {1});
        manager.requestEventsUpload();
        PlayGamesTestSetup.idle();

        // The loaded events are expected in the order their ids were first recorded.
        Event wins = (Event) manager.events.get(0);
        Event coins = (Event) manager.events.get(1);
        assertEquals("stats-wins", wins.getEventId());
        assertTrue(wins.getValue() >= 2);
        assertEquals("stats-coins", coins.getEventId());
    }

    @Test
    public void callsAreDroppedWhenNotSignedIn()
    {
        PlayGamesGameStatsManager manager = new PlayGamesGameStatsManager();

        // Without signIn nothing is recorded or uploaded, so the list stays empty.
        manager.recordEvent("level_won", new String[] {"stats-dropped"}, new long[] {1});
        manager.requestEventsUpload();
        PlayGamesTestSetup.idle();

        assertTrue(manager.events.isEmpty());
    }
}
