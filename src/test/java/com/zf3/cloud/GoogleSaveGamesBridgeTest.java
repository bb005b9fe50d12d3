/*
 * Checks GoogleSaveGamesBridge against a Play Games setup driven by PlayGamesTestSetup. A bridge
 * made while signed in loads a snapshot and reports ready to the engine by its handle. It keeps
 * typed values per key and saves them on commit, so a later bridge loads them back. The native
 * callbacks are shadowed to record text lines. The test subscribes to the EventBus to count
 * storage begin and end events, which should balance once work has settled. Tests call
 * PlayGamesTestSetup.idle after each step so pending loads and saves finish before asserting.
 */
package com.zf3.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zf3.cloud.events.CloudStorageEventBegin;
import com.zf3.cloud.events.CloudStorageEventEnd;
import com.zf3.core.ServiceLocator;
import com.zf3.googleplayservices.PlayGamesAccessPoint;
import com.zf3.googleplayservices.PlayGamesTestSetup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {GoogleSaveGamesBridgeTest.ShadowBridge.class})
public class GoogleSaveGamesBridgeTest
{
    @Implements(GoogleSaveGamesBridge.class)
    public static class ShadowBridge
    {
        /**
         * Lines such as "1 ready" or "3 int coins=5", each prefixed with the handle the callback
         * received.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onReady(long nativeHandle)
        {
            calls.add(nativeHandle + " ready");
        }

        @Implementation
        protected static void onInt(long nativeHandle, String key, int value)
        {
            calls.add(nativeHandle + " int " + key + "=" + value);
        }

        @Implementation
        protected static void onString(long nativeHandle, String key, String value)
        {
            calls.add(nativeHandle + " string " + key + "=" + value);
        }
    }

    // Every bridge made through newBridge, so tearDown can clean each one up even if a test
    // dropped its reference.
    private final List<GoogleSaveGamesBridge> bridges = new ArrayList<>();
    // Goes up on each begin event and down on each end event, so zero means every storage
    // operation that began has ended.
    private int storageEvents;

    @Subscribe
    public void onBegin(CloudStorageEventBegin event)
    {
        storageEvents++;
    }

    @Subscribe
    public void onEnd(CloudStorageEventEnd event)
    {
        storageEvents--;
    }

    @Before
    public void setUp()
    {
        ShadowBridge.calls.clear();
        PlayGamesTestSetup.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown()
    {
        for (GoogleSaveGamesBridge bridge : bridges)
        {
            bridge.cleanup();
        }
        EventBus.getDefault().unregister(this);
        PlayGamesTestSetup.stop();
    }

    private GoogleSaveGamesBridge newBridge(long handle)
    {
        GoogleSaveGamesBridge bridge = new GoogleSaveGamesBridge(handle);
        bridges.add(bridge);
        return bridge;
    }

    @Test
    public void savedValuesLoadBackIntoANewBridge()
    {
        PlayGamesTestSetup.signIn();
        // Handle 1 is this bridge's own, so the completed load shows up as "1 ready".
        GoogleSaveGamesBridge bridge = newBridgeLoaded(1);
        assertTrue(bridge.isAvailable());
        assertEquals(List.of("1 ready"), ShadowBridge.calls);

        bridge.setInt("coins", 5);
        bridge.setString("name", "hero");
        bridge.setBool("gone", true);
        // Erasing before commit keeps "gone" out of the save, so the reloaded bridge holds only
        // coins and name.
        bridge.erase("gone");
        assertEquals(5, bridge.getInt("coins", 0));
        // A value of another type reads as the default.
        assertEquals(7L, bridge.getLong("coins", 7L));
        assertFalse(bridge.hasKey("gone"));
        bridge.commit();
        PlayGamesTestSetup.idle();
        assertEquals(0, storageEvents);

        GoogleSaveGamesBridge loaded = newBridgeLoaded(2);
        String[] keys = loaded.allKeys();
        Arrays.sort(keys);
        assertArrayEquals(new String[] {"coins", "name"}, keys);
        ShadowBridge.calls.clear();
        // Each stored value is reported with its type to the handle passed here, 3, rather than to
        // the bridge's own handle.
        loaded.acceptVisitor(3);
        assertTrue(ShadowBridge.calls.containsAll(List.of("3 int coins=5", "3 string name=hero")));
    }

    @Test
    public void failedLoadIsNotReadyAndSavesNothing()
    {
        PlayGamesTestSetup.signIn();
        GoogleSaveGamesBridge bridge = newBridgeLoaded(1);
        bridge.setInt("coins", 5);
        bridge.commit();
        PlayGamesTestSetup.idle();

        GoogleSaveGamesBridge failed = newBridge(2);
        // The load fails before its result arrives.
        failed.onSnapshotLoaded(null);
        // Clearing a bridge whose load failed does not reach the saved data: a fresh bridge still
        // reads 5 coins.
        failed.clear();
        PlayGamesTestSetup.idle();

        assertFalse(failed.isAvailable());
        assertFalse(ShadowBridge.calls.contains("2 ready"));
        assertEquals(5, newBridgeLoaded(3).getInt("coins", 0));
    }

    private GoogleSaveGamesBridge newBridgeLoaded(long handle)
    {
        GoogleSaveGamesBridge bridge = newBridge(handle);
        PlayGamesTestSetup.idle();
        return bridge;
    }

    @Test
    public void signOutClearsValuesUntilTheNextSignIn()
    {
        PlayGamesTestSetup.signIn();
        GoogleSaveGamesBridge bridge = newBridgeLoaded(1);
        bridge.setInt("coins", 5);
        bridge.commit();
        PlayGamesTestSetup.idle();

        // Signing out empties the bridge; after the next sign-in, the same bridge reloads the
        // saved coins without being recreated.
        ServiceLocator.instance().get(PlayGamesAccessPoint.class).signOut();
        PlayGamesTestSetup.idle();
        assertFalse(bridge.isAvailable());
        assertFalse(bridge.hasKey("coins"));

        PlayGamesTestSetup.signIn();
        PlayGamesTestSetup.idle();
        assertEquals(5, bridge.getInt("coins", 0));
    }

    @Test
    public void notSignedInNothingLoads()
    {
        // Without sign-in, no load starts, so there is no ready callback and no storage events.
        GoogleSaveGamesBridge bridge = newBridgeLoaded(1);

        assertFalse(bridge.isAvailable());
        assertTrue(ShadowBridge.calls.isEmpty());
        assertEquals(0, storageEvents);
    }
}
